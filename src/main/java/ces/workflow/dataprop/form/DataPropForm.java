package ces.workflow.dataprop.form;

import ces.workflow.app.form.BaseForm;

/**
 * Form bean of DataPropAction. fullPackageId is "packageId,packageVersion,processId".
 */
public class DataPropForm extends BaseForm {

	private static final long serialVersionUID = 1L;

	private String fullPackageId;

	public String getFullPackageId() {
		return fullPackageId;
	}

	public void setFullPackageId(String fullPackageId) {
		this.fullPackageId = fullPackageId;
	}
}
