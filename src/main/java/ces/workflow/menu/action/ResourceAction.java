/*
 * Serves the Struts dispatch methods that browse and edit a hierarchy of resource records held by
 * the workflow system facade. createTree writes one level of an XML tree straight to the response,
 * and each node's action calls listResource for that node's children; the list and detail pages
 * then lead to displayAdd/save, displayUpdate/updateSave and deleteResource. Each method gets a
 * fresh facade from SystemFacadeFactory. Apart from the logger, no fields are shared between
 * requests: context travels in the ResourceForm Struts passes in and in the processInfo parameter
 * carried along in each generated link.
 */
package ces.workflow.menu.action;

import ces.coral.log.Log;
import ces.coral.log.LogFactory;
import ces.sdk.system.bean.ResourceInfo;
import ces.sdk.system.facade.SystemFacadeException;
import ces.sdk.system.facade.WFFacade;
import ces.sdk.system.factory.EntityFactory;
import ces.sdk.system.factory.SystemFacadeFactory;
import ces.workflow.app.action.BaseAction;
import ces.workflow.menu.form.ResourceForm;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ResourceAction extends BaseAction {

	private Log loggier = LogFactory.getLog(this.getClass());

	public ActionForward createTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		ResourceForm resourceForm = (ResourceForm) form;
		if (resourceForm == null) {
			resourceForm = new ResourceForm();
		}
		SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory
				.newInstance();
		WFFacade systemFacade = systemFacadeFactory.createWFFacade();
		String isParent = resourceForm.getIsParent();
		String parentId = resourceForm.getParentId();
		// processInfo is escaped once here because it is pasted into both the action URL and the
		// src URL of every node; a missing parameter stays null and is printed as the text "null".
		String processInfo = escapeXml(request.getParameter("processInfo"));
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?> \n");
			sb.append("<tree>\n");
			List resources = new ArrayList();
			// isParent "true" asks for the top level, fetched as the children of parent id "-1";
			// any other value lists the children of the form's parentId.
			if ("true".equals(isParent)) {
				resources = systemFacade.getResources("-1");
			} else {
				resources = systemFacade.getResources(parentId);
			}
			Iterator ite = resources.iterator();
			while (ite.hasNext()) {
				ResourceInfo tmp = (ResourceInfo) ite.next();
				String name = escapeXml(tmp.getName());
				// Query-string separators are written as &amp; because the URL ends up inside an
				// XML attribute.
				String url = "tree.jsp?parentId=" + tmp.getId()
						+ "&amp;isParent=false" + "&amp;processInfo="
						+ processInfo;
				// One more facade call per node counts its children, so a level of n nodes costs
				// n+1 lookups.
				int num = systemFacade.getResources(
						tmp.getId() + "").size();
				// Only nodes with children get a src URL back to tree.jsp carrying their own id
				// and isParent=false; leaves carry just the action. E.g. node 7 named A&B with two
				// children yields text='A&amp;B' and
				// src='tree.jsp?parentId=7&amp;isParent=false&amp;processInfo=...'.
				if (num > 0) {
					sb
							.append("<tree value='"
									+ tmp.getId()
									+ "' text='"
									+ name
									+ "' action='resourceAction.do?method=listResource"
									+ "&amp;parentId=" + tmp.getId()
									+ "&amp;processInfo=" + processInfo
									+ "&amp;resourceName=" + name
									+ "&amp;initial=1" + "' src='" + url
									+ "' target='right' />\n");
				} else {
					sb
							.append("<tree value='"
									+ tmp.getId()
									+ "' text='"
									+ name
									+ "' action='resourceAction.do?method=listResource"
									+ "&amp;parentId=" + tmp.getId()
									+ "&amp;processInfo=" + processInfo
									+ "&amp;resourceName=" + name
									+ "&amp;initial=1' target='right' />\n");
				}
			}
			sb.append("</tree>\n");
			response.setContentType("text/xml;charset=utf-8");
			PrintWriter pw = response.getWriter();
			pw.write(sb.toString());

			pw.flush();
			pw.close();
		} catch (Exception e) {
			this.loggier.error(e.getMessage(), e);
			e.printStackTrace();
			// Any failure, including one from the facade, is logged and rethrown wrapped in a
			// ServletException.
			throw new ServletException(e);
		}
		// The XML has already been written, so returning null tells Struts that no forward is
		// needed.
		return null;
	}

	// Escapes text placed inside single-quoted XML attributes of the tree
	private static String escapeXml(String value) {
		// Null passes through unchanged. & is replaced first so the entities added by the later
		// replacements are not escaped again; e.g. Tom's <A&B> becomes Tom&apos;s &lt;A&amp;B&gt;.
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

	public ActionForward listResource(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String result = "list";
		ResourceForm resourceForm = (ResourceForm) form;
		if (resourceForm == null) {
			resourceForm = new ResourceForm();
		}
		SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory
				.newInstance();
		WFFacade systemFacade = systemFacadeFactory.createWFFacade();
		String parentId = resourceForm.getParentId();
		String id = resourceForm.getId();
		String processInfo = request.getParameter("processInfo");
		resourceForm.setParentId(parentId);
		try {
			// Each resource becomes a String[3] of id, name and URL for the list page;
			// String.valueOf turns a null name into the text "null".
			List listResources = systemFacade.getResources(parentId);
			List listResourceStrs = new LinkedList();
			for (int i = 0; i < listResources.size(); i++) {
				ResourceInfo resInfo = (ResourceInfo) listResources.get(i);
				String[] resourceStrs = new String[3];
				resourceStrs[0] = String.valueOf(resInfo.getId());
				resourceStrs[1] = String.valueOf(resInfo.getName());
				resourceStrs[2] = String.valueOf(resInfo.getUrl());
				listResourceStrs.add(resourceStrs);
			}
			// These attributes are what the list view reads; processInfo is stored as received,
			// not escaped as it is in createTree.
			request.setAttribute("parentId", parentId);
			request.setAttribute("listResource", listResourceStrs);
			request.setAttribute("resourceForm", resourceForm);
			request.setAttribute("processInfo", processInfo);
		} catch (Exception e) {
			this.loggier.error(e.getMessage(), e);
			e.printStackTrace();
			throw new ServletException(e);
		}
		return mapping.findForward(result);
	}

	public ActionForward displayAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String result = "addDetail";
		ResourceForm resourceForm = (ResourceForm) form;
		String procesInfo = request.getParameter("processInfo"); // the name the tree and list send
		String parentId = request.getParameter("parentId");
		// The form is used without a null check, so Struts must supply one for this mapping.
		resourceForm.setParentId(parentId);
		resourceForm.setProcesInfo(procesInfo);
		// The attribute is named procesInfo to match the form property, although the request
		// parameter is processInfo.
		request.setAttribute("procesInfo", procesInfo);
		request.setAttribute("parentId", parentId);
		return mapping.findForward(result);
	}

	public ActionForward save(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String result = "addDetail";
		SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory
				.newInstance();
		WFFacade systemFacade = systemFacadeFactory.createWFFacade();
		String procesInfo = request.getParameter("processInfo"); // the name the tree and list send
		int flag = 0;
		ResourceForm resourceForm = (ResourceForm) form;
		String parentId = resourceForm.getParentId();
		if (resourceForm == null) {
			resourceForm = new ResourceForm();
		}
		EntityFactory entityFactory = EntityFactory.newInstance();
		ResourceInfo resourceInfo = entityFactory.createResource();
		// new Integer throws NumberFormatException for a null or non-numeric parentId before
		// anything reaches the facade.
		resourceInfo.setParentID(new Integer(parentId));
		// New records take the form id as a string through setResourceID, whereas updateSave sets
		// a parsed int through setId.
		resourceInfo.setResourceID(resourceForm.getId());
		resourceInfo.setName(resourceForm.getName());
		System.out.println(resourceForm.getName());
		resourceInfo.setUrl(resourceForm.getUrl());
		resourceInfo.setType(resourceForm.getType());
		resourceInfo.setKey(resourceForm.getKey());
		resourceInfo.setNavigateUrl(resourceForm.getNavigateUrl());
		resourceInfo.setBusinessUrl(resourceForm.getBusinessUrl());
		resourceInfo.setOtherUrl(resourceForm.getOtherUrl());
		try {
			// A facade error aborts the request as a ServletException; on success the add page is
			// shown again.
			flag = systemFacade.addResourceInfo(resourceInfo);
		} catch (SystemFacadeException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
		resourceForm.setProcesInfo(procesInfo);
		return mapping.findForward(result);
	}

	public ActionForward deleteResource(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String result = "list";
		SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory
				.newInstance();
		WFFacade systemFacade = systemFacadeFactory.createWFFacade();
		ResourceForm resourceForm = (ResourceForm) form;
		// The id must parse as a long; a null or non-numeric id throws NumberFormatException
		// before the delete.
		long resourceId = Long.parseLong(resourceForm.getId());
		try {
			// A facade failure here is printed and not rethrown, so the list is still rendered.
			systemFacade.deleteResourceInfo(resourceId);
		} catch (SystemFacadeException e) {
			e.printStackTrace();
		}
		// Reusing listResource with the same form re-lists the children of the form's parentId and
		// forwards to its "list" page.
		return this.listResource(mapping, form, request, response);
	}

	public ActionForward displayUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String result = "updateDetail";
		ResourceForm resourceForm = (ResourceForm) form;
		SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory
				.newInstance();
		WFFacade systemFacade = systemFacadeFactory.createWFFacade();
		if (resourceForm == null) {
			resourceForm = new ResourceForm();
		}
		String resourceId = resourceForm.getId();
		String procesInfo = request.getParameter("processInfo"); // the name the tree and list send
		String parentId = request.getParameter("parentId");
		EntityFactory entityFactory = EntityFactory.newInstance();
		ResourceInfo resourceInfo = entityFactory.createResource();
		try {
			// The record is fetched by the form's id, and its name and URL are copied into the
			// form so the update page shows them.
			resourceInfo = systemFacade.getResourceInfo(resourceId);
			resourceForm.setName(resourceInfo.getName());
			resourceForm.setUrl(resourceInfo.getUrl());
			request.setAttribute("resourceInfo", resourceInfo);
			request.setAttribute("parentId", parentId);
			request.setAttribute("procesInfo", procesInfo);
		} catch (SystemFacadeException e) {
			// If the lookup fails, the error is logged and the update page is still shown, without
			// these attributes.
			this.log.error(e.getMessage(), e);
			e.printStackTrace();
		}
		return mapping.findForward(result);
	}

	public ActionForward updateSave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		int flag = 0;
		String result = "updateDetail";
		ResourceForm resourceForm = (ResourceForm) form;
		String parentId = resourceForm.getParentId();
		String procesInfo = request.getParameter("processInfo"); // the name the tree and list send
		SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory
				.newInstance();
		WFFacade systemFacade = systemFacadeFactory.createWFFacade();
		if (resourceForm == null) {
			resourceForm = new ResourceForm();
		}
		EntityFactory entityFactory = EntityFactory.newInstance();
		ResourceInfo resourceInfo = entityFactory.createResource();
		// parentId and id are parsed before the facade call, so bad values fail with
		// NumberFormatException rather than a facade error.
		resourceInfo.setParentID(new Integer(parentId));
		int id = Integer.parseInt(resourceForm.getId());
		resourceInfo.setId(id);
		resourceInfo.setName(resourceForm.getName());
		resourceInfo.setUrl(resourceForm.getUrl());
		resourceInfo.setType(resourceForm.getType());
		resourceInfo.setKey(resourceForm.getKey());
		resourceInfo.setNavigateUrl(resourceForm.getNavigateUrl());
		resourceInfo.setBusinessUrl(resourceForm.getBusinessUrl());
		resourceInfo.setOtherUrl(resourceForm.getOtherUrl());
		resourceForm.setProcesInfo(procesInfo);
		try {
			flag = systemFacade.updateResourceInfo(resourceInfo);
			// The form, now holding processInfo, is exposed as an attribute only after the update
			// succeeds.
			request.setAttribute("resourceForm", resourceForm);
		} catch (SystemFacadeException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
		return mapping.findForward(result);
	}

}
