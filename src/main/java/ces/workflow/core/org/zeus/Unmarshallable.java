package ces.workflow.core.org.zeus;

/**
 * Implemented by the Unmarshaller classes which process XML elements
 * in order to populate an equivalent Java object.
 *
 * @generator Zeus (tm)
 */
public interface Unmarshallable extends org.xml.sax.ContentHandler {

	/**
	 * Each handler tracks the node now receiving SAX events and the node above it.
	 */
	public Unmarshallable getCurrentUNode();

	public void setCurrentUNode(Unmarshallable uNode);

	public Unmarshallable getParentUNode();

	public void setParentUNode(Unmarshallable uNode);

}
