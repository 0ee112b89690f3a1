package ces.workflow.wapi.page;

import java.io.File;
import java.util.List;

/**
 * Access to page.xml: the module tree (WFModule) and its page models (WFPageModel).
 */
public interface WFPageXmlAccess {

	/** The folder (below the web application) the query pages are deployed to. */
	String getFlowJspDirName() throws WFPageException;

	/** Writes the root modules (WFModule) to page.xml. */
	void updatePageXml(List moduleList) throws WFPageException;

	/** The root modules (WFModule) of the given file (null: the file already in use, page.xml by default). */
	List parserPageXml(File file) throws WFPageException;

	/** The module with this name anywhere in the tree, or null. */
	WFModule getMduleForList(String moduleName, List modules);

	/** The page with this title in the named module, or null. */
	WFPageModel getPageModelForList(String moduleName, String titleOld, List modules);

	/** The page of the named module, read from page.xml, with its full paths filled in. */
	WFPageModel getPageModel(String moduleName, String pageName) throws WFPageException;
}
