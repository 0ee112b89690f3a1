/*
 * Converts organization XML, unmarshalled into the same binding classes that OrganizationXmlWriter
 * marshals, into the workflow Organization model. Departments, roles and users are copied field by
 * field in document order, and each binding desc becomes a description. Users also carry their
 * department and role memberships as lists of id strings.
 */
package ces.workflow.core.org;

import ces.workflow.core.org.zeus.Departments;
import ces.workflow.core.org.zeus.OrganizationImpl;
import ces.workflow.core.org.zeus.Roles;
import ces.workflow.core.org.zeus.Users;
import ces.workflow.wapi.org.Organization;

import java.io.InputStream;
import java.util.List;

/**
 * Zeus组织结构xml到internal结构的解析器.
 */
public class OrganizationXmlParser {

	/** Parse Org.xml File, transform original data to Internal Org struct. */
	public static Organization parser(InputStream inputStream) throws Exception {
		ces.workflow.core.org.zeus.Organization organizationSrc = null;
		Organization organization = new Organization();

		// parse Org.xml into original Org structure
		organizationSrc = OrganizationImpl.unmarshal(inputStream, false);

		// The departments, roles and users sections are dereferenced without null checks, so each
		// must be present in the document.
		Departments departments = organizationSrc.getDepartments();
		List lstDepartment = departments.getDepartmentList();
		for (int i = 0; i < lstDepartment.size(); i++) {
			ces.workflow.core.org.zeus.Department departmentSrc =
				(ces.workflow.core.org.zeus.Department) lstDepartment.get(i);
			ces.workflow.wapi.org.Department department = new ces.workflow.wapi.org.Department();
			department.setId(departmentSrc.getId());
			department.setName(departmentSrc.getName());
			department.setDescription(departmentSrc.getDesc());
			// The parent id is copied as stored; OrganizationXmlWriter writes "0000" as the parent
			// of root departments.
			department.setParentId(departmentSrc.getParentId());
			organization.addDepartment(department);
		}

		Roles roles = organizationSrc.getRoles();
		List lstRole = roles.getRoleList();
		for (int i = 0; i < lstRole.size(); i++) {
			ces.workflow.core.org.zeus.Role roleSrc =
				(ces.workflow.core.org.zeus.Role) lstRole.get(i);
			ces.workflow.wapi.org.Role role = new ces.workflow.wapi.org.Role();
			role.setId(roleSrc.getId());
			role.setName(roleSrc.getName());
			role.setDescription(roleSrc.getDesc());
			organization.addRole(role);
		}

		Users users = organizationSrc.getUsers();
		List lstUser = users.getUserList();
		for (int i = 0; i < lstUser.size(); i++) {
			ces.workflow.core.org.zeus.User userSrc =
				(ces.workflow.core.org.zeus.User) lstUser.get(i);
			ces.workflow.wapi.org.User user = new ces.workflow.wapi.org.User();
			user.setId(userSrc.getId());
			user.setName(userSrc.getName());
			user.setDescription(userSrc.getDesc());
			// userOrder is optional; when present it must be a decimal integer such as "5", or
			// parseInt throws NumberFormatException.
			if (userSrc.getUserOrder() != null) {
				user.setOrder(Integer.parseInt(userSrc.getUserOrder()));
			}
			List ownDeptList = userSrc.getOwnDeptList();
			// Only the ids of owned departments and roles are kept, one entry per element, so a
			// user listed under two departments gets two department ids.
			for (int j = 0; j < ownDeptList.size(); j++) {
				ces.workflow.core.org.zeus.OwnDept ownDept =
					(ces.workflow.core.org.zeus.OwnDept) ownDeptList.get(j);
				user.addOwnDept(ownDept.getId());
			}
			List ownRoleList = userSrc.getOwnRoleList();
			for (int k = 0; k < ownRoleList.size(); k++) {
				ces.workflow.core.org.zeus.OwnRole ownRole =
					(ces.workflow.core.org.zeus.OwnRole) ownRoleList.get(k);
				user.addOwnRole(ownRole.getId());
			}
			organization.addUser(user);
		}
		return organization;
	}
}
