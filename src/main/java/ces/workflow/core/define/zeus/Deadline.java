package ces.workflow.core.define.zeus;

/**
 * The attribute name Execution starts with a capital letter, unlike the lowercase attributes
 * elsewhere, and the XML must match that case. setExecution may reject values with
 * IllegalArgumentException. DeadlineCondition and ExceptionName are plain text.
 */
public interface Deadline extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Deadline";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { "Execution" };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { "DeadlineCondition", "ExceptionName" };

    /**
     * Get info about object. Generated from element with name DeadlineCondition
     */
    public abstract String getDeadlineCondition();
    /**
     * Set Property DeadlineCondition
     */
    public abstract void setDeadlineCondition(String deadlineCondition);
    /**
     * Get info about object. Generated from element with name ExceptionName
     */
    public abstract String getExceptionName();
    /**
     * Set Property ExceptionName
     */
    public abstract void setExceptionName(String exceptionName);
    /**
     * Get info about object. Generated from Attribute with name Execution
     */
    public abstract String getExecution();
    /**
     * Set Attribute Execution
     */
    public abstract void setExecution(String execution) throws java.lang.IllegalArgumentException;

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
