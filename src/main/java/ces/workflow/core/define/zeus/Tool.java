/*
 * Models a tool element with ActualParameters, Description and ExtendedAttributes children and
 * type and id attributes. Its marshal overloads write the element as XML to a file, byte stream or
 * writer. ActualParameters here is the same type that SubFlow uses.
 */
package ces.workflow.core.define.zeus;

public interface Tool extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Tool";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"type", "id"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {"ActualParameters", "Description", "ExtendedAttributes"};

    public ActualParameters getActualParameters ();

    public void setActualParameters (ActualParameters newValue);

    public java.lang.String getDescription ();

    public void setDescription (java.lang.String newValue);

    public ExtendedAttributes getExtendedAttributes ();

    public void setExtendedAttributes (ExtendedAttributes newValue);

    public java.lang.String getType ();

    /**
     * Unlike setId, setType declares IllegalArgumentException, so an implementation may refuse
     * some type values; callers setting it from input should be ready for that.
     */
    public void setType (java.lang.String newValue)
            throws java.lang.IllegalArgumentException;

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
