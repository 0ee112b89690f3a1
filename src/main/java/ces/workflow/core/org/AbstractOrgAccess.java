/*
 * Base organization access that leaves the lookup of users, roles and departments to subclasses.
 * It builds membership checks on those abstract user lists. getUsersOfDeptRole, hasRole and
 * isInDept all call getUsersOfRole or getUsersOfDept and compare user ids as strings, so their
 * cost depends on those lookups.
 */
package ces.workflow.core.org;

import ces.workflow.wapi.org.Department;
import ces.workflow.wapi.org.Role;
import ces.workflow.wapi.org.User;
import ces.workflow.wapi.org.WFOrgAccess;
import ces.workflow.wapi.org.WFOrgException;
import ces.workflow.wapi.org.WFUser;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 组织结构访问.
 */
public abstract class AbstractOrgAccess implements WFOrgAccess {

	public abstract User getUserById(String id) throws WFOrgException;

	public abstract Role getRoleById(String id) throws WFOrgException;

	public abstract Department getDepartmentById(String id)
			throws WFOrgException;

	public abstract List getUsersOfRole(String roleId) throws WFOrgException;

	public abstract List getUsersOfDept(String deptId) throws WFOrgException;

	/** 返回既在指定角色中又在指定部门中的用户。 */
	public List getUsersOfDeptRole(String deptId, String roleId)
			throws WFOrgException {
		if (deptId == null || roleId == null) {
			throw new WFOrgException("WF_ORG_0001:部门和角色ID不能为NULL!");
		}
		WFUser user = null;
		List users = new Vector();
		Iterator usersInRole = getUsersOfRole(roleId).iterator();
		while (usersInRole.hasNext()) {
			user = (WFUser) usersInRole.next();
			// The department list is fetched again for each role member, so r role users and d
			// department users cost r department lookups and r×d id comparisons. A user is added
			// once per matching department entry, so duplicate ids in the department list give
			// duplicate results.
			Iterator usersInDept = getUsersOfDept(deptId).iterator();
			while (usersInDept.hasNext()) {
				if (user != null
						&& user.getId().equals(
								((WFUser) usersInDept.next()).getId())) {
					users.add(user);
				}
			}
		}
		return users;
	}

	public abstract List getAllDepartment() throws WFOrgException;

	public abstract List getAllRole() throws WFOrgException;

	public abstract List getRootDeptList() throws WFOrgException;

	public abstract List getSubDeptList(String id) throws WFOrgException;

	public boolean hasRole(String userId, String roleId) throws WFOrgException {
		if (roleId == null || userId == null) {
			throw new WFOrgException("WF_ORG_0002:用户ID和角色ID不能为NULL！");
		}
		Iterator userInRole;
		// Scans the role's users and returns true at the first id equal to userId, or false once
		// the list runs out; an empty role gives false.
		if ((userInRole = getUsersOfRole(roleId).iterator()) != null) {
			do {
				if (!userInRole.hasNext()) {
					return false;
				}
			} while (!userId.equals(((WFUser) userInRole.next()).getId()));
			return true;
		}
		return false;
	}

	public boolean isInDept(String userId, String deptId)
			throws WFOrgException {
		if (deptId == null || userId == null) {
			throw new WFOrgException("WF_ORG_0003:用户ID和不部门ID不能为NULL！");
		}
		Iterator userInDept;
		if ((userInDept = getUsersOfDept(deptId).iterator()) != null) {
			do {
				if (!userInDept.hasNext()) {
					return false;
				}
			} while (!userId.equals(((User) userInDept.next()).getId()));
			return true;
		}
		return false;
	}
}
