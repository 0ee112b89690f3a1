package ces.workflow.wapi.org;

import java.io.InputStream;
import java.util.List;

/**
 * Access to the organisation (users, departments, roles).
 */
public interface WFOrgAccess {

	User getUserById(String id) throws WFOrgException;

	Role getRoleById(String id) throws WFOrgException;

	Department getDepartmentById(String id) throws WFOrgException;

	/** Users (User) holding the role. */
	List getUsersOfRole(String roleId) throws WFOrgException;

	/** Users (User) of the department. */
	List getUsersOfDept(String deptId) throws WFOrgException;

	/** Users (User) of the department that hold the role. */
	List getUsersOfDeptRole(String deptId, String roleId) throws WFOrgException;

	List getAllDepartment() throws WFOrgException;

	List getAllRole() throws WFOrgException;

	List getRootDeptList() throws WFOrgException;

	List getSubDeptList(String id) throws WFOrgException;

	boolean hasRole(String userId, String roleId) throws WFOrgException;

	boolean isInDept(String userId, String deptId) throws WFOrgException;

	/** Reads an organization.xml document. */
	Organization parser(InputStream inputStream) throws WFOrgException;

	/** Rewrites organization.xml under the CES home from this access. */
	void update() throws WFOrgException;
}
