package ces.workflow.core.define.zeus;

/**
 * Attributes name, resource and id; children FormalParameters, Description and ExtendedAttributes.
 * resource is kept as a plain String, and this type does not look it up or resolve it. The
 * parameters carry their own DataType.
 */
public interface Application extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Application";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] {"name", "resource", "id"};
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] {"FormalParameters", "Description", "ExtendedAttributes" };

    /**
     * Get info about object. Generated from element with name FormalParameters
     */
    public abstract FormalParameters getFormalParameters();
    /**
     * Set Property FormalParameters
     */
    public abstract void setFormalParameters(FormalParameters formalParameters);
    /**
     * Get info about object. Generated from element with name Description
     */
    public abstract String getDescription();
    /**
     * Set Property Description
     */
    public abstract void setDescription(String description);
    /**
     * Get info about object. Generated from element with name ExtendedAttributes
     */
    public abstract ExtendedAttributes getExtendedAttributes();
    /**
     * Set Property ExtendedAttributes
     */
    public abstract void setExtendedAttributes(ExtendedAttributes extendedAttributes);
    /**
     * Get info about object. Generated from Attribute with name name
     */
    public abstract String getName();
    /**
     * Set Attribute Name
     */
    public abstract void setName(String name);
    /**
     * Get info about object. Generated from Attribute with name resource
     */
    public abstract String getResource();
    /**
     * Set Attribute Resource
     */
    public abstract void setResource(String resource);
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
