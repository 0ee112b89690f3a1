/*
 * Implements the page.xml access interface by handing reads, writes and directory lookups to
 * PageXmlOp and PageXmlWriter, and by searching in-memory module trees for modules and page
 * definitions. Each PageXmlOp.newInstance() call here rereads page.xml into the shared PageXmlOp
 * object before a value is taken from it. The two-argument getPageModel is the main path: it
 * reloads the root modules and finds the page and the chain of modules leading to it. It then
 * stores full JSP and draft paths, the joined module title and the dotted module name on the
 * returned page.
 */
package ces.workflow.core.page;

import ces.workflow.core.page.zeus.Module;
import ces.workflow.core.page.zeus.PageModel;
import ces.workflow.wapi.org.WFOrgException;
import ces.workflow.wapi.page.WFModule;
import ces.workflow.wapi.page.WFPageException;
import ces.workflow.wapi.page.WFPageModel;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Title: 工作流系统
 * </p>
 * <p>
 * Description: 提供对page.xml配置文件进行读写操作的接口，同时提供管理页面定义模块的相关方法
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class CesPageXmlAdaptor extends AbstractPageXmlAccess {

	// Each call rereads page.xml; the value falls back to "flow/detail/" when the root module
	// lacks the attribute.
	public String getDetailDraftDirName() throws WFPageException {
		return PageXmlOp.newInstance().getDetailDraftDirName();
	}

	public String getDetailJspDirName() throws WFPageException {
		return PageXmlOp.newInstance().getDetailJspDirName();
	}

	@Override
	public String getFlowJspDirName() throws WFPageException {
		return PageXmlOp.newInstance().getFlowJspDirName();
	}

	@Override
	public void updatePageXml(List moduleList) throws WFPageException {
		PageXmlWriter.updatePageXml(moduleList);
	}

	@Override
	public List parserPageXml(File file) throws WFPageException {
		return PageXmlWriter.parserPageXml(file);
	}

	/**
	 * 根据名字获取页面定义模块
	 * 
	 * @param moduleName
	 *            页面定义模块的名字
	 * @param modules
	 *            所有的页面模块定义列表
	 * @return Module 指定的页面模块定义
	 */
	@Override
	public WFModule getMduleForList(String moduleName, List modules) {
		// Null when no module at any depth has exactly this name.
		Module mod = doOpGetModule(moduleName, modules);
		return mod;
	}

	/*
	 * 辅助函数，用来遍历模块，得到指定的模块定义对象
	 */
	private Module doOpGetModule(String moduleName, List modules) {
		Module tmp = null;
		// The walk is depth-first in list order, so a module met earlier shadows a later one of
		// the same name, and only non-matching modules are descended into.
		if (modules != null && modules.size() > 0) {
			for (int i = 0; i < modules.size(); i++) {
				tmp = new Module();
				tmp = (Module) modules.get(i);
				if (tmp.getName().equals(moduleName)) {
					return tmp;
				} else {
					if (tmp.getChildModules() != null
							&& tmp.getChildModules().size() > 0) {
						tmp = doOpGetModule(moduleName, tmp.getChildModules());
						if (tmp != null) {
							return tmp;
						}
					}
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * 根据模块名字和页面标题获得具体的页面配置信息
	 * 
	 * @param moduleName
	 *            模块的名字
	 * @param titleOld
	 *            页面的标题
	 * @param modules
	 *            所有的页面模块定义列表
	 * @return PageModel
	 */
	@Override
	public WFPageModel getPageModelForList(String moduleName, String titleOld,
			List modules) {
		// Null when no matching module holds a direct page with exactly this title.
		PageModel page = doOpGetPageModel(moduleName, titleOld, modules);
		return page;
	}

	/*
	 * 辅助函数，用来遍历模块，得到指定的模块页面
	 */
	private PageModel doOpGetPageModel(String moduleName, String titleOld,
			List modules) {
		Module tmp = null;
		PageModel page = null;
		if (modules != null && modules.size() > 0) {
			for (int i = 0; i < modules.size(); i++) {
				tmp = new Module();
				tmp = (Module) modules.get(i);
				if (tmp.getName().equals(moduleName)) {
					// A matching module that lacks the title is not descended into; the search
					// continues with its siblings, so a same-named module elsewhere can still
					// match.
					if (tmp.getChildPageModels() != null
							&& tmp.getChildPageModels().size() > 0) {
						for (int m = 0; m < tmp.getChildPageModels().size(); m++) {
							page = new PageModel();
							page = (PageModel) tmp.getChildPageModels().get(m);
							if (page.getTitle().equals(titleOld)) {
								return page;
							}
						}
					}
				} else {
					if (tmp.getChildModules() != null
							&& tmp.getChildModules().size() > 0) {
						page = doOpGetPageModel(moduleName, titleOld, tmp
								.getChildModules());
						if (page != null) {
							return page;
						}
					}
				}
			}
		} else {
			return null;
		}
		return null;
	}

	@Override
	public WFPageModel getPageModel(String moduleName, String pageName)
			throws WFPageException {
		try {
			// Rereading replaces any unsaved changes held in the shared PageXmlOp with the file's
			// contents.
			PageXmlOp pageXmlPo = PageXmlOp.newInstance();
			List modulePaths = new LinkedList();
			List rootModules = pageXmlPo.getRootModuleList();
			WFPageModel pageModel = getPageModel(moduleName, pageName,
					rootModules, modulePaths);

			StringBuffer jspDirBuff = new StringBuffer(pageXmlPo
					.getDetailJspDirName());
			StringBuffer draftDirBuff = new StringBuffer(pageXmlPo
					.getDetailDraftDirName());
			StringBuffer moduleTitleBuff = new StringBuffer();
			StringBuffer moduleNameBuff = new StringBuffer();

			// Example: a page in module "b" under root "a", titled "A" and "B", with default
			// directory names gives prefixes "flow/detail/a/b/", module name "a.b" and title
			// "A--B".
			for (int i = 0; i < modulePaths.size(); i++) {
				Module module = (Module) modulePaths.get(i);
				jspDirBuff.append(module.getName()).append("/");
				draftDirBuff.append(module.getName()).append("/");
				if (i > 0) {
					moduleTitleBuff.append("--");
					moduleNameBuff.append(".");
				}
				moduleTitleBuff.append(module.getTitle());
				moduleNameBuff.append(module.getName());
			}

			String path = pageModel.getPath();
			String draftPath = pageModel.getDraftPath();

			// The plain path is used only when the built prefix is blank; otherwise jsppath
			// follows the module directories, so "flow/detail/a/b/" plus "add" becomes
			// "flow/detail/a/b/add.jsp".
			if (jspDirBuff.toString().trim().length() == 0) {
				jspDirBuff.append(path);
			} else {
				jspDirBuff.append(pageModel.getJspPath());
			}
			if (!jspDirBuff.toString().endsWith(".jsp")) {
				jspDirBuff.append(".jsp");
			}
			System.out.println("===" + jspDirBuff.toString());
			draftDirBuff.append(draftPath);
			// The suffix test looks at draftPath alone; draft path "add" gives
			// "flow/detail/a/b/add.draft".
			if (!draftPath.endsWith(".draft")) {
				draftDirBuff.append(".draft");
			}

			pageModel.setFullModuleTitle(moduleTitleBuff.toString());
			pageModel.setCurrentModuleName(moduleNameBuff.toString());
			pageModel.setFullDraftPath(draftDirBuff.toString());
			pageModel.setFullPath(jspDirBuff.toString());

			return pageModel;
		} catch (Exception genE) {
			genE.printStackTrace();
			throw new WFPageException(genE.getMessage(), genE);
		}
	}

	public void savePageModel(String crrruentModuleName, PageModel pageModel)
			throws WFOrgException {

	}

	/*
	 * 根据模块名字，从模块列表中获取页面对象
	 * 
	 * @param moduleName 模块的名字
	 * 
	 * @param pageName 页面的名字
	 * 
	 * @param modules 模块数组
	 * 
	 * @param modulePaths 页面所在的模块路径
	 */
	public WFPageModel getPageModel(String moduleName, String pageName,
			List modules, List modulePaths) {
		// Depth-first search that keeps modulePaths as a stack: each module is pushed before it is
		// tested and popped when neither it nor its subtree yields the page, and a matching module
		// without the page still has its children searched. Names match ignoring case here, unlike
		// the list helpers above. On success modulePaths holds the root-to-owner chain; on failure
		// it is back to its length at entry.
		WFPageModel pageModel = null;
		for (int i = 0; i < modules.size(); i++) {
			Module module = (Module) modules.get(i);
			modulePaths.add(module);
			if (moduleName.equalsIgnoreCase(module.getName())) {
				pageModel = module.getPageModelByName(pageName);
			}
			if (pageModel == null) {
				pageModel = getPageModel(moduleName, pageName, module
						.getChildModules(), modulePaths);
			}
			if (pageModel == null && modulePaths.size() > 0) {
				modulePaths.remove(modulePaths.size() - 1);
			}
			if (pageModel != null) {
				break;
			}
		}
		return pageModel;
	}

}
