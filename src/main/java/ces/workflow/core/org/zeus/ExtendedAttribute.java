package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface ExtendedAttribute extends java.io.Serializable {

    /**
     * A name/value pair of strings with no child elements.
     */
    public static final String ZEUS_XML_NAME = "ExtendedAttribute";
    public static final String[] ZEUS_ATTRIBUTES = {"name","value"};
    public static final String[] ZEUS_ELEMENTS = {};

    /**
     * Get the name attribute
     */
    String getName();

    /**
     * Set the name attribute
     */
    void setName( String name );

    /**
     * Get the value attribute
     */
    String getValue();

    /**
     * Set the value attribute
     */
    void setValue( String value );

    /**
     * Each marshal form may throw IOException from the given file, stream or writer.
     */
    public void marshal( java.io.File file )
         throws java.io.IOException ;

    public void marshal( java.io.OutputStream outputStream )
         throws java.io.IOException ;

    public void marshal( java.io.Writer writer )
         throws java.io.IOException ;

    public void setDocType( String doctypeName, String publicId,
			    String systemId );

    public void setOutputEncoding( String encoding );

}
