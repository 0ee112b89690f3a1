package ces.workflow.core.define.zeus;

/** Bean for the zeus element Script; ZeusBase reads and writes it. */
public class ScriptImpl extends ZeusBase implements Script
{
    private String type;

    /** Script declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
