package ces.workflow.core.define.zeus;

/**
 * Wrapper element whose only children are repeated WorkflowProcess elements.
 */
public interface WorkflowProcesses extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "WorkflowProcesses";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = new java.lang.String [] {};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = {"WorkflowProcess"};

    /**
     * This is a raw List. addWorkflowProcess accepts only WorkflowProcess, but
     * setWorkflowProcessList takes any List.
     */
    public java.util.List getWorkflowProcessList ();

    public void setWorkflowProcessList (java.util.List newValue);

    public void addWorkflowProcess (WorkflowProcess objectToAdd);

    public void removeWorkflowProcess (WorkflowProcess objectToRemove);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
