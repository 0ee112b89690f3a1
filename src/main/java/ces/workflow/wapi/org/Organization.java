/*
 * Gathers departments, roles and users in three lists that only grow: each add appends in call
 * order, and each getter returns the live list itself, so changes made through it show in this
 * object.
 */
package ces.workflow.wapi.org;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole organisation read from organization.xml: departments, roles and users in file order.
 */
public class Organization {

	private List departmentList = new ArrayList();

	private List roleList = new ArrayList();

	private List userList = new ArrayList();

	public void addDepartment(Department department) {
		departmentList.add(department);
	}

	public List getDepartmentList() {
		return departmentList;
	}

	public void addRole(Role role) {
		roleList.add(role);
	}

	public List getRoleList() {
		return roleList;
	}

	public void addUser(User user) {
		userList.add(user);
	}

	public List getUserList() {
		return userList;
	}
}
