package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface Role extends java.io.Serializable {

    /**
     * Like Department but without parentId. The name, desc and id attributes are all strings, and
     * ExtendedAttributes is the only child.
     */
    public static final String ZEUS_XML_NAME = "Role";
    public static final String[] ZEUS_ATTRIBUTES = {"name","desc","id"};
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
     * Get the id attribute
     */
    String getId();

    /**
     * Set the id attribute
     */
    void setId( String id );

    /**
     * Each marshal form may throw IOException from the target.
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
