/*
 * Zeus binding for the OwnDept element, which carries only an id attribute and has no children. A
 * User holds a list of these to name the departments it belongs to by id, and each entry can be
 * marshalled on its own.
 */
package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface OwnDept extends java.io.Serializable {

    public static final String ZEUS_XML_NAME = "OwnDept";
    /**
     * The single id attribute is the entry's whole content; the empty element array means the
     * element has no children.
     */
    public static final String[] ZEUS_ATTRIBUTES = {"id"};
    public static final String[] ZEUS_ELEMENTS = {};

    /**
     * Get the id attribute
     */
    String getId();

    /**
     * Set the id attribute
     */
    void setId( String id );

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
