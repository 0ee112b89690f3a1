package ces.workflow.core.define.zeus;

/**
 * Element Script has one type attribute and no child elements.
 */
public interface Script extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Script";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"type"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {};

    public java.lang.String getType ();

    /**
     * This is declared to throw IllegalArgumentException, so the type can be refused when it is
     * set.
     */
    public void setType (java.lang.String newValue)
            throws java.lang.IllegalArgumentException;

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
