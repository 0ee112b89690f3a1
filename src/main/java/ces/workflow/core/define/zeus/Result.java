package ces.workflow.core.define.zeus;

/**
 * Element Result has no attributes. Its children RelevantData and NewValue are text elements kept
 * as strings.
 */
public interface Result extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Result";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = new java.lang.String [] {};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = {"RelevantData", "NewValue"};

    public java.lang.String getRelevantData ();

    public void setRelevantData (java.lang.String newValue);

    /**
     * Returns the NewValue child element. In setNewValue, the parameter named newValue is just the
     * argument.
     */
    public java.lang.String getNewValue ();

    public void setNewValue (java.lang.String newValue);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
