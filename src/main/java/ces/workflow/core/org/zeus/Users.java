package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface Users extends java.io.Serializable {

    /**
     * Container element with no attributes whose only children are User elements.
     */
    public static final String ZEUS_XML_NAME = "Users";
    public static final String[] ZEUS_ATTRIBUTES = {};
    public static final String[] ZEUS_ELEMENTS = {"User"};

    /**
     * Get the entire User list
     */
    java.util.List getUserList();
    /**
     * Set the entire User list
     */
    void setUserList( java.util.List list );

    /**
     * Add a User
     */
    void addUser( User value );

    /**
     * Remove a User
     */
    void removeUser( User value );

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
