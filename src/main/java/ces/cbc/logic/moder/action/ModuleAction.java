/*
 * Serves the Struts requests that manage a tree of page modules kept through Coflow's page XML
 * access: listing children, clearing and filling the add/edit form, saving, name checks, deletion
 * and script generation for a tree view. Each method that reads modules calls parserPageXml(null)
 * and treats element 0 of the result as the root. Writes change that parsed tree in place and hand
 * the whole list to updatePageXml. The form field currentParentModuleName carries the selected
 * parent between listModule, displayUpdate and saveModule, and nameOld tells saveModule whether a
 * submit adds a module or replaces one. insertNodeIntoList and deleteModule walk the tree
 * recursively by name. createModuleTree emits script text, passing every embedded name and title
 * through treeNodeRef and escapeJs.
 */
package ces.cbc.logic.moder.action;

import ces.workflow.core.page.zeus.Module;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.page.WFModule;
import ces.workflow.wapi.page.WFPageException;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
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

public class ModuleAction extends BaseAction {
	private Log log = LogFactory.getLog(this.getClass());

	// 通过父模块名称获得子模块列表
	public ActionForward listModule(ActionMapping mapping, ActionForm form,
									HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Forward for the root view; the else branch below switches it to displayChildModule.
		String result = "displayModule";

		// A non-blank isParent selects the root view, whose children are the root's direct
		// children.
		String isParent = request.getParameter("isParent");

		DynaActionForm thisForm = (DynaActionForm) form;

		String currentParentModuleName = request.getParameter("currentParentModuleName");

		// The request value wins when it is non-blank or when isParent is absent, so a missing
		// parameter can store null; otherwise the form's stored parent is reused. For example,
		// isParent="true" with a blank parameter keeps the form's value, and String.valueOf turns
		// a null form value into the text "null".
		if ((currentParentModuleName != null && currentParentModuleName.trim().length() != 0) || isParent == null) {
			thisForm.set("currentParentModuleName", currentParentModuleName);
		} else {
			currentParentModuleName = String.valueOf(thisForm.get("currentParentModuleName"));
		}

		// Each entry is a String[2] of {name, title}, with null parts replaced by "", and it is
		// exposed to the page as moduleList.
		List moduleList = new ArrayList();

		// 判断是否为顶级模块
		if (isParent != null && isParent.trim().length() != 0) {
			try {
				List modules = Coflow.getPageXmlAccess().parserPageXml(null);

				Module root = null;
				if (modules != null && modules.size() > 0) {
					root = new Module();
					root = (Module) modules.get(0);
				}
				if (root != null) {
					// In the root view the root becomes the current parent and is stored in the
					// form, so later child views and saves default to it.
					currentParentModuleName = String.valueOf(root.getName());
					// 把当前模块名称保存。
					thisForm.set("currentParentModuleName", root.getName());
				}
				thisForm.set("isParent", "true");

				if (root != null && root.getChildModules() != null) {
					List childModules = root.getChildModules();
					Module tmp = null;
					for (int i = 0; i < childModules.size(); i++) {
						tmp = new Module();
						tmp = (Module) childModules.get(i);
						String[] info = new String[2];
						info[0] = String.valueOf((tmp.getName() == null ? ""
								: tmp.getName()));
						info[1] = (tmp.getTitle() == null ? "" : tmp.getTitle());
						moduleList.add(info);
					}
				}
			} catch (WFPageException e) {
				log.error(e.getMessage(), e);
				e.printStackTrace();
			}
		} else {

			try {
				List modules = Coflow.getPageXmlAccess().parserPageXml(null);

				Module root = null;
				if (modules != null && modules.size() > 0) {

					root = new Module();
					root = (Module) modules.get(0);
				}
				if (root != null) {
					List childModules = root.getChildModules();
					if (childModules != null && childModules.size() > 0) {
						// The named parent is looked up in the root's child list; if it is not
						// found, or it has no children, moduleList stays empty.
						WFModule currentModule = Coflow.getPageXmlAccess()
								.getMduleForList(currentParentModuleName,
										childModules);
						if (currentModule != null) {
							List childModules1 = currentModule.getChildModules();
							Module tmp = null;
							if (childModules1 != null && childModules1.size() > 0) {
								for (int i = 0; i < childModules1.size(); i++) {
									tmp = new Module();
									tmp = (Module) childModules1.get(i);

									String[] info = new String[2];
									info[0] = String.valueOf((tmp.getName() == null ? ""
											: tmp.getName()));
									info[1] = (tmp.getTitle() == null ? "" : tmp.getTitle());
									moduleList.add(info);
								}
							}
						}
					}
				}

			} catch (WFPageException e) {
				log.error(e.getMessage(), e);
				e.printStackTrace();
			}
			// Set even when the lookup failed, so the child page renders an empty list.
			result = "displayChildModule";
		}

		request.setAttribute("moduleList", moduleList);

		return mapping.findForward(result);
	}

	// 显示添加新的模块
	public ActionForward displayAdd(ActionMapping mapping, ActionForm form,
									HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String result = "addDetail";
		DynaActionForm daf = (DynaActionForm) form;

		try {
			// Clearing nameOld is what makes saveModule treat the next submit as an add rather
			// than a replacement.
			daf.set("title", null);
			daf.set("name", null);
			daf.set("ids", null);
			daf.set("nameOld", null);

		} catch (Exception e) {
			// Any failure while resetting the form sends the user to the failure forward.
			log.error(e.toString());
			result = "failure";
		}
		return mapping.findForward(result);
	}

	// 添加或修改模块
	public ActionForward saveModule(ActionMapping mapping, ActionForm form,
									HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String result = "addDetail";

		DynaActionForm thisForm = (DynaActionForm) form;

		String[] ids = (String[]) thisForm.get("ids");

		// 父模块名称
		String currentParentModuleName = String.valueOf(thisForm.get("currentParentModuleName"));

		// 子模块名称
		String name = String.valueOf(thisForm.get("name"));

		String title = String.valueOf(thisForm.get("title"));

		// A non-blank nameOld means the existing child with that name is replaced; a blank or null
		// value means a new child is appended.
		String nameOld = (String) thisForm.get("nameOld");

		List modules = Coflow.getPageXmlAccess().parserPageXml(null);

		// The new node carries only name and title; on replacement insertNodeIntoList copies
		// children, page models and parent over from the old node.
		Module module = new Module();

		module.setName(name);

		module.setTitle(title);

		if (modules != null && modules.size() > 0) {

			modules = insertNodeIntoList(currentParentModuleName, nameOld, module, modules);
		}
		// The whole tree is written back, even when the parsed list was empty and nothing was
		// inserted.
		Coflow.getPageXmlAccess().updatePageXml(modules);

		// After an edit the update page is shown again; after an add the add page is.
		if (nameOld != null && nameOld.trim().length() > 0) {
			result = "updateModuleDetail";
		}

		return mapping.findForward(result);
	}

	// 递归一个模块列表，找到对应的父模块并且把子模块加进入
	protected List insertNodeIntoList(String parentModuleName,
									  String nameOldModule, Module module, List modules) {
		Module tmp = null;
		// Depth-first walk: at each level every module is checked, a name match on the parent acts
		// and returns this level's list, and otherwise the search descends into children. The same
		// list objects are changed in place and returned; an empty or null list comes back
		// unchanged. Every visited module needs a non-null name.
		if (modules != null && modules.size() > 0) {
			for (int k = 0; k < modules.size(); k++) {

				Module root = (Module) modules.get(k);

				if (root.getName().equals(parentModuleName)) {

					// Appending requires the parent's child list to exist.
					if (nameOldModule == null || nameOldModule.trim().length() == 0) {
						((Module) modules.get(k)).getChildModules().add(module);
					} else {
						if (root.getChildModules() != null
								&& root.getChildModules().size() > 0) {

							// Replacement finds the child named nameOldModule, moves its subtree,
							// page models and parent onto the new node, removes it and appends the
							// new node. Example: children [x, y], rename x to z, gives [y, z], so
							// the edited node moves to the end.
							for (int m = 0; m < root.getChildModules().size(); m++) {
								if (((Module) root.getChildModules().get(m)).getName().equals(nameOldModule)) {

									module.setChildModules(((Module) root.getChildModules().get(m)).getChildModules());

									module.setChildPageModels(((Module) root.getChildModules().get(m)).getChildPageModels());

									module.setParent(((Module) root.getChildModules().get(m)).getParent());

									((Module) modules.get(k)).getChildModules().remove(root.getChildModules().get(m));

									((Module) modules.get(k)).getChildModules().add(module);
								}
							}
						}
					}

					// Once the parent is found this level stops; if no child is named
					// nameOldModule, the tree is unchanged.
					return modules;
				}

				if (root.getChildModules() != null && root.getChildModules().size() > 0) {

					List childModules = root.getChildModules();

					if (childModules != null && childModules.size() > 0) {

						// The result of the recursive call is written back into this module's
						// child list.
						childModules = insertNodeIntoList(parentModuleName,
								nameOldModule, module, childModules);

						((Module) modules.get(k)).setChildModules(childModules);
					}

				}

			}
			return modules;
		} else {
			return modules;
		}
	}

	// 验证模块名称的唯一性
	public ActionForward checkModuleName(ActionMapping mapping,
										 ActionForm form, HttpServletRequest request,
										 HttpServletResponse response) throws Exception {
		// The answer is plain text written to the response; returning null means Struts forwards
		// nowhere.
		response.setContentType("text/plain; charset=utf-8");

		// 父模块名称
		String currentParentModuleName = request.getParameter("currentParentModuleName");

		String nameOld = request.getParameter("nameOld");

		String name = request.getParameter("name");

		String checkType = request.getParameter("checkType");
		// The decoded name is used only for the final emptiness test; comparisons below use the
		// raw parameter.
		String stmp = URLDecoder.decode(name, "utf8");

		// Keeping the same name while editing is reported available at once, with no tree scan.
		if (nameOld != null && nameOld.trim().length() > 0
				&& nameOld.equals(name)) {
			response.setContentType("text/html;charset=utf-8");
			String msg = "可使用的模块名字";
			response.getWriter().write(msg);
			return null;
		}

		List modules = Coflow.getPageXmlAccess().parserPageXml(null);

		Module root = null;
		if (modules != null && modules.size() > 0) {
			root = new Module();
			root = (Module) modules.get(0);
		}
		// Duplicates are checked among the children of the named parent, which may be the root
		// itself.
		if (root != null) {

			List childModules = root.getChildModules();

			if (childModules != null && childModules.size() > 0) {
				WFModule currentParentModule = Coflow
						.getPageXmlAccess().getMduleForList(
								currentParentModuleName, modules);

				if (currentParentModule != null) {
					List childModules1 = currentParentModule
							.getChildModules();

					Module tmp = null;

					if (childModules1 != null && childModules1.size() > 0) {

						for (int i = 0; i < childModules1.size(); i++) {
							tmp = new Module();
							tmp = (Module) childModules1.get(i);

							// For an add, any sibling with the same name is a clash.
							if (tmp.getName().equals(name)
									&& checkType.equals("add")) {
								response
										.setContentType("text/html;charset=utf-8");
								String msg = "重复的模块名称";
								response.getWriter().write(msg);
								return null;
							}
							// An edit clashes only with another sibling that has the new name.
							if (nameOld != null && !nameOld.equals(tmp.getName())
									&& tmp.getName().equals(name)
									&& !checkType.equals("add")) {
								response
										.setContentType("text/html;charset=utf-8");
								String msg = "重复的模块名称";
								response.getWriter().write(msg);
								return null;
							}
						}
					}

				}
			}
		}

		// With no clash and an empty decoded name, nothing is written and the body stays empty.
		if (!stmp.equals("")) {
			try {
				response.setContentType("text/html;charset=utf-8");
				String msg = "可使用的模块名称";
				response.getWriter().write(msg);
			} catch (Exception e) {
				log.error(e.toString());
			}
		}
		return null;
	}

	// 显示修改模块选择的模块
	public ActionForward displayUpdate(ActionMapping mapping, ActionForm form,
									   HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String result = "updateModuleDetail";

		DynaActionForm daf = (DynaActionForm) form;

		// ids come from the selected rows; only the first is edited, and a null array leaves
		// moduleName empty so nothing matches.
		String[] ids = (String[]) daf.get("ids");

		String moduleName = "";

		if (ids != null) {
			moduleName = ids[0];
		}

		// 当前模块名称
		String currentParentModuleName = String
				.valueOf((daf.get("currentParentModuleName") == null ? ""
						: daf.get("currentParentModuleName")));
		try {
			List modules = Coflow.getPageXmlAccess().parserPageXml(null);
			Module mo = null;
			// The root as parent is handled here, scanning its children directly, because the else
			// branch only searches below the root. The last child with a matching name wins.
			if (modules != null && modules.size() > 0
					&& ((Module) modules.get(0)).getName().equals(currentParentModuleName)) {

				List list = ((Module) modules.get(0)).getChildModules();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (((Module) list.get(i)).getName().equals(moduleName)) {
							mo = (Module) list.get(i);
						}
					}
				}
			} else {
				if (modules != null && modules.size() > 0) {
					WFModule currentParentModule = Coflow.getPageXmlAccess()
							.getMduleForList(currentParentModuleName,
									((Module) modules.get(0))
											.getChildModules());

					if (currentParentModule != null
							&& currentParentModule.getChildModules() != null) {
						for (int i = 0; i < currentParentModule
								.getChildModules().size(); i++) {
							if (((Module) (currentParentModule
									.getChildModules()).get(i)).getName()
									.equals(moduleName)) {
								mo = new Module();
								mo = (Module) (currentParentModule
										.getChildModules()).get(i);
							}
						}
					}
				}
			}

			// Copying the name into nameOld switches saveModule into replace mode; if nothing
			// matched, the form keeps its previous values.
			if (mo != null) {
				daf.set("name", mo.getName());
				daf.set("title", mo.getTitle());
				daf.set("nameOld", mo.getName());
			}
		} catch (WFPageException e) {
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}

		return mapping.findForward(result);
	}

	// 删除模块
	public ActionForward deleteModule(ActionMapping mapping, ActionForm form,
									  HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		response.setContentType("text/plain; charset=utf-8");

		DynaActionForm thisForm = (DynaActionForm) form;

		// 当前模块名称
		String currentParentModuleName = request.getParameter("currentParentModuleName");

		// idsValue is a comma-separated list of child names; a blank value reports success without
		// touching the tree.
		String idsValue = request.getParameter("idsValue");

		if (idsValue == null || idsValue.trim().length() == 0) {
			response.setContentType("text/html;charset=utf-8");
			String msg = "success";
			response.getWriter().write(msg);
			return null;
		}
		List modules = Coflow.getPageXmlAccess().parserPageXml(null);

		if (modules != null && modules.size() > 0) {

			try {

				// Names are neither trimmed nor deduplicated: "a,b" deletes a then b under the
				// same parent, while "a, b" looks for " b".
				String[] titleOld = idsValue.split(",");

				if (titleOld != null && titleOld.length > 0) {

					for (int i = 0; i < titleOld.length; i++) {
						modules = deleteModule(currentParentModuleName,
								titleOld[i], modules);
					}
				}
				// The tree is saved once, after all deletions.
				Coflow.getPageXmlAccess().updatePageXml(modules);

				response.setContentType("text/html;charset=utf-8");
				String msg = "success";
				response.getWriter().write(msg);

				return null;

			} catch (Exception e) {
				// Any exception above, including one from the save, yields "error" instead of
				// "success".
				response.setContentType("text/html;charset=utf-8");
				String msg = "error";
				response.getWriter().write(msg);
				log.error(e.getMessage(), e);
				return null;
			}
		}
		// An empty module list produces no response text.
		return null;
	}

	// 递归查找父模块并删除其下的指定子模块
	protected List deleteModule(String currentParentModuleName,
								String nameModule, List modules) {

		// Same walk as insertNodeIntoList: at the first parent match on a level, only the first
		// child with the given name is removed and that level returns; a missing name leaves the
		// tree unchanged.
		if (modules != null && modules.size() > 0) {
			for (int k = 0; k < modules.size(); k++) {

				Module root = (Module) modules.get(k);

				if (root.getName().equals(currentParentModuleName)) {
					if (root.getChildModules() == null || root.getChildModules().size() <= 0) {
						return modules;
					}
					for (int m = 0; m < root.getChildModules().size(); m++) {
						if (((Module) root.getChildModules().get(m)).getName().equals(nameModule)) {
							((Module) modules.get(k)).getChildModules()
									.remove(
											root.getChildModules().get(m));
							return modules;
						}
					}
					return modules;
				}

				if (root.getChildModules() != null && root.getChildModules().size() > 0) {

					List childModules = root.getChildModules();
					if (childModules != null && childModules.size() > 0) {
						childModules = deleteModule(currentParentModuleName,
								nameModule, childModules);
						((Module) modules.get(k)).setChildModules((childModules));
					}
				}
			}
			return modules;
		} else {
			return modules;
		}
	}

	// 生成模块树的脚本
	public ActionForward createModuleTree(ActionMapping mapping,
										  ActionForm form, HttpServletRequest request,
										  HttpServletResponse response) throws Exception {

		List modules = Coflow.getPageXmlAccess().parserPageXml(null);
		StringBuffer sb = new StringBuffer();

		String result = "creatTree";

		// With no modules, no tree attributes are set, but the creatTree forward is still
		// returned.
		if (modules != null && modules.size() > 0) {
			Module root = (Module) modules.get(0);

			sb.append("<script language='javascript'>\n");

			// Nodes are window properties keyed by "nodeparent" plus the escaped name, e.g. root
			// "main" gives window['nodeparentmain']; modules sharing a name share one variable.
			String rootNode = treeNodeRef(root.getName());

			sb.append(" " + rootNode + " = new Coral"
					+ "Tree('" + escapeJs(root.getTitle()) + "', '" + escapeJs(root.getName())
					+ "'); \n");

			// Clicking the root loads listModule in root-view mode in the right frame.
			sb.append(rootNode
					+ ".action = \"operateModule.do?method=listModule&isParent=true\";\n");

			sb.append(rootNode
					+ ".target = \"right\";\n");

			String tree = initTree(root);
			sb.append(tree);

			sb.append(" document.write(" + rootNode
					+ "); \n </script>");

			// treeName uses the same prefix with the name left unescaped.
			request.setAttribute("treeName", "nodeparent" + root.getName());
			request.setAttribute("tree", sb.toString());

		}
		return mapping.findForward(result);
	}

	/**
	 * Emits nodes depth-first: each child item is created, given a showPageModel.jsp action and a
	 * right-frame target, then added to its parent's variable before its own children are emitted,
	 * so every parent variable exists before anything is added to it.
	 */
	private String initTree(Module root) {
		StringBuffer sb = new StringBuffer();
		if (root != null && root.getChildModules() != null) {
			List childModules = root.getChildModules();

			Module tmp = null;
			for (int i = 0; i < childModules.size(); i++) {
				tmp = new Module();
				tmp = (Module) childModules.get(i);

				String node = treeNodeRef(tmp.getName());

				sb.append(" " + node
						+ " = new CoralTreeItem(" + "'" + escapeJs(tmp.getTitle()) + "', '"
						+ escapeJs(tmp.getName()) + "'); \n");

				sb.append(node
						+ ".action= \"showPageModel.jsp?currentModuleName="
						+ escapeJs(tmp.getName()) + "\";\n");

				sb.append(node + ".target=\"right\";\n");
				sb
						.append(" " + treeNodeRef(root.getName())
								+ ".add(" + node
								+ "); \n");
				if (tmp.getChildModules() != null && tmp.getChildModules().size() > 0) {
					String tree = initTree(tmp);
					sb.append(tree);
				}
			}
		}
		return sb.toString();

	}

	/**
	 * Bracket access with an escaped name yields a valid reference even for names containing
	 * quotes or spaces.
	 */
	private static String treeNodeRef(Object name) {
		return "window['nodeparent" + escapeJs(name) + "']";
	}

	private static String escapeJs(Object value) {
		// String.valueOf turns null into the text "null", so a missing title or name appears as
		// that word.
		String s = String.valueOf(value);
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				out.append("\\\\");
				break;
			case '\'':
				out.append("\\'");
				break;
			case '"':
				out.append("\\\"");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			default:
				if (c < 0x20 || c == '<' || c == '>' || c == '&'
						|| c == '\u2028' || c == '\u2029') {
					String hex = Integer.toHexString(c);
					out.append("\\u");
					for (int k = hex.length(); k < 4; k++) {
						out.append('0');
					}
					out.append(hex);
				} else {
					out.append(c);
				}
			}
		}
		return out.toString();
	}

}
