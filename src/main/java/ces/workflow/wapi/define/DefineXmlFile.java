package ces.workflow.wapi.define;

/**
 * One entry of the definition-file index (Repository.xml under CES home): a package id and
 * version, its publish status and the package file, relative to CES home.
 */
public class DefineXmlFile {

	/** Publish status texts, as stored in the Status element of Repository.xml. */
	public static final String RUNNING = "running";
	public static final String UPDATED = "updated";
	public static final String STOPED = "stoped";
	public static final String UNREGIST = "unregist";

	private String packageId;
	private String packageVersion;
	private String packageName;
	private String author;
	private String status;
	private String createdDate;
	private String fileName;

	public DefineXmlFile() {
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPackageVersion() {
		return packageVersion;
	}

	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
