package ces.workflow.core.org;

import ces.workflow.core.org.zeus.DepartmentImpl;
import ces.workflow.core.org.zeus.Departments;
import ces.workflow.core.org.zeus.DepartmentsImpl;
import ces.workflow.core.org.zeus.Organization;
import ces.workflow.core.org.zeus.OrganizationImpl;
import ces.workflow.core.org.zeus.OwnDept;
import ces.workflow.core.org.zeus.OwnDeptImpl;
import ces.workflow.core.org.zeus.OwnRole;
import ces.workflow.core.org.zeus.OwnRoleImpl;
import ces.workflow.core.org.zeus.Roles;
import ces.workflow.core.org.zeus.RolesImpl;
import ces.workflow.core.org.zeus.UserImpl;
import ces.workflow.core.org.zeus.Users;
import ces.workflow.core.org.zeus.UsersImpl;
import ces.workflow.util.Globals;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.org.Department;
import ces.workflow.wapi.org.User;
import ces.workflow.wapi.org.WFOrgAccess;
import ces.workflow.wapi.org.WFOrgException;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 组织结构信息存入xml文件的类.
 */
public class OrganizationXmlWriter {

	/** 组织机构xml对象. */
	private Organization organization = null;

	/** 存储组织机构信息的xml文件. */
	private String discFile = "";

	/** 组织机构用户翻译. */
	private Users users = new UsersImpl();

	/** 组织机构部门翻译. */
	private Departments departments = new DepartmentsImpl();

	/** 组织机构角色翻译. */
	private Roles roles = new RolesImpl();

	/**
	 * Each instance collects one snapshot into holders that start empty, so every write needs a
	 * fresh writer.
	 */
	public OrganizationXmlWriter() throws WFOrgException {
		init();
	} // end constructor.

	/**
	 * 判断部门下是否是部门，
	 * 
	 * @param DeptId
	 *            部门ID
	 * @return 部门下是否为部门
	 * @throws WFOrgException
	 *             数量取出异常
	 */
	private boolean hasChildDept(String DeptId) throws WFOrgException {
		boolean flag = false;
		WFOrgAccess orgAccess = Coflow.getOrgAccess();
		// Asks the configured org access, not this writer's collected state.
		List lstChildDep = orgAccess.getSubDeptList(DeptId);
		try {
			int nNum = lstChildDep.size();
			if (nNum > 0) {
				flag = true;
			}
		} catch (Exception e) {
			throw new WFOrgException("error:");
		}
		return flag;
	}

	/**
	 * 添加用户
	 * 
	 * @param userSrc
	 *            用户
	 * @param deptId
	 *            部门ID
	 */
	private void addUser(User userSrc, String deptId) {

		List lstUser = users.getUserList();

		boolean flag = true;
		ces.workflow.core.org.zeus.User user = null;
		for (int i = 0; i < lstUser.size(); i++) {
			user = (ces.workflow.core.org.zeus.User) lstUser.get(i);
			// Users are keyed by ID: a user met under several departments is stored once and gains
			// one ownDept per department.
			if (user.getId().equals(userSrc.getId())) {
				flag = false;
				break;
			}
		} // end for.

		if (flag) {
			user = new UserImpl();
			user.setId(userSrc.getId());
			user.setName(userSrc.getName());
			if (userSrc.getDescription() != null)
				user.setDesc(userSrc.getDescription());
			users.addUser(user);
		} // end if( flag ){

		// add ownDept
		OwnDept ownDept = new OwnDeptImpl();
		ownDept.setId(deptId);
		user.addOwnDept(ownDept);

		// 添加role角色
		OwnRole ownRole = null;
		// Roles are appended only when the user is first stored, so a user found in several
		// departments lists its roles once. A user without roles still gets the ownDept above.
		if (flag && userSrc.getOwnRoleList() != null
				&& userSrc.getOwnRoleList().size() > 0) {
			for (int k = 0; k < userSrc.getOwnRoleList().size(); k++) {
				ownRole = new OwnRoleImpl();
				// Role list entries must be role ID strings.
				ownRole.setId((String) (userSrc.getOwnRoleList().get(k)));
				user.addOwnRole(ownRole);
			}
		} else {
			return;
		}

	} // end method addUser.

	/** 初始化. */
	private void init() throws WFOrgException {
		// Init discFile
		discFile = Globals.getCesHome() + "/organization.xml";
		// Init organization Struct obj
		organization = (Organization) new OrganizationImpl();
		organization.setOutputEncoding("utf-8");

	} // end method init.

	/**
	 * 递归，用一个递归的方式来处理从根部到叶子的所有用户和组织
	 * 
	 * @param dept
	 *            部门
	 * @param parentId
	 *            上级部门Id
	 * @throws WFOrgException
	 *             部门遍历异常
	 */
	private void recursion(Department dept, String parentId)
			throws WFOrgException {
		// Adds this department with its parent link, then its direct users, then each
		// sub-department. The hierarchy must be acyclic, or this recurses until the stack
		// overflows.
		String deptId = dept.getId();
		ces.workflow.core.org.zeus.Department deptSrc = new DepartmentImpl();
		deptSrc.setId(dept.getId());
		deptSrc.setName(dept.getName());
		if (dept.getDescription() != null) {
			deptSrc.setDesc(dept.getDescription());
		}

		deptSrc.setParentId(parentId);
		departments.addDepartment(deptSrc);

		WFOrgAccess orgAccess = Coflow.getOrgAccess();
		// The role list is reloaded and replaced for every department, and the last load wins.
		List roleList = orgAccess.getAllRole();
		roles.setRoleList(roleList);

		// 每一个部门下都需要加载所有的用户
		List lstUser = orgAccess.getUsersOfDept(deptId);
		User userSrc = null;
		for (int i = 0; i < lstUser.size(); i++) {
			userSrc = (User) lstUser.get(i);
			addUser(userSrc, deptId);
		}

		// 判断是否还有子部门
		if (hasChildDept(deptId)) {
			List lstDept = orgAccess.getSubDeptList(deptId);
			Department subDept = null;
			for (int i = 0; i < lstDept.size(); i++) {
				subDept = (Department) lstDept.get(i);
				recursion(subDept, deptId);
			}
		} // end if

	} // end recursion

	/**
	 * 创建XML
	 * 
	 * @return 原子组织结构
	 * @throws WFOrgException
	 *             xml文件组织结构的存储异常
	 */
	private Organization writeXml() throws WFOrgException {

		WFOrgAccess orgAccess = Coflow.getOrgAccess();
		List rootDeptList = orgAccess.getRootDeptList();
		Department rootDept = null;
		System.out.println(" root list size = " + rootDeptList.size());
		for (int i = 0; i < rootDeptList.size(); i++) {
			rootDept = (Department) rootDeptList.get(i);
			// "0000" is the parent ID written for root departments.
			recursion(rootDept, "0000");
		}

		orgAccess.getAllRole();

		// 添加下属组织机构
		organization.setDepartments(departments);
		organization.setUsers(users);
		organization.setRoles(roles);

		// Saving runs only after every department, user and role is attached; an exception earlier
		// leaves the existing file untouched.
		save();

		return organization;
	} // end method writeXml.

	/**
	 * 组织结构保存
	 * 
	 * @throws WFOrgException
	 *             xml文件组织机构存取异常
	 */
	private void save() throws WFOrgException {
		try {
			System.out.println("discFile = " + discFile);
			// Overwrites organization.xml under the CES home; IO errors become WFOrgException.
			organization.marshal(new File(discFile));
		} catch (IOException ex) {
			throw new WFOrgException(ex);
		}
	} // end method save.

	/**
	 * 存储xml组织机构文件.
	 * 
	 * @throws WFOrgException
	 *             组织机构数据存储异常
	 */
	public static void updateOrgXml() throws WFOrgException {
		// Each call starts from an empty snapshot and rewrites the whole file.
		new OrganizationXmlWriter().writeXml();
	} // end method updateOrgXml.
} // end class.
