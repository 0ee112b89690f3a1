/*
 * Holds the descriptive values of one definition XML file entry: name, author, status, creation
 * date, file name, package version and package id. Every value is kept as an unparsed string,
 * including the date and the version. Each setter stores its argument unchanged, so unset values
 * read back as null.
 */
package ces.workflow.core.define.repository.zeus;

import ces.workflow.core.define.zeus.ZeusBase;

/** Bean for the zeus element DefineXmlFile; ZeusBase reads and writes it. */
public class DefineXmlFileImpl extends ZeusBase implements DefineXmlFile
{
    private String name;
    private String author;
    private String status;
    /**
     * Plain text; no date format is applied or checked.
     */
    private String createdDate;
    private String fileName;
    /**
     * Also plain text, so comparing two versions as strings is not a numeric comparison.
     */
    private String packageVersion;
    private String packageId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCreatedDate() { return createdDate; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getPackageVersion() { return packageVersion; }
    public void setPackageVersion(String packageVersion) { this.packageVersion = packageVersion; }
    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
}
