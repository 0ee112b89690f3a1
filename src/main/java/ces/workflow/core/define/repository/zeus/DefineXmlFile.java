package ces.workflow.core.define.repository.zeus;

/**
 * Maps the DefineXmlFile element. packageVersion and packageId are XML attributes; Name, Author,
 * Status, CreatedDate and FileName are child elements, written in the order of ZEUS_ELEMENTS.
 * Every value is a plain String, so this type does not check CreatedDate as a date or Status
 * against any fixed set of values.
 */
public interface DefineXmlFile extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "DefineXmlFile";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] {"packageVersion", "packageId"};
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] {"Name", "Author", "Status", "CreatedDate", "FileName"};

    /**
     * Get info about object. Generated from element with name Name
     */
    public abstract String getName();
    /**
     * Set Property Name
     */
    public abstract void setName(String name);
    /**
     * Get info about object. Generated from element with name Author
     */
    public abstract String getAuthor();
    /**
     * Set Property Author
     */
    public abstract void setAuthor(String author);
    /**
     * Get info about object. Generated from element with name Status
     */
    public abstract String getStatus();
    /**
     * Set Property Status
     */
    public abstract void setStatus(String status);
    /**
     * Get info about object. Generated from element with name CreatedDate
     */
    public abstract String getCreatedDate();
    /**
     * Set Property CreatedDate
     */
    public abstract void setCreatedDate(String createdDate);
    /**
     * Get info about object. Generated from element with name FileName
     */
    public abstract String getFileName();
    /**
     * Set Property FileName
     */
    public abstract void setFileName(String fileName);
    /**
     * Get info about object. Generated from Attribute with name packageVersion
     */
    public abstract String getPackageVersion();
    /**
     * Set Attribute packageVersion
     */
    public abstract void setPackageVersion(String packageVersion);
    /**
     * Get info about object. Generated from Attribute with name packageId
     */
    public abstract String getPackageId();
    /**
     * Set Attribute packageId
     */
    public abstract void setPackageId(String packageId);

    /**
     * Marshalling object to file
     */
    public void marshal(java.io.File file) throws java.io.IOException;

    /**
     * Marshalling object to OutputStream
     */
    public void marshal(java.io.OutputStream out) throws java.io.IOException;

    /**
     * Marshalling object to Writer
     */
    public void marshal(java.io.Writer out) throws java.io.IOException;

    /**
     * Set DOCTYPE for marshalling object
     */
    public void setDocType(String name, String publicId, String systemId);

    /**
     * Set Output encoding for marshalling object
     */
    public void setOutputEncoding(String outputEncoding);

}
