package ces.workflow.core.define.zeus;

import java.util.List;

/**
 * Wrapper for repeated Application children, with no attributes. addApplication and
 * removeApplication restrict items to Application; setApplicationList takes a raw List unchecked.
 */
public interface Applications extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Applications";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] {"Application"};

    /**
     * Get array of objects. Generated from element with name Application
     */
    public abstract List getApplicationList();
    /**
     * Set array of objects parameter. Generated from element with name Application
     */
    public abstract void setApplicationList(List applications);
    /**
     * Add into List object Application
     */
    public abstract void addApplication(Application application);
    /**
     * Remove From List object Application
     */
    public abstract void removeApplication(Application application);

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
