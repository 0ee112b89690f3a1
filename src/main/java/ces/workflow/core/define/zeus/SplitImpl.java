package ces.workflow.core.define.zeus;

/** Bean for the zeus element Split; ZeusBase reads and writes it. */
public class SplitImpl extends ZeusBase implements Split
{
    private String type;

    /** Split declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
