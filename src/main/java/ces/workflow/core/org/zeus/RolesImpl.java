package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;
import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Roles; ZeusBase reads and writes it. */
public class RolesImpl extends ZeusBase implements Roles
{
    private List roleList = new ArrayList();

    public List getRoleList() { return roleList; }
    public void setRoleList(List roleList) { this.roleList = roleList != null ? roleList : new ArrayList(); }
    public void addRole(Role role) { roleList.add(role); }
    public void removeRole(Role role) { roleList.remove(role); }
}
