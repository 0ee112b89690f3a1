package ces.workflow.wapi.page;

import java.util.List;

/**
 * A module of page.xml: child modules and the page models it holds.
 */
public interface WFModule {

	String getName();

	/** The enclosing module, or null for a root module. */
	WFModule getParent();

	/** Child modules (WFModule). */
	List getChildModules();

	/** Page models (WFPageModel). */
	List getChildPageModels();
}
