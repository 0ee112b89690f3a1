package ces.workflow.core.define.zeus;

import java.util.List;

/**
 * FormalParameters Class based on ELEMENT type
 * contains:
 *      -- FormalParameter+
 */
public interface FormalParameters extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "FormalParameters";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[] { };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[] { "FormalParameter"};

    /**
     * Get array of objects. Generated from element with name FormalParameter
     */
    public abstract List getFormalParameterList();
    /**
     * Set array of objects parameter. Generated from element with name FormalParameter
     */
    public abstract void setFormalParameterList(List formalParameters);
    /**
     * Add into List object FormalParameter
     */
    public abstract void addFormalParameter(FormalParameter formalParameter);
    /**
     * Remove From List object FormalParameter
     */
    public abstract void removeFormalParameter(FormalParameter formalParameter);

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
