package ces.workflow.wapi.page;

import java.util.List;

/**
 * A page model of page.xml.
 */
public interface WFPageModel {

	String getTitle();

	/** The page's path attribute. */
	String getPath();

	String getJspPath();

	String getDraftPath();

	/** The module holding the page. */
	WFModule getParent();

	/** The page's parameters. */
	List getParaList();

	/** The JSP path below the web application, built from the module chain. */
	String getFullPath();

	void setFullPath(String fullPath);

	String getFullDraftPath();

	void setFullDraftPath(String fullDraftPath);

	/** Titles of the module chain, joined by "--". */
	String getFullModuleTitle();

	void setFullModuleTitle(String fullModuleTitle);

	/** Names of the module chain, joined by ".". */
	String getCurrentModuleName();

	void setCurrentModuleName(String currentModuleName);
}
