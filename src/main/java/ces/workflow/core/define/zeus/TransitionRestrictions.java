package ces.workflow.core.define.zeus;

/**
 * Wrapper element whose only children are repeated TransitionRestriction elements.
 */
public interface TransitionRestrictions extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "TransitionRestrictions";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = new java.lang.String [] {};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = {"TransitionRestriction"};

    /**
     * This is a raw List. addTransitionRestriction is typed, but setTransitionRestrictionList
     * takes any List, so do not assume the entries' type without checking.
     */
    public java.util.List getTransitionRestrictionList ();

    public void setTransitionRestrictionList (java.util.List newValue);

    public void addTransitionRestriction (TransitionRestriction objectToAdd);

    public void removeTransitionRestriction (TransitionRestriction objectToRemove);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
