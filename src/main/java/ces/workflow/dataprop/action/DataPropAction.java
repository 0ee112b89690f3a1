package ces.workflow.dataprop.action;

import ces.workflow.dataprop.form.DataPropForm;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.dataprop.DataPropMappingModel;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.WorkflowProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
    if(packageId != null){
      WorkflowProcess p = Coflow.getDefineService().getProcess(packageId,packageVersion,processId);
      setAttributeLists(p, request);
      // the activities as WfAuthAction lists them ([id, name], start and finish left out), each
      // with its saved mappings (activity id to data-property name to DataPropMappingModel)
      List activityList = new ArrayList();
      Map activityMappings = new HashMap();
      for(Iterator i = p.getActivities().iterator(); i.hasNext();){
        Activity a = (Activity) i.next();
        if("start".equalsIgnoreCase(a.getType()) || "finish".equalsIgnoreCase(a.getType())) continue;
        activityList.add(new String[]{a.getId(), a.getName()});
        activityMappings.put(a.getId(), Coflow.getDataPropAccess()
                               .getDataPropMappingByActiveId(packageId, processId, a.getId()));
      }
      request.setAttribute("activityList", activityList);
      request.setAttribute("activityMappings", activityMappings);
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
    if(packageId != null){
      WorkflowProcess p = Coflow.getDefineService()
                            .getProcess(packageId,packageVersion,processId);
      setAttributeLists(p, request);
      // the activity's saved mappings: data-property name to DataPropMappingModel
      request.setAttribute("dataPropMappings", Coflow.getDataPropAccess()
          .getDataPropMappingByActiveId(packageId, processId, dataPropForm.getActivityId()));
    }
    return mapping.findForward("activity");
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
    String[] pi = dataPropForm.getFullPackageId().split(",");
    WorkflowProcess p = Coflow.getDefineService().getProcess(pi[0], pi[1], pi[2]);
    Activity a = p.getActivity(dataPropForm.getActivityId());
    // each posted row maps a data field (dataProp) to the expression of its value (dataExpress);
    // a row with no data field chosen is left out
    List mappings = new ArrayList();
    String[] props = dataPropForm.getDataProp();
    for(int i = 0; props != null && i < props.length; i++){
      if(props[i].length() == 0) continue;
      DataPropMappingModel m = new DataPropMappingModel();
      m.setDataPropName(props[i]);
      m.setDataExpress(dataPropForm.getDataExpress()[i]);
      mappings.add(m);
    }
    Coflow.getDataPropAccess().saveDataProp(pi[0], pi[1], p.getParent().getName(), pi[2], p.getName(),
        dataPropForm.getActivityId(), a == null ? null : a.getName(), mappings);
    return dataPropDisp(mapping, form, request, response);
  }

  /** The process's data fields: selectAttributeIdList (ids) and selectAttributeNameList (names). */
  private void setAttributeLists(WorkflowProcess p, HttpServletRequest request)
  {
    List attrIds = new ArrayList();
    List attrNames = new ArrayList();
    for(Iterator i = p.getDataFields().iterator(); i.hasNext();){
      DataField d = (DataField) i.next();
      attrIds.add(d.getId());
      attrNames.add(d.getName());
    }
    request.setAttribute("selectAttributeIdList", attrIds);
    request.setAttribute("selectAttributeNameList", attrNames);
  }

  /**
   * Method getDataPropMapping
   * @param mapping String
   */
  public void getDataPropMapping(String mapping)
  {

  }
}
