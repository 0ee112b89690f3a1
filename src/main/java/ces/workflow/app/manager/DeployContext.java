/*
 * Carries the two inputs of QueryDeployEngine.deployQuery: the path of the JSP file to generate
 * and the QueryModel whose fields and settings fill the template.
 */
package ces.workflow.app.manager;

import ces.workflow.wapi.querydefine.QueryModel;

/**
 * 查询部署上下文
 * @package ces.workflow.app.manager
 */
public class DeployContext {
	
	private String deployJspFileName;//部署的JSP页面文件名
	private QueryModel queryModel;
		
	public String getDeployJspFileName() {
		return deployJspFileName;
	}
	public void setDeployJspFileName(String deployJspFileName) {
		this.deployJspFileName = deployJspFileName;
	}
	public QueryModel getQueryModel() {
		return queryModel;
	}
	public void setQueryModel(QueryModel queryModel) {
		this.queryModel = queryModel;
	}
	
}
