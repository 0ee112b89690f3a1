package ces.workflow.core.define.zeus;

/** Bean for the zeus element SimulationInformation; ZeusBase reads and writes it. */
public class SimulationInformationImpl extends ZeusBase implements SimulationInformation
{
    private String instantiation;

    /** SimulationInformation declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public String getInstantiation() { return instantiation; }
    public void setInstantiation(String instantiation) { this.instantiation = instantiation; }
}
