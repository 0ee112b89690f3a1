package ces.workflow.core.define.zeus;

import java.util.List;

/**
 * Wrapper for repeated Action children, with no attributes. addAction and removeAction restrict
 * items to Action; setActionList takes a raw List unchecked.
 */
public interface Actions extends java.io.Serializable
{

    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Actions";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] {"Action"};

    /**
     * Get array of objects. Generated from element with name Action
     */
    public abstract List getActionList();
    /**
     * Set array of objects parameter. Generated from element with name Action
     */
    public abstract void setActionList(List actions);
    /**
     * Add into List object Action
     */
    public abstract void addAction(Action action);
    /**
     * Remove From List object Action
     */
    public abstract void removeAction(Action action);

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
