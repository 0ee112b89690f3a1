/* Stand-in for the system SDK (outside code): organisation and menu-resource data kept in the T_ORG_* and
   T_SYS_RESOURCE tables of the project's database (src/main/resources/schema-org.sql), reached through the
   Coral pool "system". */
package ces.sdk.system.facade;

import ces.coral.dbo.ERDBOperationFactory;
import ces.sdk.system.bean.OrgInfo;
import ces.sdk.system.bean.ResourceInfo;
import ces.sdk.system.bean.RoleInfo;
import ces.sdk.system.bean.UserInfo;
import ces.workflow.wapi.org.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's calls for the workflow: departments, users and roles, and the menu resources.
 * Every call runs its SQL on a connection of its own and throws SystemFacadeException when the
 * database access fails.
 */
public class WFFacade {

	private static final String DEPT = "SELECT DEPT_ID, DEPT_NAME FROM T_ORG_DEPT ";
	private static final String USER = "SELECT u.USER_ID, u.LOGIN_NAME, u.USER_NAME, u.EMAIL FROM T_ORG_USER u ";
	private static final String ROLE = "SELECT ROLE_ID, ROLE_NAME FROM T_ORG_ROLE ";
	private static final String RESOURCE = "SELECT r.ID, r.PARENT_ID, r.RESOURCE_CODE, r.NAME, r.URL, r.RESOURCE_TYPE, "
			+ "r.RESOURCE_KEY, r.NAVIGATE_URL, r.BUSINESS_URL, r.OTHER_URL FROM T_SYS_RESOURCE r ";

	/** All departments (OrgInfo), the root included. */
	public List getAllOrg() throws SystemFacadeException {
		List rows = query(DEPT + "ORDER BY SHOW_ORDER, DEPT_ID", new Object[0]);
		List orgs = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			orgs.add(toOrg((Object[]) rows.get(i)));
		}
		return orgs;
	}

	/** The department of that ID, or null. */
	public OrgInfo getDeptById(String id) throws SystemFacadeException {
		List rows = query(DEPT + "WHERE DEPT_ID = ?", new Object[] { id });
		return rows.isEmpty() ? null : toOrg((Object[]) rows.get(0));
	}

	/** The direct sub-departments (OrgInfo) of a department. */
	public List getChildOrgsOfOrg(String id) throws SystemFacadeException {
		List rows = query(DEPT + "WHERE PARENT_ID = ? ORDER BY SHOW_ORDER, DEPT_ID", new Object[] { id });
		List orgs = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			orgs.add(toOrg((Object[]) rows.get(i)));
		}
		return orgs;
	}

	/** The user of that ID, or null. */
	public UserInfo getUserById(String id) throws SystemFacadeException {
		List rows = query(USER + "WHERE u.USER_ID = ?", new Object[] { id });
		return rows.isEmpty() ? null : toUser((Object[]) rows.get(0));
	}

	/** The users (UserInfo) directly in a department. */
	public List getUsersOfDept(String deptId) throws SystemFacadeException {
		List rows = query(USER + "JOIN T_ORG_USER_DEPT l ON l.USER_ID = u.USER_ID WHERE l.DEPT_ID = ? "
				+ "ORDER BY u.SHOW_ORDER, u.USER_ID", new Object[] { deptId });
		List users = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			users.add(toUser((Object[]) rows.get(i)));
		}
		return users;
	}

	/** All users (UserInfo). */
	public List getAllUser() throws SystemFacadeException {
		List rows = query(USER + "ORDER BY u.SHOW_ORDER, u.USER_ID", new Object[0]);
		List users = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			users.add(toUser((Object[]) rows.get(i)));
		}
		return users;
	}

	/** The role of that ID as a list (RoleInfo) of one, or empty. */
	public List getRoleById(String id) throws SystemFacadeException {
		return toRoles(query(ROLE + "WHERE ROLE_ID = ?", new Object[] { id }));
	}

	/** All roles (RoleInfo). */
	public List getAllRole() throws SystemFacadeException {
		return toRoles(query(ROLE + "ORDER BY ROLE_ID", new Object[0]));
	}

	private static List toRoles(List rows) {
		List roles = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			roles.add(new RoleInfo(String.valueOf(((Number) row[0]).intValue()), (String) row[1]));
		}
		return roles;
	}

	/**
	 * The users holding a role (RoleInfo.getKey()), as the workflow's own users
	 * (ces.workflow.wapi.org.User: id, name, the name again as description, email), since the
	 * workflow hands them on as its users.
	 */
	public List getUsersOfRole(String key) throws SystemFacadeException {
		List rows = query(USER + "JOIN T_ORG_USER_ROLE l ON l.USER_ID = u.USER_ID WHERE l.ROLE_ID = ? "
				+ "ORDER BY u.SHOW_ORDER, u.USER_ID", new Object[] { key });
		List users = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			UserInfo info = toUser((Object[]) rows.get(i));
			User user = new User();
			user.setId(String.valueOf(info.getUserID()));
			user.setName(info.getUserName());
			user.setDescription(info.getUserName());
			user.setEmail(info.getEmail());
			users.add(user);
		}
		return users;
	}

	/** The resources (ResourceInfo) under a parent; "-1" gives the top-level ones. */
	public List getResources(String parentId) throws SystemFacadeException {
		List rows = query(RESOURCE + "WHERE r.PARENT_ID = ? ORDER BY r.ID", new Object[] { parentId });
		List resources = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			resources.add(toResource((Object[]) rows.get(i)));
		}
		return resources;
	}

	/** The resources (ResourceInfo) a role may use. */
	public List getResourcesOfRole(String roleId) throws SystemFacadeException {
		List rows = query(RESOURCE + "JOIN T_SYS_ROLE_RESOURCE l ON l.RESOURCE_ID = r.ID WHERE l.ROLE_ID = ? "
				+ "ORDER BY r.ID", new Object[] { roleId });
		List resources = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			resources.add(toResource((Object[]) rows.get(i)));
		}
		return resources;
	}

	/** The resource of that ID; an unknown ID throws. */
	public ResourceInfo getResourceInfo(String id) throws SystemFacadeException {
		List rows = query(RESOURCE + "WHERE r.ID = ?", new Object[] { id });
		if (rows.isEmpty()) {
			throw new SystemFacadeException("no resource with ID " + id);
		}
		return toResource((Object[]) rows.get(0));
	}

	/** Stores a new resource under the next free ID (the bean's own ID is not used) and returns that ID. */
	public int addResourceInfo(ResourceInfo info) throws SystemFacadeException {
		Connection con = null;
		try {
			con = connect();
			PreparedStatement ps = con.prepareStatement("SELECT NVL(MAX(ID), 0) + 1 FROM T_SYS_RESOURCE");
			ResultSet rs = ps.executeQuery();
			rs.next();
			int id = rs.getInt(1);
			rs.close();
			ps.close();
			ps = con.prepareStatement("INSERT INTO T_SYS_RESOURCE (ID, PARENT_ID, RESOURCE_CODE, NAME, URL, "
					+ "RESOURCE_TYPE, RESOURCE_KEY, NAVIGATE_URL, BUSINESS_URL, OTHER_URL) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			set(ps, new Object[] { new Integer(id), info.getParentID(), info.getResourceID(), info.getName(),
					info.getUrl(), info.getType(), info.getKey(), info.getNavigateUrl(), info.getBusinessUrl(),
					info.getOtherUrl() });
			ps.executeUpdate();
			ps.close();
			return id;
		} catch (SQLException e) {
			throw new SystemFacadeException("adding resource " + info.getName() + " failed", e);
		} finally {
			close(con);
		}
	}

	/** Writes the resource's parent, name, URLs, type and key (not its code); returns the rows changed. */
	public int updateResourceInfo(ResourceInfo info) throws SystemFacadeException {
		return update("UPDATE T_SYS_RESOURCE SET PARENT_ID = ?, NAME = ?, URL = ?, RESOURCE_TYPE = ?, "
				+ "RESOURCE_KEY = ?, NAVIGATE_URL = ?, BUSINESS_URL = ?, OTHER_URL = ? WHERE ID = ?",
				new Object[] { info.getParentID(), info.getName(), info.getUrl(), info.getType(), info.getKey(),
						info.getNavigateUrl(), info.getBusinessUrl(), info.getOtherUrl(), new Integer(info.getId()) });
	}

	/** Deletes the resource of that ID; returns the rows deleted. */
	public int deleteResourceInfo(long id) throws SystemFacadeException {
		return update("DELETE FROM T_SYS_RESOURCE WHERE ID = ?", new Object[] { new Long(id) });
	}

	private static OrgInfo toOrg(Object[] row) {
		return new OrgInfo(((Number) row[0]).intValue(), (String) row[1]);
	}

	private static UserInfo toUser(Object[] row) {
		return new UserInfo(((Number) row[0]).intValue(), (String) row[1], (String) row[2], (String) row[3]);
	}

	private static ResourceInfo toResource(Object[] row) {
		ResourceInfo info = new ResourceInfo();
		info.setId(((Number) row[0]).intValue());
		info.setParentID(new Integer(((Number) row[1]).intValue()));
		info.setResourceID((String) row[2]);
		info.setName((String) row[3]);
		info.setUrl((String) row[4]);
		info.setType((String) row[5]);
		info.setKey((String) row[6]);
		info.setNavigateUrl((String) row[7]);
		info.setBusinessUrl((String) row[8]);
		info.setOtherUrl((String) row[9]);
		return info;
	}

	/** Rows of a query as Object[] of the column values. */
	private List query(String sql, Object[] params) throws SystemFacadeException {
		Connection con = null;
		try {
			con = connect();
			PreparedStatement ps = con.prepareStatement(sql);
			set(ps, params);
			ResultSet rs = ps.executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			List rows = new ArrayList();
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			rs.close();
			ps.close();
			return rows;
		} catch (SQLException e) {
			throw new SystemFacadeException("query failed: " + sql, e);
		} finally {
			close(con);
		}
	}

	private int update(String sql, Object[] params) throws SystemFacadeException {
		Connection con = null;
		try {
			con = connect();
			PreparedStatement ps = con.prepareStatement(sql);
			set(ps, params);
			int count = ps.executeUpdate();
			ps.close();
			return count;
		} catch (SQLException e) {
			throw new SystemFacadeException("update failed: " + sql, e);
		} finally {
			close(con);
		}
	}

	private static void set(PreparedStatement ps, Object[] params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
	}

	private static Connection connect() throws SQLException {
		return new ERDBOperationFactory().createDBOperation("system").getConnection();
	}

	private static void close(Connection con) throws SystemFacadeException {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				throw new SystemFacadeException("closing the connection failed", e);
			}
		}
	}
}
