/*
 * Keeps an in-memory cache of parsed and validated workflow packages, keyed by package id and
 * version, and fills it from the define manager's XML files when constructed. Lookups go from
 * package to process to element, matching each level by id. Overloads without a version first look
 * up the version of the package's RUNNING file. Registering parses a file into the cache and then
 * creates relevant-data tables for each of its processes inside one transaction. Unregistering
 * only drops the cache entry, and refresh empties the cache and reloads every file.
 */
package ces.workflow.core.define;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.factory.RdbDAOFactory;
import ces.workflow.core.dao.impl.RdbWFRelevantdataTablenameDAO;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.Application;
import ces.workflow.wapi.define.DefineManager;
import ces.workflow.wapi.define.DefineService;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.ErrorReport;
import ces.workflow.wapi.define.Participant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefineServiceImpl implements DefineService {
  private final Log log = LogFactory.getLog(getClass());

  // Parsed packages keyed by packageId + SEPERATOR + packageVersion
  private Map packageDefineMap = new HashMap();

  /**
   * Joins id and version into map keys; for example, package "p1" at version "2" is stored under
   * "p1^_^2".
   */
  private String SEPERATOR = "^_^";

  /**
   * The cache is filled eagerly, so every lookup on a new instance already sees the parsed files.
   */
  public DefineServiceImpl() {
    init();
  }

  /**
   * A file that fails to parse is logged and skipped, so the remaining files still load; init does
   * not clear the map, and keys already present are kept by parse.
   */
  public void init() {
    DefineManager drmi = WorkflowContext.getDefineManagerInstance();
    Iterator it = drmi.getDefineXmlFiles().iterator();
    while( it.hasNext()) {
      try {
        DefineXmlFile defineXmlFile = (DefineXmlFile)it.next();
        this.parse(defineXmlFile);
      }
      catch (WFDefineException ex) {
        ex.printStackTrace();
        log.error("解析出错：", ex);
      }
    }
  }

  /**
   * Clearing first is required because parse never replaces an existing key; without it, a changed
   * file for a cached id and version would not be reloaded.
   */
  void refresh() {
    packageDefineMap.clear();
    this.init();
  }

  /**
   * Files with UNREGIST status are ignored; a null parse result or any validation error leaves the
   * package out of the cache without throwing, so later lookups for it return null.
   */
  void parse(DefineXmlFile defineXmlFile) throws
    WFDefineException {
    String packageId = defineXmlFile.getPackageId();
    String version = defineXmlFile.getPackageVersion();
    String status = defineXmlFile.getStatus();
    if( !DefineXmlFile.UNREGIST.equals(status)) {
      WFPackage pack = null;
      pack = new DefineXmlParserImpl().parse(defineXmlFile);
      if( pack == null) return;
      List errors = pack.validate();
      if( !errors.isEmpty()) {
        Iterator it = errors.iterator();
        while( it.hasNext()) {
          ErrorReport error = (ErrorReport)it.next();
          // Every error is logged, with its level, message and the offending model's class and id,
          // before the package is dropped.
          log.error(defineXmlFile.getFileName() + "流程定义文件有错：" + "\n" +
                    "错误级别：" + error.getType() + "\n" +
                    "错误消息：" + error.getMessage() + "\n" +
                    "错误模型：" + error.getBaseModel().getClass().getName() + " ID: " + error.getBaseModel().getId() + "\n");
        }
        return;
      }
      String key = packageId + SEPERATOR + version;
      // On a duplicate id and version the first parsed package stays; the file's version and
      // status are copied onto the package only when it is actually cached.
      if( !packageDefineMap.containsKey(key)) {
        pack.setVersion(version);
        pack.setStatus(status);
        packageDefineMap.put(key, pack);
      }
    }
  }

  /**
   * Returns the cache key on success, or null when the package is not cached, such as an
   * unregistered file or one that failed validation. A database failure is rolled back and
   * rethrown as WFDefineException.
   */
  private String createRelevantDataTable(DefineXmlFile defineXmlFile) throws WFDefineException {
    String key = defineXmlFile.getPackageId() +
        SEPERATOR + defineXmlFile.getPackageVersion();
    if (packageDefineMap.containsKey(key)) {
      Iterator it = ( (WFPackage) packageDefineMap.get(key)).
                    getWorkflowProcesses().iterator();
      WFTransaction t = null;
      try {
        // Begun before the loop and committed after it, so table creation for all processes of the
        // package shares one transaction.
        t = WFTransaction.begin();
        while (it.hasNext()) {
          ( (RdbWFRelevantdataTablenameDAO) RdbDAOFactory.getFactory().
           getWFRelevantTablenameDAO()).createRelevantDataTable(
               (WorkflowProcess) it.next());
        }
        t.commit();
      }
      catch (WFDBException ex) {
        ex.printStackTrace();
        try {
          // A failure during rollback is swallowed so that the original database error is the one
          // logged and thrown.
          if( t != null) t.rollback();
        }
        catch (WFDBException e) {
        }
        log.error("创建流程相关数据表出错：", ex);
        throw new WFDefineException("创建流程相关数据表出错：", ex);
      }
      return key;
    }
    return null;
  }

  /**
   * A null file gives null; a parse error is logged and rethrown. Because parse skips unregistered
   * or invalid files silently, a null return here also means nothing was registered.
   */
  String regist(DefineXmlFile defineXmlFile) throws WFDefineException {
    if( defineXmlFile == null) return null;
    try {
      this.parse(defineXmlFile);
    }
    catch (WFDefineException ex) {
      log.error("解析出错：", ex);
      throw ex;
    }
    return this.createRelevantDataTable(defineXmlFile);
  }

  /**
   * Only the cache entry is removed; the relevant-data tables and the file's status are not
   * touched. Returns true only if an entry existed for that key.
   */
  boolean unRegist(String packageId, String packageVersion) throws WFDefineException {
    if( packageId == null || packageVersion == null) return false;
    Object old = packageDefineMap.remove(packageId + SEPERATOR + packageVersion);
    if( old != null) {
      return true;
    }
    return false;
  }

  /**
   * Reads the define manager's file list directly rather than the cache. The first file with a
   * matching id and RUNNING status supplies the version, and null is returned when there is none.
   */
  public String getCurrentPackageVersion(String packageId) throws WFDefineException {
    if( packageId == null) return null;
    DefineManager drmi = WorkflowContext.getDefineManagerInstance();
    Iterator it = drmi.getDefineXmlFiles().iterator();
    while( it.hasNext()) {
      DefineXmlFile dxf = (DefineXmlFile)it.next();
      if( packageId.equals(dxf.getPackageId()) &&
         DefineXmlFile.RUNNING.equals(dxf.getStatus())) return dxf.getPackageVersion();
    }
    return null;
  }

  /**
   * With no running version the call receives a null version and returns null.
   */
  public WFPackage getPackage(String packageId) throws WFDefineException {
    return this.getPackage(packageId, this.getCurrentPackageVersion(packageId));
  }

  public WFPackage getPackage(String packageId, String packageVersion) throws WFDefineException {
    if( packageId == null || packageVersion == null) return null;
    return (WFPackage)packageDefineMap.get(packageId + SEPERATOR + packageVersion);
  }

  /**
   * Returns a fresh list, so callers can change it without touching the cache; its order follows
   * the HashMap and is not defined.
   */
  public List getAllPackages() {
    List packages = new ArrayList();
    Iterator it = packageDefineMap.values().iterator();
    while( it.hasNext()) {
      packages.add((WFPackage)it.next());
    }
    return packages;
  }

  public WorkflowProcess getProcess(String packageId, String processId) throws
      WFDefineException {
    return this.getProcess(packageId,
                           this.getCurrentPackageVersion(packageId), processId);
  }

  /**
   * Linear scan of the package's processes; the first one whose id matches is returned.
   */
  public WorkflowProcess getProcess(String packageId, String packageVersion,
                                    String processId) throws WFDefineException {
    if( packageId == null || packageVersion == null || processId == null) return null;

    WFPackage pack = this.getPackage(packageId, packageVersion);
    if( pack != null) {
      List processes = pack.getWorkflowProcesses();
      Iterator it = processes.iterator();
      while( it.hasNext()) {
        WorkflowProcess process = (WorkflowProcess)it.next();
        if( processId.equals(process.getId())) return process;
      }
    } else return null;
    return null;
  }

  public Activity getActivity(String packageId, String processId
                         , String activityId) throws WFDefineException {
    return this.getActivity(packageId, this.getCurrentPackageVersion(packageId)
                       , processId, activityId);
  }

  /**
   * Resolves the process first, then scans its activities by id; any missing level yields null.
   */
  public Activity getActivity(String packageId, String packageVersion
                         , String processId, String activityId) throws WFDefineException {
    if( packageId == null || packageVersion == null || processId == null || activityId == null) return null;

    WorkflowProcess process = this.getProcess(packageId, packageVersion, processId);

    if( process != null) {
      List activities = process.getActivities();
      Iterator it = activities.iterator();
      while( it.hasNext()) {
        Activity activity = (Activity)it.next();
        if( activityId.equals(activity.getId())) return activity;
      }
    } else return null;
    return null;
  }

  public Participant getParticipant(String packageId, String participantId) throws
      WFDefineException {
     return this.getParticipant(packageId, this.getCurrentPackageVersion(packageId), participantId);
  }

  /**
   * Participants belong to the package itself, so no process id is needed.
   */
  public Participant getParticipant(String packageId, String packageVersion, String participantId) throws WFDefineException {
    if( packageId == null || packageVersion == null || participantId == null) return null;

    WFPackage pack = this.getPackage(packageId, packageVersion);
    if( pack != null) {
      List participants = pack.getParticipants();
      Iterator it = participants.iterator();
      while( it.hasNext()) {
        Participant participant = (Participant)it.next();
        if( participantId.equals(participant.getId())) return participant;
      }
    } else return null;
    return null;
  }

  public Application getApplication(String packageId, String applicationId) throws
      WFDefineException {
     return this.getApplication(packageId, this.getCurrentPackageVersion(packageId), applicationId);
  }

  /**
   * Applications are looked up at package level, like participants.
   */
  public Application getApplication(String packageId, String packageVersion, String applicationId) throws
      WFDefineException {
    if( packageId == null || packageVersion == null || applicationId == null) return null;

    WFPackage pack = this.getPackage(packageId, packageVersion);
    if( pack != null) {
      List applications = pack.getApplications();
      Iterator it = applications.iterator();
      while( it.hasNext()) {
        Application application = (Application)it.next();
        if( applicationId.equals(application.getId())) return application;
      }
    } else return null;
    return null;
  }

  public Activity getStartActivity(String packageId, String processId) throws WFDefineException {
    return this.getStartActivity(packageId, this.getCurrentPackageVersion(packageId), processId);
  }

  /**
   * Returns the first activity flagged as a start; a process with several such activities yields
   * only the earliest in list order.
   */
  public Activity getStartActivity(String packageId, String packageVersion, String processId) throws
      WFDefineException {
    if( packageId == null || packageVersion == null || processId == null) return null;

    WorkflowProcess process = this.getProcess(packageId, packageVersion, processId);

    if( process != null) {
      List activities = process.getActivities();
      Iterator it = activities.iterator();
      while( it.hasNext()) {
        Activity activity = (Activity)it.next();
        if( activity.isStartActivity()) return activity;
      }
    } else return null;
    return null;
  }

  public List getFinishActivities(String packageId, String processId) throws
      WFDefineException {
    return this.getFinishActivities(packageId, this.getCurrentPackageVersion(packageId), processId);
  }

  /**
   * Has no null check of its own; null arguments make getProcess return null, so the result is
   * then an empty list. The list is never null, and it is empty when the process is missing or has
   * no finish activities.
   */
  public List getFinishActivities(String packageId, String packageVersion, String processId) throws WFDefineException {
    List finishActivities = new ArrayList();
    WorkflowProcess process = this.getProcess(packageId, packageVersion, processId);

    if( process != null) {
      List activities = process.getActivities();
      Iterator it = activities.iterator();
      while( it.hasNext()) {
        Activity activity = (Activity)it.next();
        if( activity.isFinishActivity()) finishActivities.add(activity);
      }
      return finishActivities;
    } else return finishActivities;
  }

  // Prints the package's validation errors and returns them
  public List validate(WFPackage pack) {
    // Errors go to standard output rather than the log; the list from pack.validate is returned
    // unchanged.
    List list = pack.validate();
    for( int i = 0; i < list.size(); i++) {
      System.out.println(list.get(i));
    }
    return list;
  }

}
