package ces.workflow.core.define.zeus;

/** Bean for the zeus element Result; ZeusBase reads and writes it. */
public class ResultImpl extends ZeusBase implements Result
{
    private String relevantData;
    private String newValue;

    /** Result declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public String getRelevantData() { return relevantData; }
    public void setRelevantData(String relevantData) { this.relevantData = relevantData; }
    public String getNewValue() { return newValue; }
    public void setNewValue(String newValue) { this.newValue = newValue; }
}
