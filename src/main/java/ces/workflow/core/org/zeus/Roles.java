package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface Roles extends java.io.Serializable {

    /**
     * Container element with no attributes whose only children are Role elements.
     */
    public static final String ZEUS_XML_NAME = "Roles";
    public static final String[] ZEUS_ATTRIBUTES = {};
    public static final String[] ZEUS_ELEMENTS = {"Role"};

    /**
     * Get the entire Role list
     */
    java.util.List getRoleList();
    /**
     * Set the entire Role list
     */
    void setRoleList( java.util.List list );

    /**
     * Add a Role
     */
    void addRole( Role value );

    /**
     * Remove a Role
     */
    void removeRole( Role value );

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
