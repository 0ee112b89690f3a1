package ces.workflow.core.define.zeus;

/**
 * DataField Class based on ELEMENT type
 * contains:
 *      -- DataType?
 *      -- InitialValue?
 *      -- Description?
 */
public interface DataField extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "DataField";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] {"name", "id"};
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] {"DataType", "InitialValue", "Description"};

    /**
     * Get info about object. Generated from element with name DataType
     */
    public abstract DataType getDataType();
    /**
     * Set Property DataType
     */
    public abstract void setDataType(DataType dataType);
    /**
     * Get info about object. Generated from element with name InitialValue
     */
    public abstract String getInitialValue();
    /**
     * Set Property InitialValue
     */
    public abstract void setInitialValue(String initialValue);
    /**
     * Get info about object. Generated from element with name Description
     */
    public abstract String getDescription();
    /**
     * Set Property Description
     */
    public abstract void setDescription(String description);
    /**
     * Get info about object. Generated from Attribute with name name
     */
    public abstract String getName();
    /**
     * Set Attribute Name
     */
    public abstract void setName(String name);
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
