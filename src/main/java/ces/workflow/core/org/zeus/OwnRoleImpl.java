package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;

/** Bean for the zeus element OwnRole; ZeusBase reads and writes it. */
public class OwnRoleImpl extends ZeusBase implements OwnRole
{
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
