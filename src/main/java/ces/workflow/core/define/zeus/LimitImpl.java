package ces.workflow.core.define.zeus;

/** Bean for the zeus element Limit; ZeusBase reads and writes it. */
public class LimitImpl extends ZeusBase implements Limit
{
    private String count;
    private String unit;

    /** Limit declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
}
