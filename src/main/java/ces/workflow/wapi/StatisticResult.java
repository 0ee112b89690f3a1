/*
 * Holds one row of a workitem count: the package, process and activity it is grouped by, with
 * their display names. All fields are final and set only by the constructor, so a result never
 * changes after it is built.
 */
package ces.workflow.wapi;

/**
 * The number of a user's workitems at one activity.
 */
public class StatisticResult {

	private final String packageId;

	private final String processId;

	private final String processName;

	private final String activityId;

	private final String activityName;

	/**
	 * Taken as given by the constructor, with no range check.
	 */
	private final int count;

	public StatisticResult(String packageId, String processId, String processName, String activityId,
			String activityName, int count) {
		this.packageId = packageId;
		this.processId = processId;
		this.processName = processName;
		this.activityId = activityId;
		this.activityName = activityName;
		this.count = count;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getProcessId() {
		return processId;
	}

	public String getProcessName() {
		return processName;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public int getCount() {
		return count;
	}
}
