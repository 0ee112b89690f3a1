package ces.workflow.auth.form;

import ces.workflow.app.form.BaseForm;

/**
 * Form bean for saveActivity. All properties default to empty strings, so a getter returns "" when
 * the value was not posted.
 */
public class AuthForm extends BaseForm {
	private static final long serialVersionUID = 1L;
	private String processInfo = "";
	private String fieldAuths = "";
	private String activityId = "";
	/**
	 * @return the fieldAuths
	 */
	public String getFieldAuths() {
		return fieldAuths;
	}

	/**
	 * @param fieldAuths the fieldAuths to set
	 */
	public void setFieldAuths(String fieldAuths) {
		this.fieldAuths = fieldAuths;
	}

	/**
	 * @return the processInfo
	 */
	public String getProcessInfo() {
		return processInfo;
	}

	/**
	 * @param processInfo the processInfo to set
	 */
	public void setProcessInfo(String processInfo) {
		this.processInfo = processInfo;
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return activityId;
	}

	/**
	 * @param activityId the activityId to set
	 */
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

}
