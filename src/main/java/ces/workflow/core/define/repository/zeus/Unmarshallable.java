package ces.workflow.core.define.repository.zeus;

/**
 * SAX content handler for one node. Its current and parent links let unmarshalling step into
 * nested elements and back out of them.
 */
public interface Unmarshallable extends org.xml.sax.ContentHandler
{

  /**
   * Get the node currently being unmarshalled
   */
  public abstract Unmarshallable getCurrentUNode();
  /**
   * Set Property CurrentUNode
   */
  public abstract void setCurrentUNode(Unmarshallable currentUNode);

  /**
   * Get the parent node of this node
   */
  public abstract Unmarshallable getParentUNode();
  /**
   * Set Property ParentUNode
   */
  public abstract void setParentUNode(Unmarshallable parentUNode);


}
