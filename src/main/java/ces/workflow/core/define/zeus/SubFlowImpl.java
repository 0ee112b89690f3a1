package ces.workflow.core.define.zeus;

/** Bean for the zeus element SubFlow; ZeusBase reads and writes it. */
public class SubFlowImpl extends ZeusBase implements SubFlow
{
    private ActualParameters actualParameters;
    private String id;
    private String execution;

    /** SubFlow declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public ActualParameters getActualParameters() { return actualParameters; }
    public void setActualParameters(ActualParameters actualParameters) { this.actualParameters = actualParameters; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getExecution() { return execution; }
    public void setExecution(String execution) { this.execution = execution; }
}
