package ces.workflow.wapi.define;

import java.util.List;

/**
 * Look-ups in the registered (parsed and cached) process packages. The forms without a version
 * use the package's running version.
 */
public interface DefineService {

	public String getCurrentPackageVersion(String packageId) throws WFDefineException;

	public WFPackage getPackage(String packageId) throws WFDefineException;

	public WFPackage getPackage(String packageId, String packageVersion) throws WFDefineException;

	/** All cached packages, a List of WFPackage. */
	public List getAllPackages();

	public WorkflowProcess getProcess(String packageId, String processId) throws WFDefineException;

	public WorkflowProcess getProcess(String packageId, String packageVersion, String processId)
			throws WFDefineException;

	public Activity getActivity(String packageId, String processId, String activityId)
			throws WFDefineException;

	public Activity getActivity(String packageId, String packageVersion, String processId,
			String activityId) throws WFDefineException;

	public Participant getParticipant(String packageId, String participantId) throws WFDefineException;

	public Participant getParticipant(String packageId, String packageVersion, String participantId)
			throws WFDefineException;

	public Application getApplication(String packageId, String applicationId) throws WFDefineException;

	public Application getApplication(String packageId, String packageVersion, String applicationId)
			throws WFDefineException;

	public Activity getStartActivity(String packageId, String processId) throws WFDefineException;

	public Activity getStartActivity(String packageId, String packageVersion, String processId)
			throws WFDefineException;

	/** The finish activities of a process, a List of Activity (never null). */
	public List getFinishActivities(String packageId, String processId) throws WFDefineException;

	public List getFinishActivities(String packageId, String packageVersion, String processId)
			throws WFDefineException;

	/** Validates a package; a List of ErrorReport. */
	public List validate(WFPackage pack);
}
