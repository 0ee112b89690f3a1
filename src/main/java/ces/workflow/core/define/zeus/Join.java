package ces.workflow.core.define.zeus;

/**
 * A type attribute plus a Condition child held as plain text. setType is declared to throw
 * IllegalArgumentException, so implementations may reject unsupported join types.
 */
public interface Join extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Join";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { "type" };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { "Condition"};

    /**
     * Get info about object. Generated from element with name Condition
     */
    public abstract String getCondition();
    /**
     * Set Property Condition
     */
    public abstract void setCondition(String condition);
    /**
     * Get info about object. Generated from Attribute with name type
     */
    public abstract String getType();
    /**
     * Set Attribute Type
     */
    public abstract void setType(String type) throws java.lang.IllegalArgumentException;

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
