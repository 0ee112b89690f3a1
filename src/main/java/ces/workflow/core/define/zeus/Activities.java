package ces.workflow.core.define.zeus;

import java.util.List;

/**
 * Wrapper for repeated Activity children, with no attributes. addActivity and removeActivity
 * restrict items to Activity; setActivityList takes a raw List unchecked.
 */
public interface Activities extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Activities";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] {"Activity"};

    /**
     * Get array of objects. Generated from element with name Activity
     */
    public abstract List getActivityList();
    /**
     * Set array of objects parameter. Generated from element with name Activity
     */
    public abstract void setActivityList(List activities);
    /**
     * Add into List object Activity
     */
    public abstract void addActivity(Activity activity);
    /**
     * Remove From List object Activity
     */
    public abstract void removeActivity(Activity activity);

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
