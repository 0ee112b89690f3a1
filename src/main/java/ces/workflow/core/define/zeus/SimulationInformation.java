package ces.workflow.core.define.zeus;

/**
 * The attribute is spelled Instantiation, with a capital I, unlike the lowercase attribute names
 * elsewhere. XML names are case-sensitive.
 */
public interface SimulationInformation extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "SimulationInformation";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"Instantiation"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {};

    public java.lang.String getInstantiation ();

    /**
     * This is declared to throw IllegalArgumentException, so an unaccepted value can be refused
     * when it is set.
     */
    public void setInstantiation (java.lang.String newValue)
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
