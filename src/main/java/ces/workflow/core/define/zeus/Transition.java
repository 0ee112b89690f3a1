/*
 * Models a transition element with name, to, from and id attributes and Condition, Description and
 * ExtendedAttributes children. Transitions collects these in a list, and a WorkflowProcess reaches
 * that container through getTransitions. Each transition can also marshal itself to a file, byte
 * stream or writer.
 */
package ces.workflow.core.define.zeus;

public interface Transition extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Transition";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"name", "to", "from", "id"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {"Condition", "Description", "ExtendedAttributes"};

    /**
     * The condition is held as a plain string, not a parsed expression; nothing in this interface
     * evaluates it.
     */
    public java.lang.String getCondition ();

    public void setCondition (java.lang.String newValue);

    public java.lang.String getDescription ();

    public void setDescription (java.lang.String newValue);

    public ExtendedAttributes getExtendedAttributes ();

    public void setExtendedAttributes (ExtendedAttributes newValue);

    public java.lang.String getName ();

    public void setName (java.lang.String newValue);

    /**
     * to and from are plain strings; this interface does not check that they match the id of any
     * other element.
     */
    public java.lang.String getTo ();

    public void setTo (java.lang.String newValue);

    public java.lang.String getFrom ();

    public void setFrom (java.lang.String newValue);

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
