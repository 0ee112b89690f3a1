/*
 * Struts form base holding one string property, formOp, which subclasses such as LogForm inherit.
 */
package ces.workflow.logmanage.form;

import org.apache.struts.action.ActionForm;

/**
 * 表单基类: 提供op属性
 * 
 */
public class BaseForm extends ActionForm {
    private static final long serialVersionUID = 1L;

    /** 表单操作类型 */
    private String formOp;

    public String getFormOp() {
        return formOp;
    }

    public void setFormOp(String formOp) {
        this.formOp = formOp;
    }
}
