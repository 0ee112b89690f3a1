/*
 * Answers read and save requests for activity data-property mappings by walking the package,
 * process and activity tree held by DataPropMappingManager. getDataPropActivity,
 * getDataPropMappingByActiveId and the list and field-based saves call newInstance(). That call
 * replaces the shared manager and reloads the file, so these methods see only what is on disk and
 * drop unsaved in-memory changes. getDataPropPackages, getProcess and the no-argument saveDataProp
 * call getInstance() instead and reuse the current manager. Missing levels give an empty
 * collection or null rather than an exception, and saves report IOException as false.
 */
package ces.workflow.core.dataprop;

import ces.workflow.wapi.dataprop.DataPropActivity;
import ces.workflow.wapi.dataprop.DataPropException;
import ces.workflow.wapi.dataprop.DataPropMappingModel;
import ces.workflow.wapi.dataprop.DataPropPackage;
import ces.workflow.wapi.dataprop.DataPropProcess;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 工作流数据属性访问实现类
 */
public class CesDataPropAccessAdaptor extends BaseDataPropAccess {

    public CesDataPropAccessAdaptor() {
        super();
    }

    /**
     * Copies the process's activities into a new LinkedList in iterator order; an unknown package
     * or process yields an empty list, never null.
     */
    public List getDataPropActivity(String packageId, String processId) throws DataPropException {
        // newInstance() rereads the file, so activities added in memory but not yet saved are not
        // listed.
        DataPropMappingManager dataPropManager = DataPropMappingManager.newInstance();
        List dataPropActivitys = new LinkedList();
        DataPropPackage dataPropPackage = dataPropManager.getDataPropPackage(packageId);
        if (dataPropPackage == null) {
            return dataPropActivitys;
        }
        DataPropProcess dataPropProcess = dataPropPackage.getDataPropProcess(processId);
        if (dataPropProcess == null) {
            return dataPropActivitys;
        }
        Iterator dataPropActivityIterator = dataPropProcess.getDataPropActivityIterator();
        DataPropActivity dataPropActivity;
        while (dataPropActivityIterator.hasNext()) {
            dataPropActivity = (DataPropActivity) dataPropActivityIterator.next();
            dataPropActivitys.add(dataPropActivity);
        }
        return dataPropActivitys;
    }

    /**
     * 根据指定活动ID获取该活动样的数据属性
     * 
     */
    public Map getDataPropMappingByActiveId(String packageId, String processId, String activityId)
            throws DataPropException {

        // Loads fresh from disk; an empty LinkedHashMap is returned when the package, the process
        // or the activity is missing.
        DataPropMappingManager dataPropManager = DataPropMappingManager.newInstance();
        Map dataPropMappings = new LinkedHashMap();
        DataPropPackage dataPropPackage = dataPropManager.getDataPropPackage(packageId);
        if (dataPropPackage == null) {
            return dataPropMappings;
        }
        DataPropProcess dataPropProcess = dataPropPackage.getDataPropProcess(processId);
        if (dataPropProcess == null) {
            return dataPropMappings;
        }
        DataPropActivity dataPropActivity = dataPropProcess.getDataPropActivity(activityId);
        if (dataPropActivity == null) {
            return dataPropMappings;
        }
        // Replaces the empty placeholder with the map the activity itself returns, which is handed
        // back unchanged.
        dataPropMappings = dataPropActivity.getDataPropMappings();
        return dataPropMappings;
    }

    public List getDataPropPackages() throws DataPropException {
        // getInstance() reuses the current manager, so the list also holds packages added in
        // memory since the last load, in the map's insertion order.
        DataPropMappingManager dataPropManager = DataPropMappingManager.getInstance();
        List dataPropPackages = new LinkedList();
        Iterator packageIterator = dataPropManager.getDataPropPackageIterator();
        DataPropPackage dataPropPackage;
        while (packageIterator.hasNext()) {
            dataPropPackage = (DataPropPackage) packageIterator.next();
            dataPropPackages.add(dataPropPackage);
        }
        return dataPropPackages;
    }

    /**
     * Returns null, not an exception, when either the package or the process is unknown; like
     * getDataPropPackages it reads the shared manager without reloading.
     */
    public DataPropProcess getProcess(String packageId, String processId) throws DataPropException {
        DataPropMappingManager dataPropManager = DataPropMappingManager.getInstance();
        DataPropProcess process = null;
        DataPropPackage dataPropPackage = dataPropManager.getDataPropPackage(packageId);
        if (dataPropPackage != null)
            process = dataPropPackage.getDataPropProcess(processId);
        return process;
    }

    /**
     * getInstance() reuses the shared manager, so changes held in memory, including those not
     * yet saved, are written. Returns false only on
     * IOException. A load failure still throws RuntimeException from init().
     */
    public boolean saveDataProp() throws DataPropException {
        DataPropMappingManager dataPropManager = DataPropMappingManager.getInstance();
        try {
            dataPropManager.save();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean saveDataProp(List dataPropPackages) throws DataPropException {
        // Starts from a fresh load of the file, then puts each given package under its packageId,
        // so a stored package with the same id is replaced whole and all others are kept before
        // the entire tree is written back.
        DataPropMappingManager dataPropManager = DataPropMappingManager.newInstance();
        try {
            // A null list throws NullPointerException before anything is written; an empty list
            // regenerates the file from the loaded content, or writes nothing if the file held no
            // packages.
            for (int i = 0; i < dataPropPackages.size(); i++) {
                DataPropPackage dataPropPackage = (DataPropPackage) dataPropPackages
                        .get(i);
                dataPropManager.addDataPropPackage(dataPropPackage);
            }
            dataPropManager.save();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean saveDataProp(String packageId, String packageVersion, String packageTitle,
            String processId, String processTitle, String activityId,
            String activityTitle, List dataPropMappings) throws DataPropException {
        // Finds or creates each level by id; version and titles are applied only when a level is
        // created, so an existing package, process or activity keeps its stored values.
        DataPropMappingManager dataPropManager = DataPropMappingManager.newInstance();
        DataPropPackage dataPropPackage = dataPropManager.getDataPropPackage(packageId);
        if (dataPropPackage == null) {
            dataPropPackage = new DataPropPackage();
            dataPropPackage.setPackageId(packageId);
            dataPropPackage.setPackageVersion(packageVersion);
            dataPropPackage.setPackageTitle(packageTitle);
            dataPropManager.addDataPropPackage(dataPropPackage);
        }
        DataPropProcess dataPropProcess = dataPropPackage.getDataPropProcess(processId);
        if (dataPropProcess == null) {
            dataPropProcess = new DataPropProcess();
            dataPropProcess.setProcessId(processId);
            dataPropProcess.setProcessTitle(processTitle);
            dataPropPackage.addDataPropProcess(dataPropProcess);
        }
        DataPropActivity dataPropActivity = dataPropProcess.getDataPropActivity(activityId);
        if (dataPropActivity == null) {
            dataPropActivity = new DataPropActivity();
            dataPropActivity.setActivityId(activityId);
            dataPropActivity.setActivityTitle(activityTitle);
            dataPropProcess.addDataPropActivity(dataPropActivity);
        }
        try {
            // Each model goes through addDataPropMapping on top of the mappings already loaded for
            // this activity.
            for (int i = 0; i < dataPropMappings.size(); i++) {
                DataPropMappingModel dataPropMapping = (DataPropMappingModel) dataPropMappings
                        .get(i);
                dataPropActivity.addDataPropMapping(dataPropMapping);
            }
            // The created levels live in the new shared manager before this write, so on
            // IOException false is returned but a later getInstance() still sees them.
            dataPropManager.save();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
