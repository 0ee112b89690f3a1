package ces.workflow.core.define.zeus;

/**
 * index is a String attribute, so ordering by it as text puts "10" before "2". Parse it before
 * sorting by position. setMode may reject values with IllegalArgumentException. The type comes
 * from the DataType child.
 */
public interface FormalParameter extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "FormalParameter";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { "index", "mode", "id" };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { "DataType", "Description" };

    /**
     * Get info about object. Generated from element with name DataType
     */
    public abstract DataType getDataType();
    /**
     * Set Property DataType
     */
    public abstract void setDataType(DataType dataType);
    /**
     * Get info about object. Generated from element with name Description
     */
    public abstract String getDescription();
    /**
     * Set Property Description
     */
    public abstract void setDescription(String description);
    /**
     * Get info about object. Generated from Attribute with name index
     */
    public abstract String getIndex();
    /**
     * Set Attribute Index
     */
    public abstract void setIndex(String index);
    /**
     * Get info about object. Generated from Attribute with name mode
     */
    public abstract String getMode();
    /**
     * Set Attribute Mode
     */
    public abstract void setMode(String mode) throws java.lang.IllegalArgumentException;
    /**
     * Get info about object. Generated from Attribute with name id
     */
    public abstract String getId();
    /**
     * Set Attribute Id
     */
    public abstract void setId(String id);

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
