/*
 * Struts actions that list, edit, add, check, save and delete page templates kept in the workflow
 * page XML, and copy files for them. Each request reparses the whole module tree with
 * Coflow.getPageXmlAccess().parserPageXml(null), treats element 0 as the root, and finds the
 * current module by name among the root's child modules. Saves and deletes change that parsed tree
 * in memory and write all of it back with updatePageXml. The form and list views fill request
 * attributes and forward to a JSP, while pageInfo, checkPageModelTitle, deletePageModel and
 * updateFile write the response themselves and return null. Files are copied from CES home's
 * PageFileFolder into a directory under the web-application root; the recursive helpers find that
 * directory by walking module parents.
 */
package ces.cbc.logic.moder.action;

import ces.coral.file.CesGlobals;
import ces.coral.grid.GridData;
import ces.coral.grid.GridDataEngine;
import ces.coral.grid.GridField;
import ces.coral.grid.GridRecord;
import ces.workflow.core.page.zeus.Module;
import ces.workflow.core.page.zeus.PageModel;
import ces.workflow.core.page.zeus.PageModelPara;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.page.WFModule;
import ces.workflow.wapi.page.WFPageException;
import ces.workflow.wapi.page.WFPageModel;
import ces.workflow.wapi.page.WFPageXmlAccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * Each public method taking mapping, form, request and response is one action entry point; the
 * logger is the only instance field, so no request state is kept between calls.
 */
public class PageModelAction extends BaseAction {

	private Log logger = LogFactory.getLog(getClass());

	// The folder of CES home that plug-in and copied files are read from.
	public static final String PAGE_FILE_FOLDER = "/PageFileFolder";

	/**
	 * Builds one String[5] row per page of the current module (title, JSP path, draft path, type,
	 * status) for the list view.
	 */
	public ActionForward listPageModel(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		String result = "displayPageModel";
		DynaActionForm thisForm = (DynaActionForm) form;
		
		String pageType = request.getParameter("pageType");
		String pageStatus = request.getParameter("pageStatus");
		
		String currentModuleName = request.getParameter("currentModuleName");
		
		// A module name in the request wins over the form's; the form value is the fallback when
		// the parameter is absent or blank.
		if (currentModuleName == null
				|| currentModuleName.trim().length() == 0) {

			// String.valueOf turns a null form value into the text "null", which passes the length
			// test below and is looked up as a module name.
			currentModuleName = String.valueOf(thisForm
					.get("currentModuleName"));
		}
		
		// Stays empty when there is no module name, no parsed modules or no matching module, yet
		// the view is still shown.
		List pageModeles = new ArrayList();
		if (currentModuleName != null && currentModuleName.trim().length() > 0) {
			// Storing the name in the form keeps it for the following requests from the same view.
			thisForm.set("currentModuleName", currentModuleName);
			try {
				// 获取页面配置XML所有内容
				List modules = Coflow.getPageXmlAccess().parserPageXml(null);
				// 获得配置文件中的根模块
				Module root = null;
				// Only element 0 of the parsed list is used as the root; the new Module() is
				// replaced at once.
				if (modules != null && modules.size() > 0) {
					root = new Module();
					root = (Module) modules.get(0);
				}
				// 目录模块内容
				if (root != null) {
					// 获取根目录节点下的子目录节点
					List childModules = root.getChildModules();
					// 有子模块
					if (childModules != null && childModules.size() > 0) {
						// 获得当前模块节点
						WFModule currentModule = Coflow.getPageXmlAccess()
								.getMduleForList(currentModuleName,
										childModules);
						// A module that isn't found leaves the list empty rather than failing.
						if (currentModule != null) {
							// 获得子页面模板
							List childPageModeles = currentModule
									.getChildPageModels();
							String[] info = null;
							PageModel childPage = null;
							if (childPageModeles != null
									&& childPageModeles.size() > 0) {
								for (int i = 0; i < childPageModeles.size(); i++) {
									childPage = new PageModel();
									childPage = (PageModel) childPageModeles
											.get(i);
									info = new String[5];
									// Null fields become "", so the view never sees null cells in
									// a row.
									info[0] = String
											.valueOf((childPage.getTitle() == null ? ""
													: childPage.getTitle()));
									info[1] = childPage.getJspPath() == null ? ""
											: childPage.getJspPath();
									info[2] = childPage.getDraftPath() == null ? ""
											: childPage.getDraftPath();
									info[3] = childPage.getPageType() == null ? ""
											: childPage.getPageType();
									info[4] = childPage.getPageStatus() == null ? ""
											: childPage.getPageStatus();
									pageModeles.add(info);
								}
							}
						}

					}
				}
			} catch (WFPageException e) {
				logger.error(e.toString(), e);
				// The attributes below are still set, so the failure view gets an empty or partial
				// list.
				result = "failure";
			}
		}

		request.setAttribute("pageModeles", pageModeles);
		// These echo the raw request parameters and may be null.
		request.setAttribute("pageStatus", pageStatus);
		request.setAttribute("pageType", pageType);

		return mapping.findForward(result);
	}

	/**
	 * Loads one page's fields and parameter rows into the form for editing; the page is picked by
	 * the title in ids[0].
	 */
	public ActionForward displayUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		String result = "updatePageModelDetail";
		DynaActionForm daf = (DynaActionForm) form;
		
		// When ids is non-null it must hold at least one element, since ids[0] is read below.
		String[] ids = (String[]) daf.get("ids");
		// Read before the page's own values are copied into the form, so the pageType and
		// pageStatus attributes below carry the incoming form values, not the page's.
		String pageType = 	String.valueOf(daf.get("pageType") == null ? ""
														: daf.get("pageType"));
		String pageStatus = String.valueOf(daf.get("pageStatus") == null ? ""
				: daf.get("pageStatus"));
		
		// With no ids the empty title only matches a page whose title is "".
		String pageTitle = "";
		if(ids!=null){
			pageTitle = ids[0];
		}
		
		String moduleName = String
				.valueOf(daf.get("currentModuleName") == null ? ""
						: daf.get("currentModuleName"));
		List childParaList = new ArrayList();
		try {
			// 获取页面配置XML所有内容
			List modules = Coflow.getPageXmlAccess().parserPageXml(null);
			WFModule currentModule = Coflow.getPageXmlAccess().getMduleForList(
					moduleName,
					((Module) modules.get(0)).getChildModules());
			PageModel page = null;
			if (currentModule != null && currentModule.getChildPageModels() != null) {
				// The loop doesn't stop at a match, so the last page with the wanted title is
				// used; every page must have a non-null title.
				for (int i = 0; i < currentModule.getChildPageModels().size(); i++) {
					if (((PageModel) (currentModule.getChildPageModels().get(i)))
							.getTitle().equals(pageTitle)) {
						page = new PageModel();
						page = (PageModel) currentModule.getChildPageModels()
								.get(i);
					}
				}
			}
			if (page != null) {
				daf.set("title", page.getTitle());
				daf.set("pathPageModel", page.getJspPath());
				daf.set("draft-path", page.getDraftPath());
				// titleOld and pageTypeOld keep the values as loaded, so savePageModel can find
				// and replace this page even after its title or type is changed in the form.
				daf.set("titleOld", page.getTitle());
				daf.set("pageType", page.getPageType());
				daf.set("pageTypeOld", page.getPageType());
				daf.set("pageStatus", page.getPageStatus());
				daf.set("updateXmlPath", page.getUpdateXmlPath());
				daf.set("updateJspPath", page.getUpdateJspPath());
				String[] info = null;
				PageModelPara childPara = null;
				if (page.getParaList() != null) {
					for (int k = 0; k < page.getParaList().size(); k++) {
						childPara = new PageModelPara();
						childPara = (PageModelPara) page.getParaList().get(k);
						// Columns: title, id, index, mode, data type, description, then the title
						// again; savePageModel builds rows of the same shape.
						info = new String[7];
						info[0] = childPara.getTitle() == null ? "" : childPara
								.getTitle();
						info[1] = childPara.getId() == null ? "" : childPara
								.getId();
						info[2] = childPara.getIndex() == null ? ""
								: childPara.getIndex();
						info[3] = childPara.getMode() == null ? "" : childPara
								.getMode();
						info[4] = childPara.getDataType() == null ? ""
								: childPara.getDataType();
						info[5] = childPara.getDesc() == null ? "" : childPara
								.getDesc();
						info[6] = childPara.getTitle() == null ? "" : childPara
								.getTitle();
						childParaList.add(info);
					}
				}
			}
		} catch (WFPageException e1) {
			logger.error(e1.toString(), e1);
			result = "failure";
		}
		
		// An empty list is set when the page isn't found or has no parameters.
		request.setAttribute("childParaList", childParaList);
		request.setAttribute("pageType", pageType);
		request.setAttribute("pageStatus", pageStatus);
		return mapping.findForward(result);
	}
	/**
	 * Clears the title, path, ids and titleOld fields so the form opens blank; an empty titleOld
	 * later makes savePageModel add a new page instead of replacing one.
	 */
	public ActionForward displayAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		String result = "addDetail";
		DynaActionForm daf = (DynaActionForm) form;
		List childParaList = new ArrayList();
		try {
			daf.set("title", null);
			daf.set("pathPageModel", null);
			daf.set("draft-path", null);
			daf.set("ids",null);
			daf.set("titleOld", null);
		} catch (Exception e) {
			// Any exception from a set sends the request to the failure view, still with an empty
			// parameter list.
			logger.error(e.toString());
			result = "failure";
		}
		request.setAttribute("childParaList", childParaList);
		return mapping.findForward(result);
	}

	/**
	 * Answers an XML request with a page's names and paths and whether its draft file exists on
	 * disk.
	 */
	public ActionForward pageInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			String result = "addDetail";
			DynaActionForm moduleForm = (DynaActionForm) form;
			String title = request.getParameter("title");
			// URLDecoder.decode throws on null, so the title parameter and the form's
			// currentModuleName are required.
			title = URLDecoder.decode(title, "utf8");
			String currentModuleName = (String) moduleForm
					.get("currentModuleName");

			currentModuleName = URLDecoder.decode(currentModuleName, "utf8");

			WFPageXmlAccess pageXmlAccess = Coflow.getPageXmlAccess();

			WFPageModel pageModel = pageXmlAccess.getPageModel(
					currentModuleName, title);

			// The web-application root, wherever CES home is.
			String confDirPath = CesGlobals.getAppRoot();
			String fileStep = File.separator;
			String url = "coral/devPlat/template/";
			// Example: app root "/app" and full draft path "root/m1/a.xml" give
			// "/app/coral/devPlat/template/root/m1/a.xml" where File.separator is "/".
			String draftFileUrl = confDirPath + fileStep + url
					+ pageModel.getFullDraftPath();
			File draftFile = new File(draftFileUrl);

			// Sent as the text "true" or "false" so the client can read it from the havefile
			// element.
			String haveFile = "false";
			if (draftFile.exists()) {
				haveFile = "true";
			}
			request.setCharacterEncoding("utf-8");
			response.setContentType("text/xml;charset=utf-8");
			response.setHeader("Cache-Control", "no-cache");
			PrintWriter out = response.getWriter();

			StringBuffer sb = new StringBuffer();

			sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
			sb.append("<response>");
			sb.append("<havefile>").append(haveFile).append("</havefile>");
			// pagename and pagetitle both carry the title.
			sb.append("<pagename>").append(pageModel.getTitle()).append(
					"</pagename>");
			sb.append("<pagetitle>").append(pageModel.getTitle()).append(
					"</pagetitle>");
			sb.append("<fullmoduletitle>").append(
					pageModel.getFullModuleTitle()).append("</fullmoduletitle>");
			sb.append("<currentmodulename>").append(
					pageModel.getCurrentModuleName())
					.append("</currentmodulename>");
			sb.append("<draftfilename>").append(pageModel.getFullDraftPath())
					.append("</draftfilename>");
			sb.append("<jspfilename>").append(pageModel.getFullPath()).append(
					"</jspfilename>");
			sb.append("</response>");
			out.println(sb.toString());
			out.close();
			// Returning null tells Struts no forward follows, as the answer is already written.
			return null;
		} catch (Exception genE) {
			genE.printStackTrace();
			// The exception is printed and then rethrown, so the caller still sees the failure.
			throw genE;
		}
	}

	/**
	 * 保存模板Action
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward savePageModel(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 返回目标
		String result = "addDetail";
		// 得到请求所有参数
		request.getParameterMap();

		DynaActionForm thisForm = (DynaActionForm) form;
		// Kept only to be put back into the form when the save ends in the edit view.
		String[] ids = (String[]) thisForm.get("ids");
		// Names of files to copy when the page type is the plug-in type handled below.
		String[] files = (String[]) thisForm.get("FILE");

		String pageTitle = "";

		// Empty or null means a new page; otherwise the page with this title in the current module
		// is replaced by the one built here.
		String titleOld = (String) thisForm.get("titleOld");
		// 当前模块名称字符串
		String currentModuleName = String.valueOf(thisForm
				.get("currentModuleName"));

		String title = String.valueOf(thisForm.get("title"));
		
		// The grid's insert, update and delete change sets, turned into records by
		// GridDataEngine.createGridData below.
		String insertContent = String.valueOf(thisForm.get("insertSql"));
		String updateContent = String.valueOf(thisForm.get("updateSql"));
		String deleteContent = String.valueOf(thisForm.get("deleteSql"));
		
		// A null form value becomes the text "null", so the fallbacks only apply to an empty or
		// blank value. Example: pageType "" and pageTypeOld "" give "自定义".
		String pageType = String.valueOf(thisForm.get("pageType"));
		if(pageType == null || pageType.trim().length()==0){
			pageType = String.valueOf(thisForm.get("pageTypeOld"));
			if(pageType == null || pageType.trim().length()==0){
				pageType = String.valueOf("自定义");
			}
		}
		
		// Same fallback chain as the type: pageStatus, then pageStatusOld, then "初始化".
		String pageStatus = String.valueOf(thisForm.get("pageStatus"));
		if(pageStatus == null || pageStatus.trim().length()==0){
			pageStatus = String.valueOf(thisForm.get("pageStatusOld"));
			if(pageStatus == null || pageStatus.trim().length()==0){
				pageStatus = String.valueOf("初始化");
			}
		}

		// 得到对模块记录的对象操作接口
		GridDataEngine gridDateEngine = new GridDataEngine();
		// 读取模块信息
		List modules = Coflow.getPageXmlAccess().parserPageXml(null);
		// Built from the form with nulls as ""; it is the page that will be added or put in place
		// of the old one.
		PageModel page = new PageModel();
		page.setTitle(String.valueOf(thisForm.get("title") == null ? ""
				: thisForm.get("title")));
		page.setJspPath(String.valueOf(thisForm.get("pathPageModel") == null ? ""
				: thisForm.get("pathPageModel")));
		page.setDraftPath(String
				.valueOf(thisForm.get("draft-path") == null ? ""
						: thisForm.get("draft-path")));
		page.setPageType(pageType);
		page.setPageStatus(pageStatus);

		List oldPageModelParaList = new ArrayList();
		// The old page supplies its parent and its parameter list, and the grid changes are
		// applied to a copy of that list.
		if (modules != null && modules.size() > 0) {

			// 取出原页面模板的参数和父模块
			Module root = (Module) modules.get(0);
			if (root.getChildModules() != null
					&& root.getChildModules().size() > 0) {
				WFPageModel pageOld = Coflow.getPageXmlAccess()
						.getPageModelForList(currentModuleName, titleOld,
								modules);
				if (pageOld != null) {
					page.setParent(pageOld.getParent());
					oldPageModelParaList.addAll(pageOld.getParaList());
				}
			}
		}
		String name = "";
		// A null form value is stored as the text "null".
		page.setUpdateJspPath(String.valueOf(thisForm.get("updateJspPath")));
		page.setUpdateXmlPath(String.valueOf(thisForm.get("updateXmlPath")));
		// A second parse, used only to find the module's directory, so the tree that gets saved is
		// not touched by this lookup.
		List parsedModules = Coflow.getPageXmlAccess().parserPageXml(null);
		// 获得路径
		String filePath = getInitFilePath(currentModuleName, parsedModules);
		// filePath ("root/m1") has no trailing separator; file names go after one.
		String path = getPath(request) +"/"+ filePath + "/";
		// Only pages of type "外挂" copy files; other types ignore FILE.
		if (pageType.equals("外挂")) {
			if (files != null && files.length > 0) {
				String filejspPath = path + page.getJspPath();
				for (int i = 0; i < files.length; i++) {
					name = files[i];
					// Blank entries are skipped; earlier files are already copied if a later one
					// is missing and throws.
					if(name==null || name.trim().length()==0){
						continue;
					}
					
					// Only the name counts: the file is read from CES home's PageFileFolder, and a
					// missing one is refused before the page's files are touched.
					File fi = new File(CesGlobals.getCesHome() + PAGE_FILE_FOLDER, new File(name).getName());
					if (!fi.isFile())
						throw new FileNotFoundException(fi.getPath());

					// The destination keeps the source file's bare name and is created with its
					// directories when absent.
					File file = new File(path + fi.getName());
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					// Swaps only a trailing ".jsp". Example: "/app/root/m1/a.jsp" becomes
					// "/app/root/m1/a.xml"; a JSP path without that ending leaves both paths the
					// same.
					String filexmlPath = filejspPath.replaceAll("\\.jsp$", ".xml");
					File filejsp = new File(filejspPath);
					File filexml = new File(filexmlPath);
					// The test runs on the raw form value; ".xml" must not be at index 0, while
					// ".jsp" below may be. A name holding both strings sets both update paths.
					if (name.indexOf(".xml") > 0) {
						// The page now points at the copied file, and its previous XML file is
						// removed.
						page.setUpdateXmlPath(fi.getName());
						//删除最初的xml文件
						if(filexml.exists()){
							filexml.delete();
						}
					}
					if (name.indexOf(".jsp") > -1) {
						page.setUpdateJspPath(fi.getName());
						//删除最初的JSP文件
						if(filejsp.exists()){
							// If the copied file has the same name as the page's JSP, the copy
							// below writes it again after this delete.
							filejsp.delete();
						}
					}
					// Copies in 1024-byte chunks until read returns no bytes; the nested finally
					// blocks close the input even if opening the output fails.
					FileInputStream in = new FileInputStream(fi);
					try {
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						try {
							byte[] buff = new byte[1024];
							int readLen = in.read(buff, 0, buff.length);
							while (readLen > 0) {
								fileOutputStream.write(buff, 0, readLen);
								readLen = in.read(buff, 0, buff.length);
							}
							fileOutputStream.flush();
						} finally {
							fileOutputStream.close();
						}
					} finally {
						in.close();
					}
				}
			}
		}

		// 获得模块的记录
		GridData gridDate = gridDateEngine.createGridData(insertContent,
				updateContent, deleteContent);
		PageModelPara childPara = null;
		// Each record's primary key is matched against a parameter's title; the op decides what is
		// done with it.
		Iterator gridRecordIterator = gridDate.getRecordIterator();
		while (gridRecordIterator.hasNext()) {
			GridRecord record = (GridRecord) gridRecordIterator.next();
			// 如果是update操作
			if (record.getOp().equals("update")) {
				// Reset per record so a parameter from an earlier record isn't appended again.
				childPara = null;
				if (oldPageModelParaList != null
						&& oldPageModelParaList.size() > 0) {
					for (int i = 0; i < oldPageModelParaList.size(); i++) {
						if ((((PageModelPara) oldPageModelParaList.get(i))
								.getTitle()).equals((String) record
								.getPrimaryKey())) {
							childPara = new PageModelPara();
							childPara = (PageModelPara) oldPageModelParaList
									.get(i);
							// The matched parameter is updated in place by pop, removed, and
							// appended again below, so an updated parameter moves to the end of
							// the list.
							pop(childPara, record);
							oldPageModelParaList.remove(oldPageModelParaList
									.get(i));
						}
					}
				}
				if (childPara != null) {
					oldPageModelParaList.add(childPara);
				}
			}
			if (record.getOp().equals("insert")) {
				// 获得更新模块下更新信息
				childPara = new PageModelPara();
				pop(childPara, record);
				childPara.setParent(page);
				oldPageModelParaList.add(childPara);
			}
			if (record.getOp().equals("delete")) {
				// 只需要唯一的键值
				String oldTitle = (String) record.getPrimaryKey();
				// 删除第一条标题相同的记录
				if (oldTitle != null && oldPageModelParaList != null
						&& oldPageModelParaList.size() > 0) {
					for (int i = 0; i < oldPageModelParaList.size(); i++) {
						if ((((PageModelPara) oldPageModelParaList.get(i))
								.getTitle()).equals(oldTitle)) {
							oldPageModelParaList.remove(oldPageModelParaList
									.get(i));
							break;
						}
					}
				}
			}
		}
		//这已经包含了所有该模板的参数
		page.setParaList(oldPageModelParaList);
		// Puts the page into the tree, replacing the titleOld page or appending; with no parsed
		// modules this is skipped but the write below still runs.
		if (modules != null && modules.size() > 0) {
			modules = InsertNodeIntoList(currentModuleName, titleOld, page,
					modules);
		}
		
		// The whole module tree is written back, not just this page.
		Coflow.getPageXmlAccess().updatePageXml(modules);
		// A non-empty titleOld means an edit, which ends in the edit view.
		if (titleOld != null && titleOld.trim().length() > 0) {
			result = "updatePageModelDetail";
		}
		// Rows have the same seven columns as in displayUpdate.
		List childParaList = new ArrayList();
		if (page.getParaList() != null) {
			String[] info = null;
			for (int k = 0; k < page.getParaList().size(); k++) {
				childPara = new PageModelPara();
				childPara = (PageModelPara) page.getParaList().get(k);
				info = new String[7];
				info[0] = childPara.getTitle() == null ? "" : childPara
						.getTitle();
				info[1] = childPara.getId() == null ? "" : childPara.getId();
				info[2] = childPara.getIndex() == null ? "" : childPara
						.getIndex();
				info[3] = childPara.getMode() == null ? "" : childPara.getMode();
				info[4] = childPara.getDataType() == null ? "" : childPara
						.getDataType();
				info[5] = childPara.getDesc() == null ? "" : childPara.getDesc();
				info[6] = childPara.getTitle() == null ? "" : childPara
						.getTitle();
				childParaList.add(info);
			}
		}
		request.setAttribute("childParaList", childParaList);
		
		request.setAttribute("pageType", pageType);
		request.setAttribute("pageStatus", pageStatus);
		

		if (result.equalsIgnoreCase("updatePageModelDetail")) {
			// displayUpdate finds the page again by ids[0], the title the edit view was opened
			// with.
			thisForm.set("ids", ids);
			thisForm.set("pageType", pageType);
			thisForm.set("pageStatus", pageStatus);
			//操作成功标志
			if(pageType.equalsIgnoreCase("自定义")){
				request.setAttribute("operatorSuccessFlag","true");
			}
			// displayUpdate reparses the saved XML and sets childParaList again, replacing the
			// list built above.
			return displayUpdate(mapping, thisForm, request, response);
		} else {
			return mapping.findForward(result);
		}

	}

	
	/**
	 * Writes a text answer saying whether a page title is free in the current module, for an add
	 * or an edit check.
	 */
	public ActionForward checkPageModelTitle(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/plain; charset=utf-8");
		// 转换成动态表单
		DynaActionForm thisForm = (DynaActionForm) form;
		// 获取当前模块名称
		String currentModuleName = request.getParameter("currentModuleName");
		// 获取原页面名称
		String titleOld = request.getParameter("titleOld");
		// 获取页面名称
		String title = request.getParameter("title");
		// 类型参数
		String checkType = request.getParameter("checkType");
		
		// The decoded title is only used for the empty check at the end; the comparisons below use
		// the raw parameter.
		String decodedTitle = URLDecoder.decode(title, "utf8");
		
		// On an edit whose title is unchanged the name is reported free without reading the XML.
		if(titleOld!=null && titleOld.trim().length()>0 && titleOld.equals(title)){
			response.setContentType("text/html;charset=utf-8");
			String msg = "可使用的页面名称";
			response.getWriter().write(msg);
			return null;
		}

		// 获取所有父模块信息
		List modules = Coflow.getPageXmlAccess().parserPageXml(null);
		Module root = null;
		// 如果这个配置文件中有模块，取第
		// 一个模块为根模块
		if (modules != null && modules.size() > 0) {
			root = new Module();
			root = (Module) modules.get(0);
		}
		// 判断根模块是否正确
		if (root != null) {
			// 获取根目录节点下的子目录节点
			List childModules = root.getChildModules();
			// 有子模块
			if (childModules != null && childModules.size() > 0) {
				// 获得当前模块节点
				WFModule currentModule = Coflow.getPageXmlAccess()
						.getMduleForList(currentModuleName, childModules);
				if (currentModule != null) {
					// 获得子页面模板
					List childPageModeles = currentModule
							.getChildPageModels();
					PageModel childPage = null;
					if (childPageModeles != null
							&& childPageModeles.size() > 0) {
						// Rules per page: add mode reports any page with the same title; edit mode
						// skips the page being edited and reports any other page with the same
						// title. Example: titleOld "A", title "B", edit mode, pages A and B: A is
						// skipped, B matches, duplicate. checkType must be non-null once a page is
						// checked.
						for (int i = 0; i < childPageModeles.size(); i++) {
							childPage = new PageModel();
							childPage = (PageModel) childPageModeles.get(i);
							//如果是新增请求，且页面名称已经存在，返回重复值
							if(childPage.getTitle().equals(title) && checkType.equals("add")){
								response.setContentType("text/html;charset=utf-8");
								String msg = "重复的页面名称";
								response.getWriter().write(msg);
								return null;
							}
							//如果不是新增请求，且titleOld与当前页面名称相同，跳过正在编辑的页面
							if(titleOld!=null && titleOld.equals(childPage.getTitle())
									&& !checkType.equals("add")){
								continue;
							}
							//如果titleOld不为空，title不与titleOld相等，并且pageTitle已经存在
							//说明重复，返回重复值
							if(titleOld!=null && !titleOld.equals(childPage.getTitle())
									&& !checkType.equals("add") && childPage.getTitle().equals(title)){
								response.setContentType("text/html;charset=utf-8");
								String msg = "重复的页面名称";
								response.getWriter().write(msg);
								return null;
							}
						}
					}
				}

			}
		}
		// An empty decoded title, or one with no clash, falls through here; only a non-empty one
		// gets the "free" message, an empty one gets no body.
		if(!decodedTitle.equals("")){
			try {
				response.setContentType("text/html;charset=utf-8");
				String msg = "可使用的页面名称";
				response.getWriter().write(msg);
			} catch (Exception e) {
				logger.error(e.toString());
			}
		}
		return null;
	}
	
	
	/**
	 * Returns null without writing anything, so no page follows.
	 */
	public ActionForward displayBatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		return null;
	}

	/**
	 * Copies the record's fields into the parameter by field name; missing mode and data type
	 * default to "IN" and "STRING", other missing fields keep their current values, so an update
	 * leaves untouched columns as they were.
	 */
	protected void pop(PageModelPara childPara, GridRecord record) {
		GridField titleGF = record.getField("title");
		if (titleGF != null)
			childPara.setTitle(titleGF.getFieldValue());
		GridField idGF = record.getField("id");
		if (idGF != null)
			childPara.setId(idGF.getFieldValue());
		GridField indexGF = record.getField("index");
		if (indexGF != null)
			childPara.setIndex(indexGF.getFieldValue());
		GridField modeGF = record.getField("mode");
		if (modeGF != null)
			childPara.setMode(modeGF.getFieldValue());
		else 
			childPara.setMode("IN");
		GridField dataTypeGF = record.getField("dataType");
		if (dataTypeGF != null)
			childPara.setDataType((dataTypeGF.getFieldValue()));
		else
			childPara.setDataType("STRING");
		GridField descGF = record.getField("desc");
		if (descGF != null)
			childPara.setDesc(descGF.getFieldValue());
		GridField titleOldGF = record.getField("titleOld");
		if (titleOldGF != null)
			childPara.setTitleOld(titleOldGF.getFieldValue());
	}
	
	/**
	 * Deletes the listed pages' JSP and XML files under the app root and removes the pages from
	 * the tree, answering "success" or "error" as text.
	 */
	public ActionForward deletePageModel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/plain; charset=utf-8");
		// 转换成动态表单
		DynaActionForm thisForm = (DynaActionForm) form;
		// 获取当前模块名称
		String currentModuleName = request.getParameter("currentModuleName");
		// 获取要删除的页面名称，以逗号分隔
		String idsValue = request.getParameter("idsValue");
		
		// Both parameters are decoded before the empty test, so a missing one fails here rather
		// than reaching that test.
		currentModuleName = URLDecoder.decode(currentModuleName, "utf8");
		idsValue = URLDecoder.decode(idsValue,"utf8");
		
		String[] files = (String[])thisForm.get("FILE");

		// Nothing is removed for an empty list, yet the answer is still "success".
		if(idsValue==null || idsValue.trim().length()==0){
			response.setContentType("text/html;charset=utf-8");
			String msg = "success";
			response.getWriter().write(msg);
			return null;
		}
		// 获取所有父模块信息
		List modules = Coflow.getPageXmlAccess().parserPageXml(null);
		if ( modules != null && modules.size() > 0) {
			try {
				// Example: "A,B" gives the titles "A" and "B", each handled in turn against the
				// tree as changed by the previous one.
				String[] titleOld = idsValue.split(",");
				if(titleOld!=null && titleOld.length>0){
					for (int i = 0; i < titleOld.length; i++) {
						// 获得当前模块节点
						WFModule currentModule = Coflow.getPageXmlAccess()
								.getMduleForList(currentModuleName, ((Module) modules.get(0)).getChildModules());
						PageModel page = null;
						// Without a break the last page with the title is used for the file paths.
						if ( currentModule != null && currentModule.getChildPageModels() != null) {
							for (int j = 0; j < currentModule.getChildPageModels().size(); j++) {
								if (((PageModel) (currentModule.getChildPageModels().get(j))).getTitle().equals(titleOld[i])) {
									page = new PageModel();
									page = (PageModel) currentModule.getChildPageModels().get(j);
								}
							}
						}
						
						if (page != null) {
							// The path was built by InsertNodeIntoList as module directory plus
							// JSP path, e.g. "root/m1/a.jsp", relative to the app root.
							String pageModelPath = page.getPath();
							System.out.println("pageModelPath="+pageModelPath);
							
							String path = getPath(request) + "/"+pageModelPath;
							System.out.println("path="+path);
							
							String filejspPath = path;
							String filexmlPath = filejspPath.replaceAll("\\.jsp$", ".xml");
							File filejsp = new File(filejspPath);
							if(filejsp.exists()){
								filejsp.delete();
							}
							File filexml = new File(filexmlPath);
							if(filexml.exists()){
								filexml.delete();
							}
							
						}
						// The page is taken out of the tree even when it wasn't found above and no
						// file was deleted.
						modules = deletePageMoel(currentModuleName, titleOld[i], modules);
					}
				}
				
				// One write after all titles, so a failure before it leaves the XML unchanged
				// while files already deleted stay deleted.
				Coflow.getPageXmlAccess().updatePageXml(modules);
				
				response.setContentType("text/html;charset=utf-8");
				String msg = "success";
				response.getWriter().write(msg);
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				response.setContentType("text/html;charset=utf-8");
				String msg = "error";
				response.getWriter().write(msg);
				return null;
			}
		}
		
		
		// Reached only when the parse returns no modules; the answer then has no body.
		return null;
	}
	/**
	 * Walks the tree depth first to the first module named moduleName and adds or replaces the
	 * page there, returning the list it was given with changed child lists set back.
	 */
	protected List InsertNodeIntoList(String moduleName,
			String titleOldPageModel, PageModel page, List modules) {
		List childModules;
		if (modules != null && modules.size() > 0) {
			Module root = null;
			for (int k = 0; k < modules.size(); k++) {
				root = (Module) modules.get(k);
				if ((root).getName().equals(moduleName)) {
					List childPageModels = ((Module) modules.get(k))
							.getChildPageModels();
					// With an old title each page so titled is swapped for the new page, which
					// takes the old parent and goes to the end of the list; the method returns
					// even if no title matched, so nothing is added then.
					if (titleOldPageModel != null
							&& titleOldPageModel.trim().length() > 0) {
						PageModel childPage = null;
						for (int m = 0; m < childPageModels.size(); m++) {
							childPage = new PageModel();
							childPage = (PageModel) childPageModels.get(m);
							if (childPage.getTitle().equals(titleOldPageModel)) {
								((Module) modules.get(k)).getChildPageModels()
										.remove(childPage);
								page.setParent(childPage.getParent());
								String moduleUrl = getDirectoryModule(page.getParent());
								// Example: module "m1" under "root" and JSP path "a.jsp" give the
								// path "root/m1/a.jsp", used later by deletePageModel.
								page.setPath(moduleUrl + "/" + page.getJspPath());
								((Module) modules.get(k)).getChildPageModels()
										.add(page);
								
							}
						}
						return modules;

					}
					// With no old title the page is appended under the matched module.
					page.setParent((Module) modules.get(k));
					String moduleUrl = getDirectoryModule(page.getParent());
					page.setPath(moduleUrl + "/" + page.getJspPath());
					((Module) modules.get(k)).getChildPageModels().add(page);
					return modules;
				}
				// Modules whose name doesn't match are searched in their children, and the search
				// goes on through later siblings.
				if (root.getChildModules() != null
						&& root.getChildModules().size() > 0) {
					childModules = root.getChildModules();
					if (childModules != null && childModules.size() > 0) {
						childModules = InsertNodeIntoList(moduleName, titleOldPageModel, page,
								childModules);
						((Module) modules.get(k)).setChildModules(childModules);
					}
				}
			}
			return modules;
		}
		return modules;
	}
	
	/**
	 * Removes the first page with the title from the first module named moduleName, searched depth
	 * first, and returns the list it was given.
	 */
	protected List deletePageMoel(String moduleName,String titlePageModel , List modules) {
		List childModules;
		if (modules != null && modules.size() > 0) {
			Module root = null;
			for (int k = 0; k < modules.size(); k++) {
				root = (Module) modules.get(k);
				if ((root).getName().equals(moduleName)) {
					List childPageModels = ((Module) modules.get(k))
							.getChildPageModels();
					if (childPageModels != null
							&& childPageModels.size() > 0) {
						for (int m = 0; m < childPageModels.size(); m++) {
							
							// Only the first matching page is removed before returning.
							if (((PageModel) root.getChildPageModels().get(m)).getTitle().equals(titlePageModel)){
								
								((Module) modules.get(k)).getChildPageModels()
								.remove((PageModel)root.getChildPageModels().get(m));
								return modules;
							}
							
						}
					}else
						return modules;
					
						// A matching module without the title ends the search at that module.
						return modules;
				}
				if (root.getChildModules() != null
						&& root.getChildModules().size() > 0) {
					childModules = root.getChildModules();
					if (childModules != null && childModules.size() > 0) {
						childModules = deletePageMoel(moduleName, titlePageModel,
								childModules);
						((Module) modules.get(k)).setChildModules(childModules);
					}
				}
			}
			return modules;
		}
		return modules;
	}
	
	/**
	 * Joins module names from the topmost parent down with "/". Example: "m1" whose parent is
	 * "root" gives "root" from the inner call, then "root/m1/", trimmed to "root/m1". The argument
	 * must be non-null.
	 */
	public String getDirectoryModule(WFModule parent){
		String modulePath = "";
		if(parent != null && parent.getParent()!=null)
			modulePath += getDirectoryModule(parent.getParent())+ "/";
		modulePath = modulePath +parent.getName() + "/";
		// The text always ends in "/" here, so the last character is cut.
		if(modulePath !=null && modulePath.trim().length() >0)
			modulePath = modulePath.substring(0,modulePath.length()-1);
		return modulePath;
	}
	
    /**
     * Copies the files named in the form's "files" property from CES home's PageFileFolder into
     * the module's directory and answers with an XML list of their names.
     */
    public ActionForward updateFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception  { 
       
       	//返回目标
        String result = "addDetail";
        //得到请求所有参数
        request.getParameterMap();

        DynaActionForm thisForm = (DynaActionForm)form;
        //当前模块名称字符串
        String currentModuleName = String.valueOf(thisForm.get("currentModuleName"));
        
        // URLDecoder.decode throws on null, so currentModuleName is required.
        currentModuleName	= 	URLDecoder.decode(currentModuleName,"utf8");

        String[] files = (String[])thisForm.get("files");
         
        String name="";
        long len=0;
        // Chunk size of 10240 bytes for the copy below.
        int size=1024*10;
      
        List modules = Coflow.getPageXmlAccess().parserPageXml(null);
        //取出模块名得出路径
        String  filePath = getInitFilePath(currentModuleName, modules);
        
        // filePath ("root/m1") has no trailing separator; file names go after one.
        String path = getPath(request) +"/"+filePath + "/";
        
        if(files!=null && files.length>0){
	         for(int i=0;i<files.length;i++){
	        	 name= files[i];
	        	 // Only the last name element is kept; a missing file stops the request with
	        	 // earlier files already copied.
	        	 File fi = new File(CesGlobals.getCesHome() + PAGE_FILE_FOLDER, new File(name).getName());
	        	 if (!fi.isFile())
	        		 throw new FileNotFoundException(fi.getPath());
	        	 fi.getName();
	        	 fi.getPath();
			 	 File file =new File(path+fi.getName());
			 	 if(!file.exists()){
			 	      file.getParentFile().mkdirs();
			 	      file.createNewFile();
			 	 }
				 FileInputStream in=new FileInputStream(fi);
				 try {
					 FileOutputStream fileoutputstream=new FileOutputStream(file);
					 try {
						 len=fi.length();
						 byte[] b=null;
						 // Reads one chunk per step until the file length is covered or read
						 // returns no bytes. Example: 25000 bytes take three steps, at 0, 10240
						 // and 20480.
						 for(int j=0;j<len;j+=size)
						 {
						 	  b=new byte[size];
							  int readLen = in.read(b,0,size);
							  if(readLen<=0)
								  break;
							  fileoutputstream.write(b,0,readLen);
						 }
					 } finally {
						 fileoutputstream.close();
					 }
				 } finally {
					 in.close();
				 }
	          }
        }
        
        // No content type is set here, unlike pageInfo.
        PrintWriter out = response.getWriter(); 
		StringBuffer sb = new StringBuffer();

		
		     sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		    
		    sb.append("<response>");
		   
		    // The names of the copied files, separated by ",".
		    sb.append("<files>");
		    // Example: "a/x.jsp" and "y.xml" give "x.jsp,y.xml".
		    for (int i = 0; files != null && i < files.length; i++) {
		    	sb.append(i > 0 ? "," : "").append(new File(files[i]).getName());
		    }
		    sb.append("</files>");

		    sb.append("</response>");
		
		
		out.println(sb.toString());
		// The same XML is printed to standard output as well.
		System.out.println(sb.toString());
		out.close();       
        
         // The answer is written, so no page follows.
         return null;
    
    }
    /**
	 * 获得当前服务器实际路径
	 * 
	 * @param request
	 */
	private String getPath(HttpServletRequest request) {
		// The web-application root (ces.approot), wherever CES home is.
		String appHome = CesGlobals.getAppRoot().replace('\\',
				'/');
		return appHome;
	}
	/**
	 * 根据模块名读取路径
	 * @return
	 */
	protected String getInitFilePath(String moduleName, List modules){
		// Searches depth first for the first module named moduleName and returns its directory
		// from getDirectoryModule.
		List childModules;
		String path = "";
		if (modules != null && modules.size() > 0) {
			Module root = null;//取出模块
			for (int k = 0; k < modules.size(); k++) {
				root = (Module) modules.get(k);

				if ((root).getName().equals(moduleName)) {
					//对模块进行递归的到绝对路径
					path = getDirectoryModule((Module)modules.get(k));
					
					// A match with an empty path doesn't end the search; the loop goes on through
					// later siblings.
					if(path !=null && path.trim().length()>0)
						return path;
					
				}else{
				
					if (root.getChildModules() != null
							&& root.getChildModules().size() > 0) {
						childModules = root.getChildModules();
						if (childModules != null && childModules.size() > 0) {
							path= getInitFilePath(moduleName,childModules);
							
							if(path !=null && path.trim().length()>0) 
								return path;
						}
					}
				}
				
			}
			// When no module matches the result is "", and callers then build "appRoot//", so
			// files land straight under the app root.
			return path;
		}
		return path;
	}
}
