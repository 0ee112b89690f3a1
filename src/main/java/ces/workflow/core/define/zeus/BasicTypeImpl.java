package ces.workflow.core.define.zeus;

/** Bean for the zeus element BasicType; ZeusBase reads and writes it. */
public class BasicTypeImpl extends ZeusBase implements BasicType
{
    private String type;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
