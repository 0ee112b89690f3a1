/*
 * Struts dispatch action whose saveQueryModel handler reads the query, tree, list, processInfo and
 * orderField request parameters, writes them to the console and the log, and always forwards to
 * the saveSuccess mapping.
 */
package ces.workflow.app.action;

import ces.coral.log.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 专门用于保存查询定义模型的Action
 * @package ces.workflow.app.action
 */
public class QueryModelAction extends BaseAction {
	
	private Logger log = new Logger(QueryModelAction.class);
	
	/**
	 * DispatchAction selects this handler by method name, and any parameter absent from the
	 * request comes back from getParameter as null.
	 */
	public ActionForward saveQueryModel(ActionMapping mapping, ActionForm form
				, HttpServletRequest request, HttpServletResponse response) throws Exception{
		String result = "saveSuccess";
		
		String query = request.getParameter("query");
		System.out.println(" query = " + query);
		String tree = request.getParameter("tree");
		String list = request.getParameter("list");
		String processInfo = request.getParameter("processInfo");
		String orderField=request.getParameter("orderField");
		log.info(" 树 ： \n" + tree);
		log.info(" list = " + list);
		log.info(" processInfo = " + processInfo);
		log.info(query);
		log.info(orderField);
		return mapping.findForward(result);
	}

}
