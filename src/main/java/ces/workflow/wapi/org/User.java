/*
 * Holds one user's identity fields and the ids of their departments and roles; both lists start
 * empty, grow only through the add methods or the live lists the getters return, and keep
 * insertion order.
 */
package ces.workflow.wapi.org;

import java.util.ArrayList;
import java.util.List;

/**
 * User of the organisation.
 */
public class User implements WFUser {

	private String id;

	private String name;

	private String description;

	private String email;

	/**
	 * A plain int that stays 0 until set, so users never given an order all share 0.
	 */
	private int order;

	/** Departments the user belongs to. */
	private List ownDeptList = new ArrayList();

	/** Ids of the roles the user holds. */
	private List ownRoleList = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public List getOwnDeptList() {
		return ownDeptList;
	}

	/**
	 * Appends a department id string, not a Department, so getOwnDeptList yields ids; adding the
	 * same id twice stores it twice.
	 */
	public void addOwnDept(String deptId) {
		ownDeptList.add(deptId);
	}

	public List getOwnRoleList() {
		return ownRoleList;
	}

	public void addOwnRole(String roleId) {
		ownRoleList.add(roleId);
	}
}
