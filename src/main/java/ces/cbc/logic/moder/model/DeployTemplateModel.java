package ces.cbc.logic.moder.model;

/**
 * 模板模型的配置
 * 
 * <p>
 * Title: DeployTemplateModel
 * </p>
 * 
 * <p>
 * Description: DeployTemplateModel
 * </p>
 * 
 * 
 * 
 */
public class DeployTemplateModel {

}
