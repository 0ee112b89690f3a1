package ces.workflow.wapi.application;

import ces.workflow.wapi.define.Application;

/**
 * Builds the run-time instance of an activity tool's application.
 */
public interface ApplicationManager {

	/** A Procedure of the class named by the application's resource. */
	Procedure buildProcedure(Application application) throws WFApplicationException;

	/** A WebPage whose url is the application's resource. */
	WebPage buildWebPage(Application application) throws WFApplicationException;
}
