/*
 * Implements WFOrgAccess by reading departments, roles and users from a WFFacade and copying
 * OrgInfo, RoleInfo and UserInfo values into the workflow's Department, Role/RoleImpl and User
 * objects. Each lookup gets its facade from SystemFacadeFactory on every call and keeps no state
 * between calls apart from the logger. Facade failures are caught, logged and turned into an empty
 * list, an unfilled object or null, while null arguments raise WFOrgException. getUsersOfDeptRole,
 * hasRole and isInDept are built on getUsersOfRole and getUsersOfDept and compare user ids without
 * regard to case. parser and update pass XML reading and writing to OrganizationXmlParser and
 * OrganizationXmlWriter.
 */
package ces.workflow.core.org;

import ces.sdk.system.bean.OrgInfo;
import ces.sdk.system.bean.RoleInfo;
import ces.sdk.system.bean.UserInfo;
import ces.sdk.system.facade.SystemFacadeException;
import ces.sdk.system.facade.WFFacade;
import ces.sdk.system.factory.SystemFacadeFactory;
import ces.workflow.core.org.zeus.RoleImpl;
import ces.workflow.wapi.org.Department;
import ces.workflow.wapi.org.Organization;
import ces.workflow.wapi.org.Role;
import ces.workflow.wapi.org.User;
import ces.workflow.wapi.org.WFOrgAccess;
import ces.workflow.wapi.org.WFOrgException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 内部模块间使用，组织机构适配。
 *
 */
public class SDKOrgAdaptor implements WFOrgAccess {

  /**
   * Shared by every method; parser and getUserIdByLoginName log their failures at debug level, the
   * rest at error level.
   */
  private Log log = LogFactory.getLog(SDKOrgAdaptor.class);

  /**
   * 获取所有部门信息
   * @return  List   所有的部门信息
   * @throws  WFOrgException
   * @see java.util.List
   * @see ces.workflow.wapi.org.Department
   */
  public List getAllDepartment() throws WFOrgException{
    // A new factory and facade are made on each call and nothing is cached in fields, so every
    // call reads the facade's current data.
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();

    List allDep = new ArrayList();
    try {
      List orgs = wFFacade.getAllOrg();

      Department dep = null;
      // A null or empty result from the facade skips the loop, and the empty allDep is returned at
      // the end.
      if(orgs != null && orgs.size() >0){
        int orgsSize = orgs.size();
        for(int i = 0;i<orgsSize;i++){
          OrgInfo orgInfo = (OrgInfo)orgs.get(i);
          dep = new Department();
          // Appending "" turns whatever getOrganizeID returns into its string form, so a numeric
          // 12 becomes the id "12".
          dep.setId(orgInfo.getOrganizeID()+"");
          dep.setName(orgInfo.getOrganizeName());
          allDep.add(dep);
        }
        return allDep;
      }
    } catch (SystemFacadeException e) {
      // The exception is swallowed, so the caller gets the list built so far, usually empty, and
      // never sees a WFOrgException from the facade.
      log.error(e.getMessage(),e);
      e.printStackTrace();
    }
    return allDep;
  }

  /**
   * 获取所有的角色信息
   * @return List
   * @throws WFOrgException
   * @see java.util.List
   * @see ces.workflow.wapi.org.Role
   */
  public List getAllRole() throws WFOrgException {
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();
    // zeus roles, as OrganizationXmlWriter writes them into organization.xml
    List allRoles = new ArrayList();
    try {
      List roles = wFFacade.getAllRole();
      for(int i = 0;i<roles.size();i++){
        RoleInfo roleInfo = (RoleInfo)roles.get(i);
        RoleImpl roleImpl = RoleImpl.newInstance();
        // The role id is the RoleInfo key, the same value that getRoleById copies and that
        // getUsersOfRole passes back to the facade.
        roleImpl.setId(roleInfo.getKey());
        roleImpl.setName(roleInfo.getRoleName());
        allRoles.add(roleImpl);
      }
    } catch (SystemFacadeException e) {
      log.error(e.getMessage(),e);
      e.printStackTrace();
    }
    return allRoles;
  }

  /**
   * 根据部门的ID获取部门信息
   * @param id String 部门的ID
   * @throws WFOrgException
   * @return Department
   */
  public Department getDepartmentById(String id) throws WFOrgException{
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();
    // Created before the lookup, so a missing department or a facade failure still returns a
    // Department, just with no id or name set.
    Department dep = new Department();
    try {
      OrgInfo orgInfo = wFFacade.getDeptById(id);

      if(orgInfo != null){
          dep.setId(orgInfo.getOrganizeID()+"");
          dep.setName(orgInfo.getOrganizeName());
      }
    } catch (SystemFacadeException e) {
      log.error(e.getMessage(),e);
      e.printStackTrace();
    }
    return dep;
  }

  /**
   * 根据role的ID获取Role的信息
   * @param id String role的ID
   * @return Role
   * @throws WFOrgException
   * @see ces.workflow.wapi.org.Role
   */
  public Role getRoleById(String id) throws WFOrgException{
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();
    // Stays null when no role matches or the facade fails, so callers of this method must check
    // for null, unlike getDepartmentById.
    Role role = null;
    try {
      List roles = wFFacade.getRoleById(id);
      if(roles != null && roles.size() > 0){
        role = new Role();
        // When several RoleInfo entries come back, only the first is used.
        role.setId(((RoleInfo)roles.get(0)).getKey());
        role.setName(((RoleInfo)roles.get(0)).getRoleName());
      }
    } catch (SystemFacadeException e) {
      log.error(e.getMessage(),e);
      e.printStackTrace();
    }
    return role;
  }

/**
   * 获取根部门的List
   * @throws WFOrgException
   * @return List
   * @see java.util.List
   */
  public List getRootDeptList() throws WFOrgException{
    // getDepartmentById never returns null, so a Department without an id means no department "-1"
    // was found, and the list is then left empty.
    Department dep = getDepartmentById("-1");
    List orgs = new ArrayList();
      if(dep != null && dep.getId() != null){
        orgs.add(dep);
      }
      return orgs;
  }

  /**
   * 根据父部门的ID获取其子部门的信息
   * @param id String
   * @return List
   * @throws WFOrgException
   * @see java.util.List
   */
  public List getSubDeptList(String id) throws WFOrgException{
    // A null parent id is rejected before any facade call, with the WF_ORG_0011 code in the
    // message.
    if(id == null){
      throw new WFOrgException("WF_ORG_0011:父部门的ID不能为NULL");
    }
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();

    List subDepList = new ArrayList();
    try {
      List childOrgs = wFFacade.getChildOrgsOfOrg(id);

      Department dep = null;
      if(childOrgs != null && childOrgs.size() >0){
        int orgsSize = childOrgs.size();
        for(int i = 0;i<orgsSize;i++){
          OrgInfo orgInfo = (OrgInfo)childOrgs.get(i);
          dep = new Department();
          dep.setId(orgInfo.getOrganizeID()+"");
          dep.setName(orgInfo.getOrganizeName());
          subDepList.add(dep);
        }
        return subDepList;
      }
    } catch (SystemFacadeException e) {
      log.error(e.getMessage(),e);
      e.printStackTrace();
    }
    return subDepList;
  }
  /**
   * 根据用户的ID获取用户的信息
   * @param id String 用户的ID
   * @throws WFOrgException
   * @return User
   * @see ces.workflow.wapi.org.User
   */
  public User getUserById(String id) throws WFOrgException{
    if(id == null){
        throw new WFOrgException("用户ID不能为NULL");
    }
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();
    // As in getDepartmentById, an empty User is returned instead of null when the id is unknown or
    // the facade fails.
    User ru = new User();
    try {
      UserInfo user = wFFacade.getUserById(id);
      if(user != null){
          ru.setId(user.getUserID()+"");
          ru.setName(user.getUserName());
          // The user name is copied into the description as well, since no separate description is
          // read from UserInfo.
          ru.setDescription(user.getUserName());
          ru.setEmail(user.getEmail());
      }
    } catch (SystemFacadeException e) {
      log.error(e.getMessage(),e);
      e.printStackTrace();
    }
    return ru;
  }

  /**
   * 根据部门的编号获取部门拥有的用户
   * @param deptId String 部门ID
   * @return List
   * @throws WFOrgException
   * @see java.util.List
   */
  public List getUsersOfDept(String deptId) throws WFOrgException {
    if(deptId == null){
      throw new WFOrgException("部门ID不能为null");
    }
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();
    List childUsers = new ArrayList();
    try {
      List users = wFFacade.getUsersOfDept(deptId);

      User ru = null;
      if(users != null && users.size() >0){
        int userSize = users.size();
        for(int i = 0;i<userSize;i++){
          UserInfo user = (UserInfo)users.get(i);
          ru = new User();
          ru.setId(user.getUserID()+"");
          ru.setName(user.getUserName());
          ru.setDescription(user.getUserName());
          ru.setEmail(user.getEmail());
          childUsers.add(ru);
        }
        return childUsers;
      }
    } catch (SystemFacadeException e) {
      log.error(e.getMessage(),e);
      e.printStackTrace();
    }
    return childUsers;
  }

  /**
   * 根据部门的ID和角色的ID获取用户拥有角色的信息
   * @param deptId String
   * @param roleId String
   * @return List
   * @throws WFOrgException
   * @see java.util.List
   */
  public List getUsersOfDeptRole(String deptId, String roleId) throws
      WFOrgException {
    // Both ids are required because the result is the set of users that appear in both the role
    // list and the department list.
    if(deptId == null || roleId == null){
      throw new WFOrgException("WF_ORG_0001:部门和角色ID不能为NULL!");
    }
    List users = new ArrayList();
    List userRole = getUsersOfRole(roleId);
    List userDep = getUsersOfDept(deptId);
    User user = null;
    // getUsersOfRole can hand back the facade's list unchanged, which may be null, so an empty
    // result is returned in that case.
    if(userRole == null || userDep == null){

      return users;
    }
    int sizeRole = userRole.size();
    int sizeDep = userDep.size();
    // Department user ids are stored lower-cased as map keys, so each role user is checked in one
    // lookup and case is ignored. Example: department ids "U1" and "u2" give keys "u1" and "u2";
    // role users "u1" and "U3" become "u1" (found, added) and "u3" (not found), so only "u1" is
    // returned. The result keeps the order of the role list.
    Map userDepMap = new HashMap();
    for(int k=0;k<sizeDep;k++){
      userDepMap.put(((User)userDep.get(k)).getId().toLowerCase(),true);
    }
    for(int i=0;i<sizeRole;i++){
      user = (User)userRole.get(i);
      if(userDepMap.containsKey(user.getId().toLowerCase())){
        users.add(user);
      }
    }
    return users;
  }

  /**
   * 根据角色的Id获取用户拥有该角色的信息
   * @param roleId 角色Id
   * @see java.util.List
   * @return 返回用户的List
   * @throws WFOrgException
   */
  public List getUsersOfRole(String roleId) throws WFOrgException {
    if(roleId == null){
      throw new WFOrgException("角色ID不能为null");
    }
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();
    List users = new ArrayList();
    try {

      RoleInfo role = null;
      // The role id is first resolved to a RoleInfo, and that role's key is what gets passed on
      // for the user lookup; if no role matches, users stays empty.
      List roles = wFFacade.getRoleById(roleId);
      if(roles != null && roles.size() > 0){
        role = (RoleInfo)roles.get(0);
      }
      if(role != null){
        // The facade's list is returned as it comes, without being copied into User objects the
        // way getUsersOfDept copies its users.
        users = wFFacade.getUsersOfRole(role.getKey());
      }
    } catch (SystemFacadeException e) {
      log.error(e.getMessage(),e);
      e.printStackTrace();
    }
    return users;

  }
  /**
   * 确定用户是否拥有roleId角色
   * @param userId String 用户ID
   * @param roleId String 角色ID
   * @throws WFOrgException
   * @return boolean 是否拥有
   */
  public boolean hasRole(String userId,String roleId) throws WFOrgException{
    if(roleId == null || userId == null){
      throw new WFOrgException("WF_ORG_0002:用户ID和角色ID不能为NULL！");
    }
    // Scans the role's users in order and returns true on the first id equal to userId ignoring
    // case; a null or empty list, or no match, gives false.
    List users = getUsersOfRole(roleId);
    if(users != null && users.size()>0){
      int userSize = users.size();
      for(int i = 0;i<userSize;i++){
        if(( userId.equalsIgnoreCase(((User)users.get(i)).getId())) ){
          return true;
        }
      }
    }else{
      return false;
    }
    return false;
  }
  /**
   * 确定用户是否属于某部门。
   * @param userId 用户的ID
   * @param deptId 部门的ID
   * @return 如果属于返回 true 如果不属于 返回 false
   */
  public boolean isInDept(String userId,String deptId) throws WFOrgException{
    if(userId == null || deptId == null){
      throw new WFOrgException("WF_ORG_0012:用户ID或部门ID不能为NULL");
    }
    // Same scan as hasRole, over the department's users: true on the first case-insensitive id
    // match, otherwise false.
    List users = getUsersOfDept(deptId);
    if(users != null && users.size()>0){
      int uSize = users.size();
      for(int i = 0;i<uSize;i++){
        if(((User)users.get(i)).getId().equalsIgnoreCase(userId) ){
          return true;
        }
      }
    }else{
      return false;
    }
    return false;
  }

  public Organization parser(InputStream inputStream) throws WFOrgException {
    Organization xmlOrg = null;
    try {
      // Any exception from parsing, checked or runtime, is logged at debug level and rethrown
      // wrapped in WFOrgException, so callers see only that type.
      xmlOrg = OrganizationXmlParser.parser(inputStream);
    } catch (Exception e) {
      log.debug(e.getMessage(),e);
      throw new WFOrgException(e);
    }
    return xmlOrg;
  }
/**
 * 更新组织机构的XML
 */
  public void update()throws WFOrgException{
    OrganizationXmlWriter.updateOrgXml();
  }

  /**
   * 根据登录帐号获取用户的Id
   * @param loginName String
   * @return String
   */
  public String getUserIdByLoginName(String loginName) {
    // Loads every user and scans for a login name equal to loginName ignoring case. It returns the
    // first match's id, or the initial empty id when nothing matches, when loginName is null, or
    // when the facade fails. None of these cases throws, because this method declares no
    // WFOrgException.
    SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
    WFFacade wFFacade = systemFacadeFactory.createWFFacade();
    List users = new ArrayList();
    String id = "";
    try {
      users = wFFacade.getAllUser();
      if(users != null && users.size() >0){
        int userSize = users.size();
        for(int i = 0;i<userSize;i++){
          // loginName is the argument here, so a null loginName makes equalsIgnoreCase return
          // false and no user matches.
          if(((UserInfo)users.get(i)).getLoginName().equalsIgnoreCase(loginName)){
            id = ((UserInfo)users.get(i)).getUserID()+"";
            return id;
          }
        }
      }
    } catch (SystemFacadeException e) {
      log.debug(e.getMessage(),e);
      e.printStackTrace();
    }
    return id;
  }

  public static void main(String[] args) {

  }
}
