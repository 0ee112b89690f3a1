package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface User extends java.io.Serializable {

    /**
     * userOrder is a String like the other attributes, so when compared as text "10" comes before
     * "9".
     */
    public static final String ZEUS_XML_NAME = "User";
    public static final String[] ZEUS_ATTRIBUTES = {"userOrder","name","desc","id"};
    /**
     * A user may list several OwnDept and OwnRole children. Each holds only an id, and these tie
     * the user to departments and roles.
     */
    public static final String[] ZEUS_ELEMENTS = {"ExtendedAttributes","OwnDept","OwnRole"};

    /**
     * Get the ExtendedAttributes element
     */
    ExtendedAttributes getExtendedAttributes();

    /**
     * Set the ExtendedAttributes element
     */
    void setExtendedAttributes( ExtendedAttributes extendedAttributes );

    /**
     * Get the entire OwnDept list
     */
    java.util.List getOwnDeptList();
    /**
     * Set the entire OwnDept list
     */
    void setOwnDeptList( java.util.List list );

    /**
     * Add a OwnDept
     */
    void addOwnDept( OwnDept value );

    /**
     * Remove a OwnDept
     */
    void removeOwnDept( OwnDept value );

    /**
     * Get the entire OwnRole list
     */
    java.util.List getOwnRoleList();
    /**
     * Set the entire OwnRole list
     */
    void setOwnRoleList( java.util.List list );

    /**
     * Add a OwnRole
     */
    void addOwnRole( OwnRole value );

    /**
     * Remove a OwnRole
     */
    void removeOwnRole( OwnRole value );

    /**
     * Get the userOrder attribute
     */
    String getUserOrder();

    /**
     * Set the userOrder attribute
     */
    void setUserOrder( String userOrder );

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
