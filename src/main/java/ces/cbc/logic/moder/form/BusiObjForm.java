/*
 * Struts form for a business object, carrying parent project and module names as strings beside a
 * BusiObjModel.
 */
package ces.cbc.logic.moder.form;

import ces.cbc.logic.moder.model.BusiObjModel;

public class BusiObjForm extends BaseForm {

	private String parentProjectName;

	private String parentModuleName;
    private BusiObjModel busiObjModel;

    /**
     * Builds an empty model on first read, so nested model properties can be filled or read
     * without a null check.
     */
    public BusiObjModel getBusiObjModel() {
        if (busiObjModel == null) {
            busiObjModel = new BusiObjModel();
        }

        return busiObjModel;
    }

    public void setBusiObjModel(BusiObjModel busiObjModel) {
        this.busiObjModel = busiObjModel;
    }

	public String getParentProjectName() {
		return parentProjectName;
	}

	public void setParentProjectName(String parentProjectName) {
		this.parentProjectName = parentProjectName;
	}

	public String getParentModuleName() {
		return parentModuleName;
	}

	public void setParentModuleName(String parentModuleName) {
		this.parentModuleName = parentModuleName;
	}
}
