package ces.workflow.core.define.zeus;

/**
 * Action Class based on ELEMENT type
 * contains:
 *      -- Condition?
 *      -- Results?
 *      -- Description?
 *      -- ExtendedAttributes?
 */
public interface Action extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Action";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] {"name", "id"};
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] {"Condition", "Results", "Description", "ExtendedAttributes"};

    /**
     * Get limitation for the action.
     */
    public abstract String getCondition();

    /**
     * The condition is kept as plain text; this type neither parses nor checks it.
     */
    public abstract void setCondition(String condition);

    /**
     * Get transaction if the condition is satisfied, for example,route the task to which department
     */
    public abstract Results getResults();

    /**
     * Results is optional in the element model above, so it may be absent even when a Condition is
     * present.
     */
    public abstract void setResults(Results results);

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
