package ces.workflow.core.define.zeus;

/**
 * Classes that are unmarshalled in a SAX environment
 * implement this interface to keep track of the current
 * and the parent unmarshalling node.
 */
public interface Unmarshallable
        extends org.xml.sax.ContentHandler
{

    /**
     * Because this extends ContentHandler, any node that implements it can receive SAX callbacks
     * directly.
     */
    public abstract void setCurrentUNode (Unmarshallable currentUNode);

    public abstract Unmarshallable getCurrentUNode ();

    public abstract void setParentUNode (Unmarshallable parentUNode);

    public abstract Unmarshallable getParentUNode ();

}
