package ces.workflow.core.page;

import ces.workflow.wapi.page.WFPageException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 工作流系统
 * </p>
 * <p>
 * Description: 提供对page.xml配置文件进行读写操作的方法
 */
@SuppressWarnings({ "rawtypes" })
public class PageXmlWriter {
	/**
	 * 缺省的构造方法
	 */
	public PageXmlWriter() throws WFPageException {
		init();
	}

	private void init() throws WFPageException {

	}

	// A null or empty list rewrites the tree just reread from disk. Save failures are printed and
	// passed to the caller as WFPageException.
	private void writeXml(List moduleList) throws WFPageException {
		PageXmlOp em = PageXmlOp.newInstance();
		if (moduleList != null && moduleList.size() > 0) {
			em.setRootModuleList(moduleList);
		} else {
			em.setRootModuleList(em.getRootModuleList());
		}
		try {
			em.save();
		} catch (IOException e) {
			e.printStackTrace();
			throw new WFPageException(e.getMessage(), e);
		}
	}

	// A null file reuses the file the shared instance already holds. The returned list is that
	// instance's own tree.
	private List readXml(File file) throws WFPageException {
		List listPageXml = new ArrayList();

		PageXmlOp em = PageXmlOp.newInstance(file);
		if (em != null) {
			listPageXml = em.getRootModuleList();
		}
		return listPageXml;
	}

	/**
	 * 用给定的模块列表更新page.xml
	 */
	public static void updatePageXml(List moduleList) throws WFPageException {
		new PageXmlWriter().writeXml(moduleList);
	}

	public static List parserPageXml(File file) throws WFPageException {
		return new PageXmlWriter().readXml(file);
	}

}
