/*
 * Struts form pairing a ProjectModel with a BusiModuleModel, each created on first access.
 */
package ces.cbc.logic.moder.form;

import ces.cbc.logic.moder.model.BusiModuleModel;
import ces.cbc.logic.moder.model.ProjectModel;

public class ProjectForm extends BaseForm {

	private ProjectModel model;
    private BusiModuleModel busiModule;

    /**
     * An absent model, including one set to null, becomes a new empty one here.
     */
    public ProjectModel getModel() {
        if (model == null) {
            model = new ProjectModel();
        }
        return model;
    }

    public void setModel(ProjectModel model) {
        this.model = model;
    }

    public BusiModuleModel getBusiModule() {
        if (busiModule == null) {
            busiModule = new BusiModuleModel();
        }
        return busiModule;
    }

    public void setBusiModule(BusiModuleModel busiModule) {
        this.busiModule = busiModule;
    }
}
