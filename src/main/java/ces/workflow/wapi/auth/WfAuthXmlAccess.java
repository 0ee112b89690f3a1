package ces.workflow.wapi.auth;

import java.util.HashMap;
import java.util.List;

/**
 * Access to the activity field-authority file: packages (AuthPackage), their processes
 * (AuthWorkflowprocess), activities (AuthActivity) and fields (WfAuthFieldModel).
 */
public interface WfAuthXmlAccess {

	/** The activities (AuthActivity) of a process, or null when not found. */
	List getActivity(String packageId, String workflowprocessId) throws WFAuthException;

	/** The fields (WfAuthFieldModel) of an activity; empty when not found. */
	List getAuth(String packageId, String workflowprocessId, String activityId)
			throws WFAuthException;

	/** All packages (AuthPackage). */
	List getAuthPackages() throws WFAuthException;

	/** The process with this id in the given list, or null. */
	AuthWorkflowprocess getProcess(String workflowprocessId, List workflowprocessList)
			throws WFAuthException;

	/** Writes the packages back; false when writing failed. */
	boolean updateAuthXml(List rootList);

	/** Field id to display flag. */
	HashMap getDisplayAuthMamp(List list) throws WFAuthException;

	/** Field id to edit flag. */
	HashMap getReadonlyAuthMamp(List list) throws WFAuthException;
}
