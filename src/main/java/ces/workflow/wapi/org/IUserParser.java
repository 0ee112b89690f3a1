package ces.workflow.wapi.org;

import ces.workflow.wapi.ActivityInstance;

/**
 * Resolves the performers of a "@?Class?param" participant formula. Implementations are loaded by
 * class name and need a public no-argument constructor.
 */
public interface IUserParser {

	/**
	 * @param currentUser id of the user completing the current work
	 * @param activityInstance the current activity instance
	 * @param param the formula's parameter (the current user's id when the formula gives none)
	 * @return the performers
	 */
	User[] parserUser(String currentUser, ActivityInstance activityInstance, String param)
			throws WFOrgException;
}
