package ces.workflow.core.define.zeus;

/** Bean for the zeus element Join; ZeusBase reads and writes it. */
public class JoinImpl extends ZeusBase implements Join
{
    private String condition;
    private String type;

    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
