package ces.workflow.core.define.zeus;

/** Bean for the zeus element PackageHeader; ZeusBase reads and writes it. */
public class PackageHeaderImpl extends ZeusBase implements PackageHeader
{
    private String created;
    private String vendor;
    private String author;
    private String description;

    /** PackageHeader declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
