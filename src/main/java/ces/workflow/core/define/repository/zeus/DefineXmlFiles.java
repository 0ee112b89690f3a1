package ces.workflow.core.define.repository.zeus;

import java.util.List;

/**
 * Wrapper that holds the repeated DefineXmlFile children and has no attributes of its own. The
 * list is a raw List. Only addDefineXmlFile and removeDefineXmlFile restrict items to
 * DefineXmlFile; setDefineXmlFileList accepts any list as given.
 */
public interface DefineXmlFiles extends java.io.Serializable
{
  /**
   * Returns marshalling XML Name;
   */
  public static final String ZEUS_XML_NAME = "DefineXmlFiles";
  /**
   * Returns marshalling XML Attributes
   */
  public static final String[] ZEUS_ATTRIBUTES = new String[] { };
  /**
   * Returns marshalling XML Elements
   */
  public static final String[] ZEUS_ELEMENTS = new String[] {
      "DefineXmlFile"};

  /**
   * Get array of objects. Generated from element with name DefineXmlFile
   */
  public abstract List getDefineXmlFileList();
  /**
   * Set array of objects parameter. Generated from element with name DefineXmlFile
   */
  public abstract void setDefineXmlFileList(List defineXmlFileList);
  /**
   * Add into List object DefineXmlFile
   */
  public abstract void addDefineXmlFile(DefineXmlFile defineXmlFile);
  /**
   * Remove From List object DefineXmlFile
   */
  public abstract void removeDefineXmlFile(DefineXmlFile defineXmlFile);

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
