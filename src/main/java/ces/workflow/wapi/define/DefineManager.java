package ces.workflow.wapi.define;

import java.util.List;

import ces.workflow.util.WFDBException;

/**
 * Manages the index of definition files (Repository.xml under CES home) and the cache of
 * relevant-data table names.
 */
public interface DefineManager {

	/** Re-reads the index and refreshes the definition service. */
	public void refresh();

	/** The entries of the index, a List of DefineXmlFile. */
	public List getDefineXmlFiles();

	/** Appends an entry to the index file and refreshes. */
	public void addDefineXmlFile(DefineXmlFile defineXmlFile) throws WFDefineException;

	/** Name of the relevant-data table of a process, or null when there is none. */
	public String getReventDatetablename(String packageId, String packageVersion, String processId)
			throws WFDBException;

	/** Drops the cached table name of a process. */
	public void clearReventDateTable(String packageId, String packageVersion, String processId)
			throws WFDBException;
}
