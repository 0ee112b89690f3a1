/*
 * Struts form base that carries a formOp string alongside the fields that subclasses add.
 */
package ces.workflow.app.form;

import org.apache.struts.action.ActionForm;

/**
 * 封装BaseForm
 * @package ces.workflow.app.form
 */
public class BaseForm extends ActionForm {
	private static final long serialVersionUID = 1L;
	private String formOp;
	public String getFormOp() {
		return formOp;
	}
	public void setFormOp(String formOp) {
		this.formOp = formOp;
	}
}
