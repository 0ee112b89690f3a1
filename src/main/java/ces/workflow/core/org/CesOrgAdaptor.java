/*
 * Adapts the platform's organization tables to the workflow organization interface. Users,
 * departments and relations are read from OrgUser and Organize on each call, with nothing cached.
 * Ids cross between the two sides as decimal strings of the platform's int ids. Departments and
 * their members are both found by scanning the full relation list, where child type "0000" marks a
 * user child and any other type a department child. parser and update hand off to the XML parser
 * and writer.
 */
package ces.workflow.core.org;

import ces.platform.system.dbaccess.Organize;
import ces.platform.system.dbaccess.OrganizeRelation;
import ces.platform.system.dbaccess.RoleAssign;
import ces.platform.system.facade.OrgUser;
import ces.workflow.core.org.zeus.RoleImpl;
import ces.workflow.core.org.zeus.UserImpl;
import ces.workflow.wapi.org.Department;
import ces.workflow.wapi.org.Organization;
import ces.workflow.wapi.org.Role;
import ces.workflow.wapi.org.User;
import ces.workflow.wapi.org.WFOrgException;
import ces.workflow.wapi.org.WFUser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Zeus内部组织结构访问.
 */
public class CesOrgAdaptor extends AbstractOrgAccess {
	private static final Log log = LogFactory.getLog(CesOrgAdaptor.class);

	/**
	 * A failure in init is logged and swallowed, so the constructor does not throw.
	 */
	public CesOrgAdaptor() {
		try {
			init();
		} catch (Exception ex) {
			log.error(ex.getMessage());
			ex.printStackTrace();
		}
	}

	private void init() throws Exception {
	}

	public User getUserById(String id) throws WFOrgException {

		if (id == null) {
			throw new WFOrgException("用户ID不能为NULL");
		}

		int intid = 0;
		try {
			// The platform keys users by int, so an id like "42" works, while "abc" or a value
			// beyond int range is rejected with a WFOrgException.
			intid = Integer.parseInt(id);
		} catch (NumberFormatException ex1) {
			throw new WFOrgException("错误的用户ID：" + id + ",系统管理平台的用户ID必须是int数字");
		}

		User ruser = new User();
		ces.platform.system.dbaccess.User user = null;
		try {
			user = (new OrgUser()).getUser(intid);
			// A user record with no login name is treated as absent and yields null rather than an
			// exception.
			if (user.getLoginName() == null) {
				return null;
			}

			ruser.setId(id);
			ruser.setName(user.getUserName());
			ruser.setDescription(user.getUserName());
			// The email needs a second platform lookup; any exception from either lookup is
			// wrapped in WFOrgException.
			ruser.setEmail((new OrgUser()).getUserEmail(intid));

		} catch (Exception ex) {
			throw new WFOrgException(ex);
		}
		return ruser;
	}

	/**
	 * Looks the role up among getAllRole; null when no role has this id.
	 */
	public Role getRoleById(String id) throws WFOrgException {
		// Each call rebuilds the whole role list through getAllRole and scans it linearly; a null
		// id matches nothing, so the result is null.
		for (Iterator it = getAllRole().iterator(); it.hasNext();) {
			RoleImpl roleImpl = (RoleImpl) it.next();
			if (roleImpl.getId().equals(id)) {
				Role role = new Role();
				role.setId(roleImpl.getId());
				role.setName(roleImpl.getName());
				return role;
			}
		}
		return null;
	}

	public Department getDepartmentById(String id) throws WFOrgException {
		if (id == null) {
			throw new WFOrgException("部门ID不能为null");
		}

		Vector v = null;
		try {
			v = (new OrgUser()).getAllOrgRelation();
		} catch (Exception ex) {
			throw new WFOrgException(ex);
		}

		// Departments are found through the relation list. The first relation whose parent matches
		// id supplies the name; a department that is nobody's parent is then looked up among all
		// organizations. A non-numeric id throws NumberFormatException unwrapped.
		for (int i = 0; i < v.size(); i++) {
			OrganizeRelation orgRelation = (OrganizeRelation) v.get(i);
			if (Integer.parseInt(id) == orgRelation.getParent()
					.getOrganizeID()) {
				System.out
						.println("or1=" + orgRelation.getParent().getOrganizeID()
								+ ",name = "
								+ orgRelation.getParent().getOrganizeName());
				Department dep = new Department();
				dep.setId(id);
				dep.setName(orgRelation.getParent().getOrganizeName());
				return dep;
			}
		}

		Vector orgs = null;
		try {
			orgs = (new Organize()).getAllOrg();
		} catch (Exception ex) {
			throw new WFOrgException(ex);
		}
		for (int i = 0; i < orgs.size(); i++) {
			Organize o = (Organize) orgs.get(i);
			if (Integer.parseInt(id) == o.getOrganizeID()) {
				Department dep = new Department();
				dep.setId(id);
				dep.setName(o.getOrganizeName());
				return dep;
			}
		}

		return null;
	}

	public List getUsersOfRole(String roleId) throws WFOrgException {
		List alluseres = new ArrayList();
		ces.platform.system.dbaccess.Role role = new ces.platform.system.dbaccess.Role();
		try {
			// A null or non-numeric roleId makes parseInt throw; like any failure while loading
			// the role, this is only logged, and the empty or partial list built so far is
			// returned.
			role.setRoleID(Integer.parseInt(roleId));
			role.load();
			List roleAssigns = role.getRoleAssigns();

			ces.workflow.core.org.zeus.Role roleImpl = null;
			RoleAssign ra = null;
			UserImpl userImpl = null;
			if (roleAssigns != null && roleAssigns.size() > 0) {
				for (int i = 0; i < roleAssigns.size(); i++) {
					// Each assignment becomes a UserImpl holding the user id, the name and the
					// show order, with id and order as strings; user 12 with order 3 gives id "12"
					// and order "3".
					userImpl = UserImpl.newInstance();

					ra = new RoleAssign();
					ra = (RoleAssign) roleAssigns.get(i);
					userImpl.setId("" + ra.getUser().getUserID());
					userImpl.setName(ra.getUser().getUserName());
					userImpl.setUserOrder(ra.getUser().getShowOrder() + "");
					alluseres.add(userImpl);
				}
			} else {
				return alluseres;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}

		return alluseres;
	}

	/**
	 * 对于部门下面是用户的增加该部门下的用户，暂时还没有处理部门下面是部门的情况
	 */
	public List getUsersOfDept(String deptId) throws WFOrgException {
		if (deptId == null) {
			throw new WFOrgException("部门ID不能为null");
		}

		Vector v = null;

		List returnV = new ArrayList();

		try {
			v = (new OrgUser()).getAllOrgRelation();
		} catch (Exception ex) {
			throw new WFOrgException(ex);
		}
		for (int i = 0; i < v.size(); i++) {
			OrganizeRelation orgRelation = (OrganizeRelation) v.get(i);
			// parseInt runs on each pass, so a non-numeric deptId throws NumberFormatException at
			// the first relation, and it is not wrapped.
			if (Integer.parseInt(deptId) == orgRelation.getParent()
					.getOrganizeID()
					&& "0000".equals(orgRelation.getChildType())) {// 0000代表为用户
				User user = new User();
				user.setId(String.valueOf(orgRelation.getChildUser().getUserID()));
				user.setName(orgRelation.getChildUser().getUserName());
				try {
					// An email lookup failure aborts the whole call, while a failure reading roles
					// below only leaves that user without roles.
					user.setEmail((new OrgUser()).getUserEmail(orgRelation
							.getChildUser().getUserID()));
				} catch (Exception ex) {
					throw new WFOrgException(ex);
				}
				try {
					// Each role the user holds is attached as its int id in string form; the user
					// is added to the result even if this step fails.
					Vector vc = orgRelation.getChildUser().getRolesObtained();
					ces.platform.system.dbaccess.Role role = null;
					if (vc != null && vc.size() > 0) {
						for (int k = 0; k < vc.size(); k++) {
							role = new ces.platform.system.dbaccess.Role();
							role = (ces.platform.system.dbaccess.Role) vc.get(k);
							user.addOwnRole("" + role.getRoleID());
							System.out.println(" id = " + user.getId()
									+ ", role id = " + role.getRoleID());
						}
					}

				} catch (Exception e) {
					log.error(e.getMessage(), e);
					e.printStackTrace();
				}

				returnV.add(user);
			}
		}

		return returnV;

	}

	public List getAllDepartment() throws WFOrgException {
		Vector v = null;
		try {
			v = (new Organize()).getAllOrg();
		} catch (Exception ex) {
			throw new WFOrgException(ex);
		}

		// Every platform organization becomes a Department with its int id as a string, in the
		// order getAllOrg returns them.
		List c = new Vector();
		for (int i = 0; i < v.size(); i++) {
			Organize o = (Organize) v.get(i);
			Department dep = new Department();
			dep.setName(o.getOrganizeName());
			dep.setId(String.valueOf(o.getOrganizeID()));
			c.add(dep);
		}

		return c;
	}

	public List getAllRole() throws WFOrgException {
		List allRoles = new ArrayList();
		ces.platform.system.dbaccess.Role role = new ces.platform.system.dbaccess.Role();
		try {
			List roles = role.getAllRoles();
			ces.workflow.core.org.zeus.Role roleImpl = null;
			if (roles != null && roles.size() > 0) {
				for (int i = 0; i < roles.size(); i++) {
					// Each platform role becomes a RoleImpl with its name and id string; unlike
					// getUsersOfRole, a failure here is logged and then rethrown as
					// WFOrgException.
					roleImpl = RoleImpl.newInstance();
					roleImpl.setName(((ces.platform.system.dbaccess.Role) roles
							.get(i)).getRoleName());
					roleImpl.setId(""
							+ ((ces.platform.system.dbaccess.Role) roles.get(i))
									.getRoleID());
					allRoles.add(roleImpl);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			e.printStackTrace();
			throw new WFOrgException(e);
		}
		return allRoles;
	}

	public List getRootDeptList() throws WFOrgException {
		List c = new ArrayList();
		// The single root is department "-1"; if it does not exist, the list is empty.
		Department dep = getDepartmentById("-1");
		if (dep != null) {
			c.add(dep);
		}

		return c;
	}

	public List getSubDeptList(String id) throws WFOrgException {

		if (id == null) {
			throw new WFOrgException("WF_ORG_0011:父部门的ID不能为NULL");
		}

		Vector v = null;
		List returnV = new ArrayList();

		try {
			v = (new OrgUser()).getAllOrgRelation();
		} catch (Exception ex) {
			throw new WFOrgException(ex);
		}
		for (int i = 0; i < v.size(); i++) {
			OrganizeRelation orgRelation = (OrganizeRelation) v.get(i);
			// Mirror of getUsersOfDept: relations under this parent whose child type is not the
			// user marker are read as child organizations, which gives direct sub-departments
			// only.
			if (Integer.parseInt(id) == orgRelation.getParent()
					.getOrganizeID()
					&& !"0000".equals(orgRelation.getChildType())) {// 0000代表为用户
				Department dept = new Department();
				dept.setId(String.valueOf(orgRelation.getChildOrg()
						.getOrganizeID()));
				dept.setName(orgRelation.getChildOrg().getOrganizeName());
				returnV.add(dept);
			}
		}

		return returnV;
	}

	/**
	 * Overrides the inherited isInDept with the same scan over getUsersOfDept, but casts entries
	 * to WFUser and reports its own error code.
	 */
	public boolean isInDept(String userId, String deptId)
			throws WFOrgException {
		if (userId == null || deptId == null) {
			throw new WFOrgException("WF_ORG_0012:用户ID或部门ID不能为NULL");
		}
		for (Iterator users = getUsersOfDept(deptId).iterator(); users
				.hasNext();) {
			WFUser user = (WFUser) users.next();
			if (userId.equals(user.getId())) {
				return true;
			}
		}
		return false;
	}

	public Organization parser(InputStream inputStream) throws WFOrgException {
		try {
			// Any parse failure is wrapped, so callers only see WFOrgException.
			return OrganizationXmlParser.parser(inputStream);
		} catch (Exception e) {
			throw new WFOrgException(e);
		}
	}

	public void update() throws WFOrgException {
		// The writer rebuilds the organization XML from the access that Coflow.getOrgAccess
		// returns, which need not be this instance.
		OrganizationXmlWriter.updateOrgXml();
	}

}
