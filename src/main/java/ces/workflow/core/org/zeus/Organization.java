package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface Organization extends java.io.Serializable {

    /**
     * Root element with no attributes of its own. Its three children, Departments, Roles and
     * Users, each wrap the list of their entries.
     */
    public static final String ZEUS_XML_NAME = "Organization";
    public static final String[] ZEUS_ATTRIBUTES = {};
    public static final String[] ZEUS_ELEMENTS = {"Departments","Roles","Users"};

    /**
     * Get the Departments element
     */
    Departments getDepartments();

    /**
     * Set the Departments element
     */
    void setDepartments( Departments departments );

    /**
     * Get the Roles element
     */
    Roles getRoles();

    /**
     * Set the Roles element
     */
    void setRoles( Roles roles );

    /**
     * Get the Users element
     */
    Users getUsers();

    /**
     * Set the Users element
     */
    void setUsers( Users users );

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
