package ces.workflow.dataprop.action;

import ces.workflow.core.dataprop.BusiSysPropManager;
import ces.workflow.dataprop.form.BusiSysPropForm;
import ces.workflow.wapi.dataprop.BusiSysProp;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 *  Class name: BusiSysPropAction<br>
 *
 *  @see BusiSysPropForm
 */
public class BusiSysPropAction extends DispatchAction
{
  /**
   * 日志
   */
  protected Log log = LogFactory.getLog(BusiSysPropAction.class);

  /**
   * Method query
   * 查询业务系统属性列表
   * @return ActionForward
   * @see ActionForward
   */
  public ActionForward query(ActionMapping mapping, ActionForm form,
                             HttpServletRequest request,
                             HttpServletResponse response) throws Exception
  {
    BusiSysPropForm busiSysPropForm = (BusiSysPropForm) form;
    if(busiSysPropForm == null) busiSysPropForm = new BusiSysPropForm();
    BusiSysPropManager busiSysPropManager = getBusiSysPropManager();
    Iterator busiSysPropIetrator = busiSysPropManager.getBusiSysPropIterator();
    request.setAttribute("busiSysProps",busiSysPropIetrator);
    return mapping.findForward("query");
  }

  /**
   * Method addDisp
   * 新增-页面显示
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward addDisp(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
  {
    BusiSysPropForm busiSysPropForm = (BusiSysPropForm) form;
    if(busiSysPropForm == null) busiSysPropForm = new BusiSysPropForm();
    return mapping.findForward("detail");
  }
  
  /**
   * Method add
   * 新增
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward add(ActionMapping mapping, ActionForm form,
                           HttpServletRequest request,
                           HttpServletResponse response) throws Exception
  {
	try{
	  BusiSysPropForm busiSysPropForm = (BusiSysPropForm) form;
	  if(busiSysPropForm == null) busiSysPropForm = new BusiSysPropForm();
    
      BusiSysPropManager busiSysPropManager = getBusiSysPropManager();
      BusiSysProp busiSysProp = busiSysPropForm.getModel();
      busiSysPropManager.addBusiSysProp(busiSysProp);
      busiSysPropManager.save();
      return query(mapping,form,request,response);
	}catch(IOException ioE){
	  log.error(ioE.getMessage(),ioE);
	  ioE.printStackTrace();
	  throw ioE;
	}
  }

  /**
   * Method updateDisp
   * 更新-页面显示
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward updateDisp(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception
  {
    BusiSysPropForm busiSysPropForm = (BusiSysPropForm) form;
    if(busiSysPropForm == null) busiSysPropForm = new BusiSysPropForm();
    BusiSysProp busiSysProp = busiSysPropForm.getModel();
    BusiSysPropManager busiSysPropManager = getBusiSysPropManager();
    BusiSysProp dbBusiSysProp
      = busiSysPropManager.getBusiSysProp(busiSysProp.getPropName());
    busiSysPropForm.setModel(dbBusiSysProp);
    busiSysPropForm.setFormOp("upate");
    return mapping.findForward("detail");
  }
  
  /**
   * Method update
   * 更新
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward update(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) throws Exception
  {
	try{
	  BusiSysPropForm busiSysPropForm = (BusiSysPropForm) form;
	  if(busiSysPropForm == null) busiSysPropForm = new BusiSysPropForm();
	  
      BusiSysPropManager busiSysPropManager = getBusiSysPropManager();
      BusiSysProp busiSysProp = busiSysPropForm.getModel();
      busiSysPropManager.updateBusiSysProp(busiSysProp);
      busiSysPropManager.save();
      return query(mapping,form,request,response);
	}catch(IOException ioE){
	  log.error(ioE.getMessage(),ioE);
	  ioE.printStackTrace();
	  throw ioE;
	}
  }

  /**
   * Method veiwDisp
   * 查看-页面显示
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward veiwDisp(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception
  {
    BusiSysPropForm busiSysPropForm = (BusiSysPropForm) form;
    if(busiSysPropForm == null) busiSysPropForm = new BusiSysPropForm();
    BusiSysProp busiSysProp = busiSysPropForm.getModel();
    BusiSysPropManager busiSysPropManager = getBusiSysPropManager();
    BusiSysProp dbBusiSysProp
      = busiSysPropManager.getBusiSysProp(busiSysProp.getPropName());
    busiSysPropForm.setModel(dbBusiSysProp);
    busiSysPropForm.setFormOp("view");
    return mapping.findForward("detail");
  }
  
  /**
   * Method delete
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward delete(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) throws Exception
  {
	try{
	  BusiSysPropForm busiSysPropForm = (BusiSysPropForm) form;
	  if(busiSysPropForm == null) busiSysPropForm = new BusiSysPropForm();
	  BusiSysProp busiSysProp = busiSysPropForm.getModel();
	  String propName = busiSysProp.getPropName();
      BusiSysPropManager busiSysPropManager = getBusiSysPropManager();
      busiSysPropManager.deleteBusiSysProp(propName);
      busiSysPropManager.save();
      // back to the list, as add and update do (the detail page would show the deleted one)
      return query(mapping,form,request,response);
	}catch(IOException ioE){
	  log.error(ioE.getMessage(),ioE);
	  ioE.printStackTrace();
	  throw ioE;
	}
  }

  /**
   * Method getBusiSysPropManager.
   * @return BusiSysPropManager
   * @see BusiSysPropManager
   */
  public BusiSysPropManager getBusiSysPropManager()
  {
    return BusiSysPropManager.getInstance();
  }
}
