/*
 * Keeps one package's processes in a LinkedHashMap keyed by process id, so they can be looked up
 * by id and are iterated in first-insertion order. It is the top of the package, process, activity
 * tree that DataPropAccess saves.
 */
package ces.workflow.wapi.dataprop;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A package's processes (DataPropProcess), keyed by process id in the order added.
 */
public class DataPropPackage {

	private String packageId;

	private String packageVersion;

	private String packageTitle;

	private Map dataPropProcesses = new LinkedHashMap();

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
	public void addDataPropProcess(DataPropProcess dataPropProcess) {
		// Adding a process whose id is already present replaces it but keeps its old position; a
		// null id becomes the null key.
		dataPropProcesses.put(dataPropProcess.getProcessId(), dataPropProcess);
	}

	public DataPropProcess getDataPropProcess(String processId) {
		// Null when no process has this id.
		return (DataPropProcess) dataPropProcesses.get(processId);
	}

	public Iterator getDataPropProcessIterator() {
		return dataPropProcesses.values().iterator();
	}
}
