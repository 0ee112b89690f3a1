/*
 * Struts ActionForm base adding formOp, a string property inherited by several forms here.
 */
package ces.cbc.logic.moder.form;

import org.apache.struts.action.ActionForm;

public class BaseForm extends ActionForm {

	private String formOp;

    public String getFormOp() {
        return formOp;
    }

    public void setFormOp(String formOp) {
        this.formOp = formOp;
    }
}
