package ces.workflow.core.define.zeus;

/**
 * A name and value pair, both written as attributes, with no child elements. Both are plain
 * Strings, so any typed value must be converted by the caller.
 */
public interface ExtendedAttribute extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "ExtendedAttribute";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { "name", "value" };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { };

    /**
     * Get info about object. Generated from Attribute with name name
     */
    public abstract String getName();
    /**
     * Set Attribute Name
     */
    public abstract void setName(String name);
    /**
     * Get info about object. Generated from Attribute with name value
     */
    public abstract String getValue();
    /**
     * Set Attribute Value
     */
    public abstract void setValue(String value);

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
