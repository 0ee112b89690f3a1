/*
 * Models one process definition element. It has FormalParameters, DataFields, Activities,
 * Transitions, Description and ExtendedAttributes children plus name and id attributes.
 * WorkflowProcesses keeps these in a list, which the root Package holds through
 * getWorkflowProcesses. A parsed document is therefore walked Package, WorkflowProcesses,
 * WorkflowProcess, then Activities and Transitions.
 */
package ces.workflow.core.define.zeus;

public interface WorkflowProcess extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "WorkflowProcess";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"name", "id"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {"FormalParameters", "DataFields", "Activities", "Transitions", "Description", "ExtendedAttributes"};

    public FormalParameters getFormalParameters ();

    public void setFormalParameters (FormalParameters newValue);

    public DataFields getDataFields ();

    public void setDataFields (DataFields newValue);

    /**
     * Activities and Transitions are separate containers; a Transition's to and from are strings,
     * so linking them to activities is left to callers.
     */
    public Activities getActivities ();

    public void setActivities (Activities newValue);

    public Transitions getTransitions ();

    public void setTransitions (Transitions newValue);

    public java.lang.String getDescription ();

    public void setDescription (java.lang.String newValue);

    public ExtendedAttributes getExtendedAttributes ();

    public void setExtendedAttributes (ExtendedAttributes newValue);

    public java.lang.String getName ();

    public void setName (java.lang.String newValue);

    public java.lang.String getId ();

    public void setId (java.lang.String newValue);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
