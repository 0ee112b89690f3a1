/*
 * Middle level of the field-authority tree, between AuthPackage and AuthActivity: a process id and
 * its activities. The setter replaces the whole list without copying it.
 */
package ces.workflow.wapi.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * A process in the field-authority file.
 */
public class AuthWorkflowprocess {

	private String id;

	/** Activities (AuthActivity). */
	private List activityList = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getActivityList() {
		return activityList;
	}

	public void setActivityList(List activityList) {
		this.activityList = activityList;
	}
}
