package ces.workflow.dataprop.action;

import ces.workflow.dataprop.form.DataPropForm;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.define.WorkflowProcess;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 *  Class name: DataPropAction<br>
 *
 *  @see DataPropForm
 */
public class DataPropAction extends DispatchAction
{
  /**
   * Method activityList
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward activityList(ActionMapping mapping, ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response) throws Exception
  {
    DataPropForm dataPropForm = (DataPropForm) form;
    if(dataPropForm == null) dataPropForm = new DataPropForm();
    String processInfo =  dataPropForm.getFullPackageId();
    String packageId = "";
    String packageVersion = "";
    String processId = "";
    if(processInfo != null){
      String[] pi  = processInfo.split(",");
      if(pi.length == 3){
        packageId = pi[0];
        packageVersion = pi[1];
        processId = pi[2];
      }
    }
    String attrName = "";
    if(packageId != null){
      WorkflowProcess p = Coflow.getDefineService().getProcess(packageId,packageVersion,processId);
      p.getDataFields();
      request.setAttribute("selectAttributeIdList", attrName);
      request.setAttribute("selectAttributeNameList", attrName);
    }
    return mapping.findForward("list");
  }
  
  /**
   * Method dataPropDisp
   * 数据属性-页面显示
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward dataPropDisp(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception
  {
    DataPropForm dataPropForm = (DataPropForm) form;
    if(dataPropForm == null) dataPropForm = new DataPropForm();
    String processInfo =  dataPropForm.getFullPackageId();
    String packageId = "";
    String packageVersion = "";
    String processId = "";
    if(processInfo != null){
      String[] pi  = processInfo.split(",");
      if(pi.length == 3){
        packageId = pi[0];
        packageVersion = pi[1];
        processId = pi[2];
      }
    }
    String attrName = "";
    if(packageId != null){
      WorkflowProcess p = Coflow.getDefineService()
                            .getProcess(packageId,packageVersion,processId);
      p.getDataFields();
      request.setAttribute("selectAttributeIdList", attrName);
      request.setAttribute("selectAttributeNameList", attrName);
    }
    return mapping.findForward("list");
  }

  /**
   * Method dataPropSave
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward dataPropSave(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception
  {
    DataPropForm dataPropForm = (DataPropForm) form;
    return null;
  }

  /**
   * Method getDataPropMapping
   * @param mapping String
   */
  public void getDataPropMapping(String mapping)
  {

  }
}
