package ces.workflow.wapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Values a caller hands to the engine for one call: summary, note, current user, field parameter
 * values and user selections. The engine copies it into its runtime ContextMap, so it uses the
 * same keys and comes with the user-selection and temp lists that ContextMap reads.
 */
public class WFContext extends HashMap {

	private static final long serialVersionUID = 1L;

	private static final String KEY_SUMMARY = "SYSTEM_SUMMARY";
	private static final String KEY_VALUES = "SYSTEM_VALUES";
	private static final String TUSERS = "SYSTEM_TUSERS";
	private static final String TNOTES = "SYSTEM_NOTES";
	private static final String TLIST = "SYSTEM_TEMPLIST";
	private static final String KEY_CURRENTUSERID = "SYSTEM_CURRENTUSERID";

	public WFContext() {
		put(TUSERS, new ArrayList());
		put(TLIST, new ArrayList());
	}

	/** A null summary is ignored. */
	public void setSummary(String summary) {
		if (summary != null) {
			put(KEY_SUMMARY, summary);
		}
	}

	public void setNote(String note) {
		put(TNOTES, note);
	}

	/** A null user id is ignored. */
	public void setCurrentUserId(String userId) {
		if (userId != null) {
			put(KEY_CURRENTUSERID, userId);
		}
	}

	/** Appends a value to the field parameter values (the actual parameters of a sub-flow). */
	public void addFieldParameterValue(Object value) {
		List list = (List) get(KEY_VALUES);
		if (list == null) {
			list = new ArrayList();
			put(KEY_VALUES, list);
		}
		list.add(value);
	}

	/**
	 * The users selected for one target activity.
	 */
	public static class TransitionUsers {

		private final String activityId;

		private final List userList = new ArrayList();

		public TransitionUsers(String activityId) {
			this.activityId = activityId;
		}

		public String getActivityId() {
			return activityId;
		}

		public void addUser(String user) {
			userList.add(user);
		}

		public List getUserList() {
			return userList;
		}
	}
}
