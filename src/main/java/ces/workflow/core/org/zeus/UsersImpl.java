package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;
import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Users; ZeusBase reads and writes it. */
public class UsersImpl extends ZeusBase implements Users
{
    private List userList = new ArrayList();

    public List getUserList() { return userList; }
    public void setUserList(List userList) { this.userList = userList != null ? userList : new ArrayList(); }
    public void addUser(User user) { userList.add(user); }
    public void removeUser(User user) { userList.remove(user); }
}
