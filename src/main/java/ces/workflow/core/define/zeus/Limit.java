package ces.workflow.core.define.zeus;

/**
 * XML element Limit with count and unit attributes and no child elements. Both values are held as
 * strings, and count is not parsed as a number at this level.
 */
public interface Limit extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Limit";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"count", "unit"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {};

    public java.lang.String getCount ();

    public void setCount (java.lang.String newValue);

    public java.lang.String getUnit ();

    /**
     * Unlike setCount, this setter is declared to throw IllegalArgumentException, so callers must
     * expect a value to be refused.
     */
    public void setUnit (java.lang.String newValue)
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
