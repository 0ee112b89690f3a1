package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface Department extends java.io.Serializable {

    /**
     * XML element name for this type. The arrays list its four String attributes and its single
     * child element, ExtendedAttributes.
     */
    public static final String ZEUS_XML_NAME = "Department";
    public static final String[] ZEUS_ATTRIBUTES = {"name","desc","parentId","id"};
    public static final String[] ZEUS_ELEMENTS = {"ExtendedAttributes"};

    /**
     * Get the ExtendedAttributes element
     */
    ExtendedAttributes getExtendedAttributes();

    /**
     * Set the ExtendedAttributes element
     */
    void setExtendedAttributes( ExtendedAttributes extendedAttributes );

    /**
     * Get the name attribute
     */
    String getName();

    /**
     * Set the name attribute
     */
    void setName( String name );

    /**
     * Get the desc attribute
     */
    String getDesc();

    /**
     * Set the desc attribute
     */
    void setDesc( String desc );

    /**
     * Get the parentId attribute
     */
    String getParentId();

    /**
     * Set the parentId attribute
     */
    void setParentId( String parentId );

    /**
     * Get the id attribute
     */
    String getId();

    /**
     * Set the id attribute
     */
    void setId( String id );

    /**
     * The output target can be a file, a byte stream or a character writer. Each form may throw
     * IOException from that target.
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
