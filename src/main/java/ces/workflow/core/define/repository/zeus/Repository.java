package ces.workflow.core.define.repository.zeus;

/**
 * Root of the repository document. It has no attributes and one DefineXmlFiles child.
 * RepositoryUnmarshaller returns objects of this type, and the same nesting is written back when
 * one is marshalled.
 */
public interface Repository extends java.io.Serializable
{
  /**
   * Returns marshalling XML Name;
   */
  public static final String ZEUS_XML_NAME = "Repository";
  /**
   * Returns marshalling XML Attributes
   */
  public static final String[] ZEUS_ATTRIBUTES = new String[] { };
  /**
   * Returns marshalling XML Elements
   */
  public static final String[] ZEUS_ELEMENTS = new String[] {
      "DefineXmlFiles"};

  /**
   * Get info about object. Generated from element with name DefineXmlFiles
   */
  public abstract DefineXmlFiles getDefineXmlFiles();
  /**
   * Set Property DefineXmlFiles
   */
  public abstract void setDefineXmlFiles(DefineXmlFiles defineXmlFiles);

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
