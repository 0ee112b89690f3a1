/*
 * Loads page.xml into a tree of Module objects, each holding child modules and PageModel entries
 * with their PageModelPara parameters, and writes such a tree back as XML. All callers share one
 * static instance: each newInstance call reparses the file into it, replacing the root list and
 * directory names whenever the file has a root module element. Reading uses conFFile when set,
 * otherwise confFileName, which defaults to page.xml under the CES home directory; save always
 * writes to confFileName. initChildNodeList and outToXmlPageModule mirror each other, one building
 * the tree from elements and the other rebuilding elements from the tree.
 */
package ces.workflow.core.page;

import ces.coral.file.CesGlobals;
import ces.workflow.core.page.zeus.Module;
import ces.workflow.core.page.zeus.PageModel;
import ces.workflow.core.page.zeus.PageModelPara;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * <p>
 * Title: 对page.xml文件的读写方法
 * </p>
 * <p>
 * Description:PO类
 * 
 * static做为关键字的方法，如newInstance(),是对该类进行操作的方法；save()，是对节点进行操作的方法
 * 
 * public List getRootModuleList() 读取内存中的所有节点对象集合
 * 
 * public void setRootModuleList(List moduleList) 设置所有节点对象集合
 * public static PageXmlOp newInstance() 获取对象并重新读取配置文件
 * public static PageXmlOp newInstance(File file) 获取对象并读取指定的文件
 * public void init() 初始化对象
 * public void initElement(Element confElement) 初始化节点集合对象
 * public void save() throws IOException 保存节点集合对象
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public class PageXmlOp {
	private static final long serialVersionUID = 1L;

	protected static Log log = LogFactory.getLog(PageXmlOp.class);

	public static final String DETAIL_JSP_DIR_NAME = "detail-jsp-dir-name";

	public static final String DETAIL_DRAFT_DIR_NAME = "detail-draft-dir-name";

	public static final String FLOW_JSP_DIR_NAME = "flow-jsp-dir-name";

	// Set to CES home plus "/page.xml" by the first init or save that needs it and kept
	// afterwards; nothing in this class sets it otherwise.
	private String confFileName;

	private String detailJspDirName;

	private String detailDraftDirName;

	private String flowJspDirName;

	// Once set, every later init reads this file instead of confFileName, including plain
	// newInstance() calls.
	private File conFFile;

	private List rootModuleList = null;

	// Shared instance returned by both newInstance methods; setPrototype swaps it, and the
	// replacement is reparsed on the next newInstance call.
	private static PageXmlOp prototype = null;

	public PageXmlOp() {
		rootModuleList = new ArrayList();
	}

	public static void setPrototype(PageXmlOp prototype) {
		PageXmlOp.prototype = prototype;
	}

	public static PageXmlOp newInstance() {
		if (prototype == null) {
			prototype = new PageXmlOp();
		}
		// init runs on every call, so unsaved changes to the shared tree are lost and parse
		// failures surface here as RuntimeException.
		prototype.init();
		return prototype;
	}

	public static PageXmlOp newInstance(File file) {
		// A null file leaves any previously set conFFile in place.
		if (prototype != null) {
			if (file != null)
				prototype.setConFFile(file);
		} else {
			prototype = new PageXmlOp();
			if (file != null)
				prototype.setConFFile(file);
		}
		prototype.init();
		return prototype;
	}

	/**
	 * 初始化page.xml文件
	 */
	public void init() {
		SAXBuilder builder = new SAXBuilder();
		// 不解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;

		try {
			if (conFFile != null) {
				InputStreamReader reader = new InputStreamReader(new FileInputStream(
						conFFile), "utf-8");
				try {
					doc = builder.build(reader);
				} finally {
					reader.close();
				}

			} else {
				
				if (confFileName == null) {
					confFileName = CesGlobals.getCesHome() + "/page.xml";
				}
				doc = builder.build(confFileName);

			}
		} catch (Exception genE) {
			System.out.println(" 初始化出错！ ");
			// Any I/O or parse error becomes an unchecked RuntimeException carrying the original
			// cause, so doc is non-null below.
			throw new RuntimeException(genE.getMessage(), genE);
		}
		Element confElement = doc.getRootElement();
		initElement(confElement);
	}

	public void initElement(Element confElement) {
		// Only the first module child of the root is read; further top-level modules are ignored.
		Element appConfBeansElement = confElement.getChild("module");
		// Without a module element nothing is reset, so the previous root list and directory names
		// stay in place.
		if (appConfBeansElement != null) {
			String moduleName = appConfBeansElement.getAttributeValue("name");
			String moduleTitle = appConfBeansElement.getAttributeValue("title");

			// Missing attributes leave these null; the detail getters then substitute their
			// defaults.
			detailJspDirName = appConfBeansElement
					.getAttributeValue(DETAIL_JSP_DIR_NAME);
			detailDraftDirName = appConfBeansElement
					.getAttributeValue(DETAIL_DRAFT_DIR_NAME);
			flowJspDirName = appConfBeansElement
					.getAttributeValue(FLOW_JSP_DIR_NAME);

			Module module = new Module(moduleName, moduleTitle);
			module.setParent(null);
			module = initChildNodeList(module, appConfBeansElement);
			// A fresh one-element list replaces the old root list rather than appending to it.
			rootModuleList = new ArrayList();
			rootModuleList.add(module);
		}

	}

	public void save() throws IOException {
		Module root = null;
		// Only the first root module is written; with no roots the method returns and the file is
		// left untouched.
		if (getRootModuleList() != null && getRootModuleList().size() > 0) {
			root = (Module) getRootModuleList().get(0);
		} else {
			return;
		}
		Document doc = new Document();

		// Produces conf as the document root with the single root module inside, matching what
		// initElement reads.
		Element confElement = new Element("conf");
		List list = new ArrayList();
		list.add(confElement);
		doc.setContent(list);

		Element rootModuleElement = new Element("module");
		confElement.getChildren().add(rootModuleElement);

		rootModuleElement.setAttribute("name", root.getName() == null ? ""
				: root.getName());
		rootModuleElement.setAttribute("title", root.getTitle() == null ? ""
				: root.getTitle());
		// Null directory names are omitted, but calling a detail getter first stores
		// "flow/detail/", which is then written out.
		if (detailJspDirName != null) {
			rootModuleElement.setAttribute(DETAIL_JSP_DIR_NAME,
					detailJspDirName);
		}
		if (detailDraftDirName != null) {
			rootModuleElement.setAttribute(DETAIL_DRAFT_DIR_NAME,
					detailDraftDirName);
		}
		if (flowJspDirName != null) {
			rootModuleElement.setAttribute(FLOW_JSP_DIR_NAME, flowJspDirName);
		}
		// Returns the same element after adding the nested module and page-models children.
		rootModuleElement = outToXmlPageModule(root, rootModuleElement);
		XMLOutputter xmlOuter = new XMLOutputter();
		xmlOuter.setNewlines(true);

		if (confFileName == null) {
			confFileName = CesGlobals.getCesHome() + "/page.xml";
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(confFileName);
			// The file is opened for overwrite and written as UTF-8.
			xmlOuter.output(doc, new OutputStreamWriter(fos, "utf-8"));
			fos.flush();
			fos.close();
		} catch (FileNotFoundException fileNE) {
			throw fileNE;
		} catch (IOException ioE) {
			throw ioE;
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * 将模块及其子模块、页面配置和参数递归输出为XML节点
	 */
	private Element outToXmlPageModule(Module root, Element rootModuleElement) {
		// Recurses depth-first: each child module element is filled from its own subtree before
		// being appended, then gets its name and title attributes. Null values of every written
		// attribute become empty strings, so a later read sees "" instead of a missing attribute.
		List childModule = new ArrayList();
		List childPageModel = new ArrayList();
		List paraList = new ArrayList();
		Module child = null;
		PageModel page = null;
		PageModelPara para = null;
		if (root != null) {
			childModule = root.getChildModules();
			if (childModule != null && childModule.size() > 0) {
				for (int i = 0; i < childModule.size(); i++) {
					child = new Module();
					child = (Module) (childModule.get(i));
					Element moduleElement = new Element("module");
					moduleElement = outToXmlPageModule(child, moduleElement);
					rootModuleElement.getChildren().add(moduleElement);
					moduleElement.setAttribute("name",
							child.getName() == null ? "" : child.getName());
					moduleElement.setAttribute("title",
							child.getTitle() == null ? "" : child.getTitle());
				}
			}
			// All child module elements are added before the page-models element, which is created
			// only when the module has at least one page.
			childPageModel = root.getChildPageModels();
			if (childPageModel != null && childPageModel.size() > 0) {
				Element pageMs = new Element("page-models");
				for (int k = 0; k < childPageModel.size(); k++) {
					page = new PageModel();
					page = (PageModel) (childPageModel.get(k));
					Element pageModelElement = new Element("page-model");
					// Each param becomes a child element of its page-model; the page-model
					// attributes are set after its params are added.
					paraList = page.getParaList();
					if (paraList != null && paraList.size() > 0) {
						for (int m = 0; m < paraList.size(); m++) {
							para = new PageModelPara();
							para = (PageModelPara) paraList.get(m);
							Element moduleElement = new Element("param");
							pageModelElement.getChildren().add(moduleElement);
							moduleElement.setAttribute("dataType", para
									.getDataType() == null ? "" : para
									.getDataType());
							moduleElement.setAttribute("desc", para.getDesc() == null ? ""
									: para.getDesc());
							moduleElement.setAttribute("index", para
									.getIndex() == null ? "" : para.getIndex());
							moduleElement.setAttribute("id", para.getId() == null ? ""
									: para.getId());
							moduleElement.setAttribute("title",
									para.getTitle() == null ? "" : para
											.getTitle());
							moduleElement.setAttribute("mode", para.getMode() == null ? ""
									: para.getMode());
						}
					}
					pageMs.getChildren().add(pageModelElement);
					pageModelElement.setAttribute("draft-path", page
							.getDraftPath() == null ? "" : page.getDraftPath());
					pageModelElement.setAttribute("path",
							page.getPath() == null ? "" : page.getPath());
					pageModelElement.setAttribute("jsppath", page.getJspPath() == null ? ""
							: page.getJspPath());
					pageModelElement.setAttribute("title",
							page.getTitle() == null ? "" : page.getTitle());
					pageModelElement.setAttribute("page_status", page
							.getPageStatus() == null ? "" : page
							.getPageStatus());
					pageModelElement.setAttribute("page_type", page
							.getPageType() == null ? "" : page.getPageType());
					pageModelElement.setAttribute("updatejsppath", page
							.getUpdateJspPath() == null ? "" : page
							.getUpdateJspPath());
					pageModelElement.setAttribute("updatexmlpath", page
							.getUpdateXmlPath() == null ? "" : page
							.getUpdateXmlPath());
				}
				rootModuleElement.getChildren().add(pageMs);
				return rootModuleElement;
			}
		}
		return rootModuleElement;
	}

	/**
	 * 初始化模块和页面的对象
	 */
	private Module initChildNodeList(Module module, Element appConfBeansElement) {
		// Builds the subtree for one module element recursively: nested module elements become
		// child modules with their parent set to this module, and page-model entries under
		// page-models become PageModel objects. The same Module is filled in and returned;
		// children and pages keep document order.
		List childModules = new ArrayList();

		List moduleList = appConfBeansElement.getChildren("module");

		Module moduleChild = null;

		if (moduleList != null && moduleList.size() > 0) {
			for (int i = 0; i < moduleList.size(); i++) {
				Element moduleElement = (Element) moduleList.get(i);
				String name = moduleElement.getAttributeValue("name");
				String title = moduleElement.getAttributeValue("title");
				moduleChild = new Module(name, title);
				moduleChild = initChildNodeList(moduleChild, moduleElement);
				// Parent is set after the child's own subtree has been built, so during the
				// recursive call the child has no parent yet.
				moduleChild.setParent(module);
				childModules.add(moduleChild);
			}
		}
		module.setChildModules(childModules);
		List childPageModels = new ArrayList();

		// Only the first page-models element is read; page-model elements directly under the
		// module are not looked for.
		Element pageModels = appConfBeansElement.getChild("page-models");
		List pageModelLists = null;
		if (pageModels != null) {
			pageModelLists = pageModels.getChildren("page-model");
		}

		PageModel pageModel = null;
		PageModelPara pageModelPara = null;
		if (pageModelLists != null && pageModelLists.size() > 0) {
			for (int k = 0; k < pageModelLists.size(); k++) {
				Element pageModelELement = (Element) pageModelLists.get(k);
				String path = pageModelELement.getAttributeValue("path");
				String title = pageModelELement.getAttributeValue("title");
				String draftPath = pageModelELement
						.getAttributeValue("draft-path");
				String pageType = pageModelELement
						.getAttributeValue("page_type");
				String pageStatus = pageModelELement
						.getAttributeValue("page_status");
				String jspPath = pageModelELement.getAttributeValue("jsppath");
				String updateJspPath = pageModelELement
						.getAttributeValue("updatejsppath");
				String updateXmlPath = pageModelELement
						.getAttributeValue("updatexmlpath");

				pageModel = new PageModel(path, title, draftPath);

				pageModel.setPageStatus(pageStatus);
				pageModel.setPageType(pageType);
				pageModel.setJspPath(jspPath);
				pageModel.setUpdateJspPath(updateJspPath);
				pageModel.setUpdateXmlPath(updateXmlPath);
				List paraList = new ArrayList();

				List paraNode = pageModelELement.getChildren("param");
				if (paraNode != null && paraNode.size() > 0) {
					for (int j = 0; j < paraNode.size(); j++) {
						Element parE = (Element) paraNode.get(j);
						// Attribute id is passed as the first argument and mode as the third to
						// the PageModelPara constructor.
						String name = parE.getAttributeValue("id");
						String index = parE.getAttributeValue("index");
						String type = parE.getAttributeValue("mode");
						String titlePara = parE.getAttributeValue("title");
						String dataType = parE.getAttributeValue("dataType");
						String desc = parE.getAttributeValue("desc");
						pageModelPara = new PageModelPara(name, index, type,
								titlePara, dataType, desc);
						pageModelPara.setParent(pageModel);
						paraList.add(pageModelPara);
					}
					// Every page ends with a non-null, possibly empty, parameter list.
					pageModel.setParaList(paraList);
				} else {
					pageModel.setParaList(paraList);
				}
				pageModel.setParent(module);
				childPageModels.add(pageModel);
			}
		}
		module.setChildPageModels(childPageModels);
		return module;
	}

	private List getChildPageModelList() {
		return null;
	}

	/**
	 * 获取所有的节点项目
	 */
	public List getRootModuleList() {
		return rootModuleList;
	}

	/**
	 * 设置节点列表中的对象
	 */
	public void setRootModuleList(List moduleList) {
		this.rootModuleList = moduleList;
	}

	public static void main(String[] args) throws Exception {
		// Builds a root with two child modules, one holding a page with two parameters, and saves
		// it through the shared instance, overwriting page.xml under the CES home directory;
		// newInstance() first parses that file, so it must already exist.
		List rootList = new ArrayList();
		List childModules = new ArrayList();
		List page = new ArrayList();
		List paraList = new ArrayList();
		Module root = new Module("模块管理", "模块管理");
		Module module = new Module();
		module.setName("dddwg");

		Module module1 = new Module("dddd", "dddd");
		PageModel pageM = new PageModel("新增", "new", "/user/add.jsp");
		PageModelPara para1 = new PageModelPara("id1", "", "IN", "username",
				"STRING", "desc");
		PageModelPara para2 = new PageModelPara("id2", "2", "OUT", "age",
				"INTEGER", null);

		paraList.add(para1);
		paraList.add(para2);

		pageM.setParaList(paraList);

		page.add(pageM);
		module.setChildPageModels(page);

		childModules.add(module);
		childModules.add(module1);
		root.setChildModules(childModules);
		rootList.add(root);

		PageXmlOp em = newInstance();
		em.setRootModuleList(rootList);
		em.save();
	}

	/**
	 * 获取一个具体的文件对象
	 */
	public File getConFFile() {
		return conFFile;
	}

	/**
	 * 设置一个具体的文件对象，便于读取
	 */
	public void setConFFile(File conFFile) {
		this.conFFile = conFFile;
	}

	public String getDetailDraftDirName() {
		// Lazily stores "flow/detail/" when the attribute was absent, so the default is written by
		// the next save.
		if (detailDraftDirName == null) {
			detailDraftDirName = "flow/detail/";
		}
		return detailDraftDirName;
	}

	public void setDetailDraftDirName(String detailDraftDirName) {
		this.detailDraftDirName = detailDraftDirName;
	}

	public String getDetailJspDirName() {
		// Same lazy default as the draft directory; both default to "flow/detail/".
		if (detailJspDirName == null) {
			detailJspDirName = "flow/detail/";
		}
		return detailJspDirName;
	}

	public void setDetailJspDirName(String detailJspDirName) {
		this.detailJspDirName = detailJspDirName;
	}

	public String getFlowJspDirName() {
		// No default here, unlike the detail directories; null when the attribute is missing.
		return flowJspDirName;
	}

	public void setFlowJspDirName(String flowJspDirName) {
		this.flowJspDirName = flowJspDirName;
	}

}
