/*
 * Struts form for the page wizard, holding the chosen parent project, module and business object
 * names plus a PageWizardModel.
 */
package ces.cbc.logic.moder.form;

import ces.cbc.logic.moder.model.PageWizardModel;

public class PageWizardForm extends BaseForm {
    private String parentProj;
    private String parentModule;
    private String busiObj;
    private PageWizardModel pageWizardModel;

    public String getParentProj() {
        return parentProj;
    }

    public void setParentProj(String parentProj) {
        this.parentProj = parentProj;
    }

    public String getParentModule() {
        return parentModule;
    }

    public void setParentModule(String parentModule) {
        this.parentModule = parentModule;
    }

    public String getBusiObj() {
        return busiObj;
    }

    public void setBusiObj(String busiObj) {
        this.busiObj = busiObj;
    }

    /**
     * Never returns null: a missing model, including one cleared through setPageWizardModel(null),
     * is replaced by a new empty one on read.
     */
    public PageWizardModel getPageWizardModel() {
        if (pageWizardModel == null) {
            pageWizardModel = new PageWizardModel();
        }
        return pageWizardModel;
    }

    public void setPageWizardModel(PageWizardModel pageWizardModel) {
        this.pageWizardModel = pageWizardModel;
    }
}
