package ces.workflow.wapi.querydefine;

import java.util.List;
import java.util.Map;

/**
 * Access to the query-page definitions (flowSelfDefined.xml): the query kinds
 * (QueryDefineMetaModel) and, per package and process, the designed query pages (QueryModel).
 */
public interface QueryDefineAccess {

	/** Query name to QueryDefineMetaModel. */
	Map getQueryMetaModel() throws QueryDefineException;

	void deleteQueryMetaModel(String queryMetaKey) throws QueryDefineException;

	/** All packages (PackageDefineModel). */
	List getPackageDefines() throws QueryDefineException;

	/** The package, or null. */
	PackageDefineModel getPackageDefines(String packageId) throws QueryDefineException;

	/** The process, or null when the package or the process is not found. */
	ProcessDefineModel getProcess(String packageId, String processId) throws QueryDefineException;

	/** The query page, or null when not found. */
	QueryModel getQueryModel(String packageId, String processId, String queryName);

	/** The query pages (QueryModel) of a process; empty when not found. */
	List getQueryModels(String packageId, String processId) throws QueryDefineException;

	/** Stores the query page (replacing one of the same name), creating missing levels, and saves. */
	boolean saveQueryModel(String packageId, String packageVersion, String packageTitle,
			String processId, String processTitle, String newProcessJspName, QueryModel queryModel)
			throws QueryDefineException;

	boolean saveQueryDefine() throws QueryDefineException;

	boolean saveQueryDefine(List packageList) throws QueryDefineException;

	boolean deployQueryModel(String packageId, String processId, String queryName)
			throws QueryDefineException;
}
