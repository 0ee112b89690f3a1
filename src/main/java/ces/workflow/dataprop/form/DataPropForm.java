package ces.workflow.dataprop.form;

import ces.workflow.app.form.BaseForm;

/**
 * Form bean of DataPropAction. fullPackageId is "packageId,packageVersion,processId"; an activity's
 * screen posts its activityId and its mappings as rows of dataProp (a data field id) and dataExpress.
 */
public class DataPropForm extends BaseForm {

	private static final long serialVersionUID = 1L;

	private String fullPackageId;

	private String activityId;

	private String[] dataProp;

	private String[] dataExpress;

	public String getFullPackageId() {
		return fullPackageId;
	}

	public void setFullPackageId(String fullPackageId) {
		this.fullPackageId = fullPackageId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String[] getDataProp() {
		return dataProp;
	}

	public void setDataProp(String[] dataProp) {
		this.dataProp = dataProp;
	}

	public String[] getDataExpress() {
		return dataExpress;
	}

	public void setDataExpress(String[] dataExpress) {
		this.dataExpress = dataExpress;
	}
}
