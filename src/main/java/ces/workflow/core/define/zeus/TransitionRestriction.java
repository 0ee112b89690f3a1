package ces.workflow.core.define.zeus;

/**
 * Element TransitionRestriction has no attributes. It holds one Join and one Split object, not
 * lists.
 */
public interface TransitionRestriction extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "TransitionRestriction";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = new java.lang.String [] {};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {"Join", "Split"};

    public Join getJoin ();

    public void setJoin (Join newValue);

    public Split getSplit ();

    public void setSplit (Split newValue);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
