/*
 * Zeus binding for the ExtendedAttributes element, a container with no attributes that holds
 * ExtendedAttribute children. Department, Role and User each reach their extended name/value pairs
 * through it. The list can be replaced whole or changed one entry at a time and marshalled to a
 * file, stream or writer.
 */
package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface ExtendedAttributes extends java.io.Serializable {

    /**
     * Element name for the XML mapping; the empty attribute array and the single ExtendedAttribute
     * child name match the container shape.
     */
    public static final String ZEUS_XML_NAME = "ExtendedAttributes";
    public static final String[] ZEUS_ATTRIBUTES = {};
    public static final String[] ZEUS_ELEMENTS = {"ExtendedAttribute"};

    /**
     * Get the entire ExtendedAttribute list
     */
    java.util.List getExtendedAttributeList();
    /**
     * Set the entire ExtendedAttribute list
     */
    void setExtendedAttributeList( java.util.List list );

    /**
     * Add a ExtendedAttribute
     */
    void addExtendedAttribute( ExtendedAttribute value );

    /**
     * Remove a ExtendedAttribute
     */
    void removeExtendedAttribute( ExtendedAttribute value );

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
