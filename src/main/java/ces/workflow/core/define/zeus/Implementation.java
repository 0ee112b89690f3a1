package ces.workflow.core.define.zeus;

import java.util.List;

/**
 * SubFlow and No each hold one value, while Tool repeats as a raw List. Nothing in this type makes
 * them exclusive, so SubFlow, No and Tool may all be set together.
 */
public interface Implementation extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Implementation";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { "SubFlow", "No", "Tool" };

    /**
     * Get info about object. Generated from element with name SubFlow
     */
    public abstract SubFlow getSubFlow();
    /**
     * Set Property SubFlow
     */
    public abstract void setSubFlow(SubFlow subFlow);
    /**
     * Get info about object. Generated from element with name No
     */
    public abstract String getNo();
    /**
     * Set Property No
     */
    public abstract void setNo(String no);
    /**
     * Get array of objects. Generated from element with name Tool
     */
    public abstract List getToolList();
    /**
     * Set array of objects parameter. Generated from element with name Tool
     */
    public abstract void setToolList(List tools);
    /**
     * Add into List object Tool
     */
    public abstract void addTool(Tool tool);
    /**
     * Remove From List object Tool
     */
    public abstract void removeTool(Tool tool);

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
