/* Stand-in for the system SDK (outside code): organisation and menu-resource data kept in the T_ORG_* and
   T_SYS_RESOURCE tables of the project's database (src/main/resources/schema-org.sql), reached through the
   Coral pool "system". */
package ces.sdk.system.bean;

/**
 * A menu resource (row of T_SYS_RESOURCE).
 */
public class ResourceInfo {

	private int id;
	private Integer parentID;
	private String resourceID;
	private String name;
	private String url;
	private String type;
	private String key;
	private String navigateUrl;
	private String businessUrl;
	private String otherUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getParentID() {
		return parentID;
	}

	public void setParentID(Integer parentID) {
		this.parentID = parentID;
	}

	/** The resource's own code (column RESOURCE_CODE). */
	public String getResourceID() {
		return resourceID;
	}

	public void setResourceID(String resourceID) {
		this.resourceID = resourceID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNavigateUrl() {
		return navigateUrl;
	}

	public void setNavigateUrl(String navigateUrl) {
		this.navigateUrl = navigateUrl;
	}

	public String getBusinessUrl() {
		return businessUrl;
	}

	public void setBusinessUrl(String businessUrl) {
		this.businessUrl = businessUrl;
	}

	public String getOtherUrl() {
		return otherUrl;
	}

	public void setOtherUrl(String otherUrl) {
		this.otherUrl = otherUrl;
	}
}
