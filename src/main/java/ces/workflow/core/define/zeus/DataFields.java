package ces.workflow.core.define.zeus;

import java.util.List;

/**
 * Wrapper for repeated DataField children, with no attributes. addDataField and removeDataField
 * restrict items to DataField; setDataFieldList takes a raw List unchecked.
 */
public interface DataFields extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "DataFields";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { "DataField"};

    /**
     * Get array of objects. Generated from element with name DataField
     */
    public abstract List getDataFieldList();
    /**
     * Set array of objects parameter. Generated from element with name DataField
     */
    public abstract void setDataFieldList(List dataFields);
    /**
     * Add into List object DataField
     */
    public abstract void addDataField(DataField dataField);
    /**
     * Remove From List object DataField
     */
    public abstract void removeDataField(DataField dataField);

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
