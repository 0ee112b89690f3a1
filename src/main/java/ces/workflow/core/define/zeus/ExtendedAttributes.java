package ces.workflow.core.define.zeus;

import java.util.List;

/**
 * Wrapper for repeated ExtendedAttribute children, with no attributes. addExtendedAttribute and
 * removeExtendedAttribute restrict items to ExtendedAttribute; setExtendedAttributeList takes a
 * raw List unchecked.
 */
public interface ExtendedAttributes extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "ExtendedAttributes";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { "ExtendedAttribute"};

    /**
     * Get array of objects. Generated from element with name ExtendedAttribute
     */
    public abstract List getExtendedAttributeList();
    /**
     * Set array of objects parameter. Generated from element with name ExtendedAttribute
     */
    public abstract void setExtendedAttributeList(List extendedAttributes);
    /**
     * Add into List object ExtendedAttribute
     */
    public abstract void addExtendedAttribute(ExtendedAttribute extendedAttribute);
    /**
     * Remove From List object ExtendedAttribute
     */
    public abstract void removeExtendedAttribute(ExtendedAttribute extendedAttribute);

    /**
     * Marshalling object to file
     */
    public void marshal(java.io.File file) throws java.io.IOException;

    /**
     * Marshalling object to OutputStream
     */
    public void marshal(java.io.OutputStream out) throws java.io.IOException;

    /**
     * Marshalling object to Writer
     */
    public void marshal(java.io.Writer out) throws java.io.IOException;

    /**
     * Set DOCTYPE for marshalling object
     */
    public void setDocType(String name, String publicId, String systemId);

    /**
     * Set Output encoding for marshalling object
     */
    public void setOutputEncoding(String outputEncoding);

}
