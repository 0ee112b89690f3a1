/*
 * Describes the header element of a package: four child elements, Created, Vendor, Author and
 * Description, each held and exchanged as a plain string, and no attributes. A Package holds one
 * of these through getPackageHeader and setPackageHeader, and the marshal overloads write it out
 * as XML to a file, byte stream or character writer.
 */
package ces.workflow.core.define.zeus;

public interface PackageHeader extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "PackageHeader";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = new java.lang.String [] {};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {"Created", "Vendor", "Author", "Description"};

    /**
     * Created is a string like the others; this interface neither parses nor checks any date
     * format.
     */
    public java.lang.String getCreated ();

    public void setCreated (java.lang.String newValue);

    public java.lang.String getVendor ();

    public void setVendor (java.lang.String newValue);

    public java.lang.String getAuthor ();

    public void setAuthor (java.lang.String newValue);

    public java.lang.String getDescription ();

    public void setDescription (java.lang.String newValue);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
