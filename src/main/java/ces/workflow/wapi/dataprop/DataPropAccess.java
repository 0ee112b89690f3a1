package ces.workflow.wapi.dataprop;

import java.util.List;
import java.util.Map;

/**
 * Access to the data-property mappings of activities: packages (DataPropPackage), processes
 * (DataPropProcess), activities (DataPropActivity) and mappings (DataPropMappingModel).
 */
public interface DataPropAccess {

	/** The activities (DataPropActivity) of a process; empty when not found. */
	List getDataPropActivity(String packageId, String processId) throws DataPropException;

	/** Data-property name to DataPropMappingModel of an activity; empty when not found. */
	Map getDataPropMappingByActiveId(String packageId, String processId, String activityId)
			throws DataPropException;

	/** All packages (DataPropPackage). */
	List getDataPropPackages() throws DataPropException;

	/** The process, or null when the package or the process is not found. */
	DataPropProcess getProcess(String packageId, String processId) throws DataPropException;

	boolean saveDataProp() throws DataPropException;

	/** Adds or replaces the packages (DataPropPackage) and saves. */
	boolean saveDataProp(List dataPropPackages) throws DataPropException;

	/** Adds the mappings (DataPropMappingModel) to the activity, creating missing levels, and saves. */
	boolean saveDataProp(String packageId, String packageVersion, String packageTitle,
			String processId, String processTitle, String activityId, String activityTitle,
			List dataPropMappings) throws DataPropException;
}
