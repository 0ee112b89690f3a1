package ces.workflow.core.define.zeus;

import java.util.List;

/**
 * Unlike the other list wrappers, the items here are plain Strings. addActualParameter and
 * removeActualParameter take the parameter text itself rather than an object.
 */
public interface ActualParameters extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "ActualParameters";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { "ActualParameter"};

    /**
     * Get array of objects. Generated from element with name ActualParameter
     */
    public abstract List getActualParameterList();
    /**
     * Set array of objects parameter. Generated from element with name ActualParameter
     */
    public abstract void setActualParameterList(List actualParameters);
    /**
     * Add into List object ActualParameter
     */
    public abstract void addActualParameter(String actualParameter);
    /**
     * Remove From List object ActualParameter
     */
    public abstract void removeActualParameter(String actualParameter);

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
