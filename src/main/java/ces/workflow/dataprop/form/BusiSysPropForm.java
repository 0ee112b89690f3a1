/*
 * Form bean wrapping a BusiSysProp model. getModel creates an empty one lazily, so it never
 * returns null.
 */
package ces.workflow.dataprop.form;

import ces.workflow.app.form.BaseForm;
import ces.workflow.wapi.dataprop.BusiSysProp;

public class BusiSysPropForm extends BaseForm {

	private BusiSysProp model;

	public BusiSysProp getModel() {
		if(null == model){
			model = new BusiSysProp();
		}
		return model;
	}

	public void setModel(BusiSysProp model) {
		this.model = model;
	}

	
}
