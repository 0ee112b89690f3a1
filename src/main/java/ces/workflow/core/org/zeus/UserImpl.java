/*
 * Holds a user's id, name, description, ordering text, extended attributes and its lists of owned
 * department and role references. The two lists start empty and their setters turn null into a new
 * empty list. The other fields, extended attributes included, stay null until set.
 */
package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;
import java.util.ArrayList;
import java.util.List;

/**
 * Bean for the zeus element User; ZeusBase reads and writes it. Also a WFUser: CesOrgAdaptor hands
 * these out as the members of a role, which the engine resolves performers from.
 */
public class UserImpl extends ZeusBase implements User, ces.workflow.wapi.org.WFUser
{
    private ExtendedAttributes extendedAttributes;
    /**
     * Filled through addOwnDept with OwnDept items that carry only a department id; nothing here
     * checks that id against any department.
     */
    private List ownDeptList = new ArrayList();
    /**
     * Same rules as ownDeptList, with OwnRole items that hold only a role id.
     */
    private List ownRoleList = new ArrayList();
    /**
     * Stored as a string, with no format check.
     */
    private String userOrder;
    private String name;
    private String desc;
    private String id;

    /**
     * Each call returns a distinct user whose two lists are already allocated, so adding refs
     * needs no setup.
     */
    public static UserImpl newInstance()
    {
        return new UserImpl();
    }

    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public List getOwnDeptList() { return ownDeptList; }
    public void setOwnDeptList(List ownDeptList) { this.ownDeptList = ownDeptList != null ? ownDeptList : new ArrayList(); }
    public void addOwnDept(OwnDept ownDept) { ownDeptList.add(ownDept); }
    public void removeOwnDept(OwnDept ownDept) { ownDeptList.remove(ownDept); }
    public List getOwnRoleList() { return ownRoleList; }
    public void setOwnRoleList(List ownRoleList) { this.ownRoleList = ownRoleList != null ? ownRoleList : new ArrayList(); }
    public void addOwnRole(OwnRole ownRole) { ownRoleList.add(ownRole); }
    public void removeOwnRole(OwnRole ownRole) { ownRoleList.remove(ownRole); }
    public String getUserOrder() { return userOrder; }
    public void setUserOrder(String userOrder) { this.userOrder = userOrder; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
