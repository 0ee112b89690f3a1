package ces.workflow.core.define.zeus;

/**
 * Wrapper element whose only children are repeated Transition elements.
 */
public interface Transitions extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Transitions";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = new java.lang.String [] {};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = {"Transition"};

    /**
     * This is a raw List. Only addTransition limits entries to Transition, and setTransitionList
     * takes any List.
     */
    public java.util.List getTransitionList ();

    public void setTransitionList (java.util.List newValue);

    public void addTransition (Transition objectToAdd);

    public void removeTransition (Transition objectToRemove);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
