package ces.workflow.core.define.zeus;

/**
 * Wrapper element whose only children are repeated Result elements.
 */
public interface Results extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Results";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = new java.lang.String [] {};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = {"Result"};

    /**
     * This is a raw List. addResult accepts only Result, but setResultList takes any List.
     */
    public java.util.List getResultList ();

    public void setResultList (java.util.List newValue);

    public void addResult (Result objectToAdd);

    public void removeResult (Result objectToRemove);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
