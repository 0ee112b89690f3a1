/*
 * Converts one page item between a JDOM element and this object. initElement reads the name, title
 * and icon attributes, the text of a page-url child and each child of a page-params child, turning
 * each child into a CombinePageParam stored in an insertion-ordered map keyed by parameter name.
 * createElement builds a fresh combine-page-item element from the same fields and returns it
 * without attaching it to anything, writing the URL as CDATA and the parameters in map order
 * through CombinePageParam.addElement. The add, update and delete methods edit the same map that
 * createElement later writes.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * 复合页面项的模型
 * 
 * <p>
 * Title: CombinePageItem
 * </p>
 * 
 * <p>
 * Description: CombinePageItem
 * </p>
 * 
 * 
 */
@SuppressWarnings( { "unchecked", "serial" })
public class CombinePageItem {
    /** 复合页面项集合 */
    public static final String COMBINE_PAGE_ITEMS = "combine-page-items";

    /** 复合页面项 */
    public static final String COMBINE_PAGE_ITEM = "combine-page-item";

    /** 页面项名称 */
    public static final String PAGE_NAME = "page-name";

    /** 页面项标题 */
    public static final String PAGE_TITLE = "page-title";

    /** 页面项图标 */
    public static final String PAGE_ICON = "page-icon";

    /** 页面项URL */
    public static final String PAGE_URL = "page-url";

    /** 页面项名称 */
    private String pageName;

    /** 页面项标题 */
    private String pageTitle;

    /** 页面项图标 */
    private String pageIcon;

    /** 页面项URL */
    private String pageUrl;

    /** 页面项参数:key 为参数名称 */
    private Map pageParams = new LinkedHashMap();

    /**
     * 初始化页面配置模型
     * 
     * @param confElement
     *            配置节点
     */
    public void initElement(Element confElement) {
        // A missing attribute yields null here, which makes createElement leave out the optional
        // title and icon.
        pageName = confElement.getAttributeValue(PAGE_NAME);

        pageTitle = confElement.getAttributeValue(PAGE_TITLE);

        pageIcon = confElement.getAttributeValue(PAGE_ICON);

        Element pageUrlElement = confElement.getChild(PAGE_URL);

        if (pageUrlElement != null) {
            // getText returns the child's text including CDATA content, so a URL written by
            // createElement reads back unchanged; with no page-url child the field keeps whatever
            // value it had.
            pageUrl = pageUrlElement.getText();
        }

        Element pageParamsElement = confElement.getChild(CombinePageParam.COMBINE_PAGE_PARAMS);

        if (pageParamsElement != null) {
            // Every child element is parsed as a parameter, whatever its element name.
            List paramList = pageParamsElement.getChildren();
            for (int i = 0; i < paramList.size(); i++) {
                Element pageParamElement = (Element) paramList.get(i);

                CombinePageParam pageParam = new CombinePageParam();

                pageParam.initElement(pageParamElement);

                // The map is keyed by parameter name, so a later parameter with the same name
                // replaces the earlier one but keeps its position, and a parameter without a name
                // goes under the null key.
                this.addPageParam(pageParam);
            }
        }
    }

    /**
     * 
     * 将页面模型写入节点
     * 
     * @param parentElement
     *            页面项目节点
     * @return 创建后页面项目节点
     */
    public Element createElement(Element parentElement) {
        Element pageItemElement = new Element(COMBINE_PAGE_ITEM);

        // The name is set without the null check used for the title and icon below.
        pageItemElement.setAttribute(PAGE_NAME, pageName);

        if (pageTitle != null) {
            pageItemElement.setAttribute(PAGE_TITLE, pageTitle);
        }

        if (pageIcon != null) {
            pageItemElement.setAttribute(PAGE_ICON, pageIcon);
        }

        if (pageUrl != null) {
            Element pageUrlElement = new Element(PAGE_URL);
            pageItemElement.getChildren().add(pageUrlElement);
            // CDATA keeps characters such as & and < literal: the URL a.jsp?x=1&y=2 is written as
            // <![CDATA[a.jsp?x=1&y=2]]> and read back by getText as the same string.
            pageUrlElement.addContent(new CDATA(pageUrl));
        }

        // 写入参数的内容
        if (this.pageParams.size() > 0) {
            // The page-params wrapper is written only when at least one parameter exists, so an
            // item with none produces no empty wrapper.
            Element paramsElement = new Element(CombinePageParam.COMBINE_PAGE_PARAMS);
            pageItemElement.getChildren().add(paramsElement);

            // LinkedHashMap values come back in first-insertion order, so parameters are written
            // in the order they were first read or added.
            Iterator pageParamIterator = pageParams.values().iterator();

            while (pageParamIterator.hasNext()) {
                CombinePageParam pageParam = (CombinePageParam) pageParamIterator.next();

                pageParam.addElement(paramsElement);
            }

            return pageItemElement;
        }
        else {
            return pageItemElement;
        }
    }

    /**
     * 添加页面项参数
     * 
     * @param pageParam
     *            页面项参数模型
     */
    public void addPageParam(CombinePageParam pageParam) {
        // Adding and updating behave the same: put under the parameter's current name, replacing
        // any entry with that name; a parameter renamed after being added stays under its old key.
        pageParams.put(pageParam.getParamName(), pageParam);
    }

    /**
     * 
     * 更新页面项参数
     * 
     * @param pageParam
     *            页面项参数模型
     */
    public void updatePageParam(CombinePageParam pageParam) {
        pageParams.put(pageParam.getParamName(), pageParam);
    }

    /**
     * 获得页面项参数
     * 
     * @param paramName
     *            参数名称
     * @return 页面项参数
     */
    public CombinePageParam getPageParam(String paramName) {
        CombinePageParam pageParam = (CombinePageParam) pageParams.get(paramName);
        return pageParam;
    }

    /**
     * 获得页面项参数遍历器
     * 
     * @return 页面项参数遍历器
     */
    public Iterator getPageParamIterator() {
        // The iterator runs over the live map; adding or deleting parameters while iterating makes
        // the next step throw ConcurrentModificationException.
        return pageParams.values().iterator();
    }

    /**
     * 删除页面参数项
     * 
     * @param paramName
     *            参数名称
     */
    public void deletePageParam(String paramName) {
        this.pageParams.remove(paramName);
    }

    /**
     * 获得页面Icon
     * 
     * @return 页面Icon
     */
    public String getPageIcon() {
        return pageIcon;
    }

    /**
     * 设置页面Icon
     * 
     * @param pageIcon
     *            页面Icon
     */
    public void setPageIcon(String pageIcon) {
        this.pageIcon = pageIcon;
    }

    /**
     * 获得页面名称
     * 
     * @return 页面名称
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * 设置页面名称
     * 
     * @param pageName
     *            页面名称
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * @return the pageParams
     */
    public Map getPageParams() {
        // Returns the live map itself, so changes made through it show up in the next
        // createElement.
        return pageParams;
    }

    /**
     * @param pageParams
     *            the pageParams to set
     */
    public void setPageParams(Map pageParams) {
        // createElement casts every value to CombinePageParam, so the new map must hold only such
        // values.
        this.pageParams = pageParams;
    }

    /**
     * @return the pageTitle
     */
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * @param pageTitle
     *            the pageTitle to set
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * @return the pageUrl
     */
    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * @param pageUrl
     *            the pageUrl to set
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
