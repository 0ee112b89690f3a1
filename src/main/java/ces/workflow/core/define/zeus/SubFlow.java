package ces.workflow.core.define.zeus;

/**
 * Element SubFlow has id and execution attributes and one ActualParameters child object.
 */
public interface SubFlow extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "SubFlow";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"id", "execution"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {"ActualParameters"};

    public ActualParameters getActualParameters ();

    public void setActualParameters (ActualParameters newValue);

    public java.lang.String getId ();

    public void setId (java.lang.String newValue);

    public java.lang.String getExecution ();

    /**
     * Only the execution setter is declared to throw IllegalArgumentException. setId takes any
     * string.
     */
    public void setExecution (java.lang.String newValue)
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
