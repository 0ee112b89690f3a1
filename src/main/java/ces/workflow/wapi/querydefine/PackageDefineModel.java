/*
 * Holds one package's id, version and title plus its process definitions, kept in a LinkedHashMap
 * keyed by process id so iteration follows the order processes were first added. Processes are
 * read back by id or through the values iterator.
 */
package ces.workflow.wapi.querydefine;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A package's processes (ProcessDefineModel), keyed by process id in the order added.
 */
public class PackageDefineModel {

	private String packageId;

	private String packageVersion;

	private String packageTitle;

	/**
	 * Raw map from process id to ProcessDefineModel; re-putting an existing id replaces the value
	 * but keeps its first position.
	 */
	private Map processDefines = new LinkedHashMap();

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPackageVersion() {
		return packageVersion;
	}

	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}

	public String getPackageTitle() {
		return packageTitle;
	}

	public void setPackageTitle(String packageTitle) {
		this.packageTitle = packageTitle;
	}

	/** Adds the process; one of the same id is replaced. */
	public void addProcessDefine(ProcessDefineModel processDefine) {
		// The model must not be null, since its getProcessId is called; a null id is accepted as a
		// key.
		processDefines.put(processDefine.getProcessId(), processDefine);
	}

	public ProcessDefineModel getProcessDefine(String processId) {
		return (ProcessDefineModel) processDefines.get(processId);
	}

	/**
	 * The iterator is live over the map, so adding a process while iterating fails on the next
	 * step.
	 */
	public Iterator getProcessDefineIterator() {
		return processDefines.values().iterator();
	}
}
