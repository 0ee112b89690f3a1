/*
 * Serves workflow log management as a Struts dispatch action, with one handler that renders the
 * log list page and two that answer asynchronous requests with XML. Every handler first reads the
 * user id from the session attribute "currentUserId" and stops with a login forward or a plain
 * "login" body when it is missing. listLog passes the filter and paging values from LogForm to
 * LogManageOp, then stores the result page, the total, the preselected strings and the dropdown
 * lists back on the form for the view.
 */
package ces.workflow.logmanage.action;

import ces.coral.log.Logger;
import ces.workflow.logmanage.form.LogForm;
import ces.workflow.logmanage.manage.LogManageOp;

import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class LogAction extends DispatchAction {

	/**
	 * Used only by the XML handlers to record a failed session lookup; listLog prints the stack
	 * trace instead.
	 */
	private Logger log = new Logger(LogAction.class);
	
	/**
	 * Builds the log list page; the query and the count get the same filters so the total matches
	 * the result set, and only the query also takes currentPage and txtNumPerPage.
	 */
	public ActionForward listLog(ActionMapping mapping, ActionForm form, HttpServletRequest request,
    HttpServletResponse response) throws Exception {
		LogForm logForm = (LogForm)form;
		String result = "listLog";
		LogManageOp op = new LogManageOp();
		
		String userId = "";
    	// No signed-in user (a missing attribute), a failed cast or a session error leads to the
    	// login forward.
    	try {
    		userId = (String)request.getSession().getAttribute("currentUserId");
        }
        catch (Exception e) {
            e.printStackTrace();
            result = "login";
            return mapping.findForward(result);
        }
        if (userId == null) {
            return mapping.findForward("login");
        }
        
		
		String processInfo = logForm.getProcessInfo();
		String actionTp = logForm.getActionType();
		String processInstanceId = logForm.getProcessInstanceId();
		String activityInstanceId = logForm.getActivityInstanceId();
		
		String currentPage = logForm.getCurrentPage();
		String txtNumPerPage = logForm.getTxtNumPerPage();
		String beginTime = logForm.getBeginTime();
	    String endTime = logForm.getEndTime();
	        
	    Vector resultVector = op.queryLog(userId,processInfo,actionTp,currentPage,txtNumPerPage,
	    		beginTime,endTime,processInstanceId,activityInstanceId);
	    // Counts with the same filters but no paging values, giving the total across all pages.
	    int totalActionLog = op.getTotalActionLog(userId,processInfo,actionTp,
	    		beginTime,endTime,processInstanceId,activityInstanceId);
	    
	    // Each lookup turns a raw selection into a string of the form ...$=value, which the blocks
	    // below parse.
	    String defaultProcessString = op.getWorkflowProcessStr(processInfo);
	    logForm.setDefaultProcessString(defaultProcessString);
	    
	    String defaultProcessInstanceIdString = op.getProcessInstance(userId,processInfo,processInstanceId);
	    logForm.setDefaultProcessInstanceIdString(defaultProcessInstanceIdString);
	  
	    String defaultActivityInstanceIdString = op.getActivityInstance(userId,processInfo,processInstanceId,activityInstanceId);
	    logForm.setDefaultActivityInstanceIdString(defaultActivityInstanceIdString);
	    
	    String defaultLogActionType = op.getActionType(actionTp);
	    logForm.setDefaultLogActionType(defaultLogActionType);
	    
	    // processTemp stays empty unless a specific process is chosen and is then reused as the
	    // process argument of the activity lookup, so the process block must run before the
	    // instance block.
	    String listProcessInstanceIdString = "";
	    String listActivityInstanceIdString = "";
	    String processTemp = "";
	    // A null, blank or 全部$=-prefixed string means no specific process, and the instance list
	    // on the form then keeps its current value; otherwise the text after the first $= is used,
	    // e.g. "X$=p1" gives "p1".
	    if(defaultProcessString != null && defaultProcessString.trim().length()>0 && !defaultProcessString.startsWith("全部$=") ){
	    	String values = defaultProcessString.substring(defaultProcessString.indexOf("$=")+2, defaultProcessString.length());
	    	processTemp = values;
	    	listProcessInstanceIdString = op.getProcessInstanceByProcess(userId, values);
	    	logForm.setListProcessInstanceIdString(listProcessInstanceIdString);
	    }
	    // Same parsing for the instance selection; the activity list is narrowed by the parsed
	    // process, which may be empty, and the parsed instance id.
	    if(defaultProcessInstanceIdString != null && defaultProcessInstanceIdString.trim().length()>0 && !defaultProcessInstanceIdString.startsWith("全部$=") ){
	    	String values = defaultProcessInstanceIdString.substring(defaultProcessInstanceIdString.indexOf("$=")+2, defaultProcessInstanceIdString.length());
	    	listActivityInstanceIdString = op.getActivityInstanceByProcessInst(userId, processTemp, values);
	    	logForm.setListActivityInstanceIdString(listActivityInstanceIdString);
	    }
        
      
        logForm.setResultVector(resultVector);
        logForm.setTotalActionLog(totalActionLog);
        
        logForm.setListProcessString(op.getAllWorkflowProcessListStr());
        logForm.setAllLogActionType(op.getAllLogActionType());
	    
		
		return mapping.findForward(result);
	}
	
	
	/**
	 * Returns the process instances of the processInfo parameter as
	 * <response><okstring>...</okstring></response>; without a session user it writes the bare
	 * text "login" as HTML instead of XML.
	 */
	public ActionForward getProcessInstanceByProcess(ActionMapping mapping, ActionForm form, HttpServletRequest request,
    HttpServletResponse response) throws Exception {
        response.setContentType("text/plain; charset=utf-8");
		String processInfo = request.getParameter("processInfo");
		
		String userId = "";
		String msg = "";
		try {
    		userId = (String)request.getSession().getAttribute("currentUserId");
        }
        catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(), e);
            response.setContentType("text/html;charset=utf-8");
            msg="login";
    		response.getWriter().write(msg);
            return null;
        }
        
        if (userId == null) {
            response.setContentType("text/html;charset=utf-8");
            msg="login";
    		response.getWriter().write(msg);
            return null;
        }
    	LogManageOp op = new LogManageOp();
    	String okStr = op.getProcessInstanceByProcess(userId, processInfo);

    	//设置相应的字符编码
    	request.setCharacterEncoding("utf-8");
    	// Replaces the plain-text type set at entry now that an XML body follows, and no-cache
    	// asks clients to revalidate instead of reusing an earlier reply.
    	response.setContentType("text/xml;charset=utf-8");
    	response.setHeader("Cache-Control", "no-cache");
    	PrintWriter out = response.getWriter();
    	StringBuffer sb = new StringBuffer();
    	sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
    	sb.append("<response>");
    	sb.append("<okstring>").append(okStr).append("</okstring>");
    	sb.append("</response>");
    	out.println(sb.toString());
    	// Closing the writer commits the body, and returning null tells Struts that no forward
    	// follows.
    	out.close();
    	return null;
	}
	
	
	/**
	 * Same protocol as getProcessInstanceByProcess, but lists activity instances for the
	 * processInfo and processInstanceId parameters together.
	 */
	public ActionForward getActivityInstanceByProcess(ActionMapping mapping, ActionForm form, HttpServletRequest request,
    HttpServletResponse response) throws Exception {
        response.setContentType("text/plain; charset=utf-8");
		String processInfo = request.getParameter("processInfo");
		String processInstanceId = request.getParameter("processInstanceId");
		
		String userId = "";
		String msg = "";
		try {
    		userId = (String)request.getSession().getAttribute("currentUserId");
        }
        catch (Exception e) {
            e.printStackTrace();
            log.error(e.getMessage(), e);
            response.setContentType("text/html;charset=utf-8");
            msg="login";
    		response.getWriter().write(msg);
            return null;
        }
        
        if (userId == null) {
            response.setContentType("text/html;charset=utf-8");
            msg="login";
    		response.getWriter().write(msg);
            return null;
        }
    	LogManageOp op = new LogManageOp();
    	String okStr = op.getActivityInstanceByProcessInst(userId, processInfo, processInstanceId);

    	//设置相应的字符编码
    	request.setCharacterEncoding("utf-8");
    	response.setContentType("text/xml;charset=utf-8");
    	response.setHeader("Cache-Control", "no-cache");
    	PrintWriter out = response.getWriter();
    	StringBuffer sb = new StringBuffer();
    	sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
    	sb.append("<response>");
    	sb.append("<okstring>").append(okStr).append("</okstring>");
    	sb.append("</response>");
    	out.println(sb.toString());
    	out.close();
    	return null;
	}

}
