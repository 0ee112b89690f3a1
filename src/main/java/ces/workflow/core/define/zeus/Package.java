/*
 * Describes the root Package element of a workflow definition. It holds six child elements as
 * typed objects: PackageHeader, Script, Participants, Applications, WorkflowProcesses and
 * ExtendedAttributes. It also holds name and id attributes as strings and has marshal overloads
 * that write the element as XML to a file, byte stream or character writer. PackageUnmarshaller
 * returns an instance of this type.
 */
package ces.workflow.core.define.zeus;

public interface Package extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Package";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"name", "xmlns", "id"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {"PackageHeader", "Script", "Participants", "Applications", "WorkflowProcesses", "ExtendedAttributes"};

    public PackageHeader getPackageHeader ();

    public void setPackageHeader (PackageHeader newValue);

    public Script getScript ();

    public void setScript (Script newValue);

    public Participants getParticipants ();

    public void setParticipants (Participants newValue);

    public Applications getApplications ();

    public void setApplications (Applications newValue);

    /**
     * The process definitions are reached through this container, whose getWorkflowProcessList
     * returns the WorkflowProcess entries.
     */
    public WorkflowProcesses getWorkflowProcesses ();

    public void setWorkflowProcesses (WorkflowProcesses newValue);

    public ExtendedAttributes getExtendedAttributes ();

    public void setExtendedAttributes (ExtendedAttributes newValue);

    public java.lang.String getName ();

    public void setName (java.lang.String newValue);

    /**
     * ZEUS_ATTRIBUTES also lists xmlns, but only name and id have accessors in this interface.
     */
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
