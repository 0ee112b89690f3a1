/*
 * Zeus binding for the Departments element, a container with no attributes that holds an ordered
 * list of Department children. The list can be replaced whole or changed one entry at a time, and
 * the element can be marshalled to a file, stream or writer.
 */
package ces.workflow.core.org.zeus;

/**
 *
 * @generator Zeus (tm)
 */
public interface Departments extends java.io.Serializable {

    /**
     * These names drive XML mapping: the element is Departments, it has no attributes, and its
     * only child element is Department.
     */
    public static final String ZEUS_XML_NAME = "Departments";
    public static final String[] ZEUS_ATTRIBUTES = {};
    public static final String[] ZEUS_ELEMENTS = {"Department"};

    /**
     * Get the entire Department list
     */
    java.util.List getDepartmentList();
    /**
     * Set the entire Department list
     */
    void setDepartmentList( java.util.List list );

    /**
     * Add a Department
     */
    void addDepartment( Department value );

    /**
     * Remove a Department
     */
    void removeDepartment( Department value );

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
