package ces.workflow.core.define.zeus;

/** Bean for the zeus element DispatchType; ZeusBase reads and writes it. */
public class DispatchTypeImpl extends ZeusBase implements DispatchType
{
    private String type;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
