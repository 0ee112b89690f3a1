package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 组合页面模型
 * 
 * <p>
 * Title: CombinePageModel
 * </p>
 * 
 * <p>
 * Description: CombinePageModel
 * </p>
 * 
 * 
 */
@SuppressWarnings( { "unchecked", "serial" })
public class CombinePageModel {
    /** 复合页面模型的集合 */
    public static final String COMBINE_PAGE_MODELS = "combine-page-models";

    /** 复合页面模型 */
    public static final String COMBINE_PAGE_MODEL = "combine-page-model";

    /** 页面名称 */
    public static final String PAGE_NAME = "page-name";

    /** 页面标题 */
    public static final String PAGE_TITLE = "page-title";

    /** 页面描述 */
    public static final String PAGE_DESC = "page-desc";

    /** 页面名称 */
    private String pageName;

    /** 页面标题 */
    private String pageTitle;

    /** 页面描述 */
    private String pageDesc;

    /** 页面子项 */
    private Map pageItems = new LinkedHashMap();

    /** 页面的参数信息 */
    private Map pageParams = new LinkedHashMap();

    /** 页面配置的初始化策略 */
    private PageInitPolicy initPolicy = new PageInitPolicy();

    /**
     * 解析配置元素
     * 
     * @param confElement
     *            配置元素
     */
    public void initElement(Element confElement) {

        // Attributes that are absent come back as null and overwrite any earlier value. Items and
        // parameters are added to the existing maps rather than replacing them.
        pageName = confElement.getAttributeValue(PAGE_NAME);

        pageTitle = confElement.getAttributeValue(PAGE_TITLE);

        pageDesc = confElement.getAttributeValue(PAGE_DESC);

        // Page items are read from the items element and each is parsed by CombinePageItem.
        Element pageItemElement = confElement.getChild(CombinePageItem.COMBINE_PAGE_ITEMS);

        if (pageItemElement != null) {

            // Every child is read as a page item.
            List pageItemList = pageItemElement.getChildren();

            for (int i = 0; i < pageItemList.size(); i++) {

                Element pageItemElem = (Element) pageItemList.get(i);

                CombinePageItem combinePageItem = new CombinePageItem();

                combinePageItem.initElement(pageItemElem);

                // Keyed by page name: a duplicate name replaces the earlier entry in its first
                // position, and an item without a name is stored under a null key.
                pageItems.put(combinePageItem.getPageName(), combinePageItem);
            }
        }

        Element pageParamElement = confElement.getChild(CombinePageParam.COMBINE_PAGE_PARAMS);

        if (pageParamElement != null) {

            // Only page-param children are read here, unlike CombinePageItem, which takes every
            // child.
            List pageParamList = pageParamElement.getChildren(CombinePageParam.COMBINE_PAGE_PARAM);

            for (int i = 0; i < pageParamList.size(); i++) {
                Element pageParamElem = (Element) pageParamList.get(i);

                CombinePageParam combinePageParam = new CombinePageParam();

                combinePageParam.initElement(pageParamElem);

                // Same keying as for items: the last duplicate wins and keeps the first position.
                this.pageParams.put(combinePageParam.getParamName(), combinePageParam);
            }
        }
    }

    /**
     * 
     * 将当前配置模型生成配置文件
     * 
     * @param parentElement
     *            当前配置元素的父元素
     */
    public void addElement(Element parentElement) {
        // creatElement returns the element unattached; this method appends it to parentElement.
        Element combinePageElement = this.creatElement(parentElement);

        parentElement.getChildren().add(combinePageElement);
    }

    /**
     * 创建复合页面模型
     * 
     * @param parentElement
     *            页面模型的父节点
     * @return 复合页面模型节点
     */
    public Element creatElement(Element parentElement) {
        // Every attribute here is optional and is left out when its field is null.
        Element combinePageElement = new Element(COMBINE_PAGE_MODEL);

        // 写入页面名称
        if (pageName != null) {
            combinePageElement.setAttribute(PAGE_NAME, pageName);
        }

        // 写入页面标题
        if (pageTitle != null) {
            combinePageElement.setAttribute(PAGE_TITLE, pageTitle);
        }

        // 写入页面描述
        if (pageDesc != null) {
            combinePageElement.setAttribute(PAGE_DESC, pageDesc);
        }

        // 写入页面项的内容
        if (this.pageItems.size() > 0) {
            // The wrapper is written only when items exist. Entries are then written in insertion
            // order, each through its own createElement.
            Element pageItemElement = new Element(CombinePageItem.COMBINE_PAGE_ITEMS);

            combinePageElement.getChildren().add(pageItemElement);

            Iterator pageItemIterator = pageItems.values().iterator();

            while (pageItemIterator.hasNext()) {
                CombinePageItem combinePageItem = (CombinePageItem) pageItemIterator.next();
                pageItemElement.getChildren().add(combinePageItem.createElement(pageItemElement));
            }
        }

        // 写入参数的内容
        if (this.pageParams.size() > 0) {
            // As with items, there is no wrapper when the map is empty, and insertion order is
            // kept.
            Element pageParamElement = new Element(CombinePageParam.COMBINE_PAGE_PARAMS);
            combinePageElement.getChildren().add(pageParamElement);

            Iterator pageParamIterator = pageParams.values().iterator();

            while (pageParamIterator.hasNext()) {
                CombinePageParam combinePageParam = (CombinePageParam) pageParamIterator.next();

                combinePageParam.addElement(pageParamElement);
            }

            return combinePageElement;
        }
        else {
            return combinePageElement;
        }
    }

    /**
     * 添加页面项
     * 
     * @param combinePageItem
     *            页面项模型
     */
    public void addPageItem(CombinePageItem combinePageItem) {
        // Any entry with the same page name is replaced in place.
        pageItems.put(combinePageItem.getPageName(), combinePageItem);
    }

    /**
     * 更新页面项
     * 
     * @param combinePageItem
     *            页面项模型
     */
    public void updatePageItem(CombinePageItem combinePageItem) {
        pageItems.put(combinePageItem.getPageName(), combinePageItem);
    }

    /**
     * 获得页面项遍历器
     * 
     * @return 页面项遍历器
     */
    public Iterator getPageItemIterator() {
        // This iterates the live values; changing the map during iteration throws
        // ConcurrentModificationException.
        return pageItems.values().iterator();
    }

    /**
     * 根据页面项名称来获得页面项
     * 
     * @param pageName
     *            页面项名称
     * @return 返回页面项
     */
    public CombinePageItem getCombinePageItem(String pageName) {
        return (CombinePageItem) pageItems.get(pageName);
    }

    /**
     * 判读是否存在页面项
     * 
     * @return true 如果存在页面项，否则false
     */
    public boolean havePageItems() {
        // True exactly when at least one item is stored.
        if (this.pageItems.size() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 删除页面项
     * 
     * @param pageName
     *            页面项名称
     */
    public void deletePageItem(String pageName) {
        // Removing a name that is not present does nothing.
        this.pageItems.remove(pageName);
    }

    /**
     * 添加页面参数项
     * 
     * @param combinePageParam
     *            页面参数项
     */
    public void addPageParam(CombinePageParam combinePageParam) {
        // A parameter with the same name replaces the existing one and keeps its position.
        this.pageParams.put(combinePageParam.getParamName(), combinePageParam);
    }

    /**
     * 更新页面参数项
     * 
     * @param combinePageParam
     *            页面参数项
     */
    public void updatePageParam(CombinePageParam combinePageParam) {
        this.pageParams.put(combinePageParam.getParamName(), combinePageParam);
    }

    /**
     * 获得页面参数项遍历器
     * 
     * @return 页面参数项遍历器
     */
    public Iterator getPageParamIterator() {
        return this.pageParams.values().iterator();
    }

    /**
     * 根据名称获得页面参数项
     * 
     * @param paramName
     *            参数名称
     * @return 参数项
     */
    public CombinePageParam getPageParam(String paramName) {
        return (CombinePageParam) pageParams.get(paramName);
    }

    /**
     * 判读是否存在页面参数项
     * 
     * @return true 如果存在页面参数项，否则false
     */
    public boolean havePageParams() {
        if (this.pageParams.size() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 删除页面参数项
     * 
     * @param paramName
     *            参数名称
     */
    public void deletePageParam(String paramName) {
        // Removing a name that is not present does nothing.
        this.pageParams.remove(paramName);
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
     * 获得页面标题
     * 
     * @return 页面标题
     */
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * 设置页面标题
     * 
     * @param pageTitle
     *            页面标题
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * 获得页面描述
     * 
     * @return 页面描述
     */
    public String getPageDesc() {
        return pageDesc;
    }

    /**
     * 设置页面描述
     * 
     * @param pageDesc
     *            页面描述
     */
    public void setPageDesc(String pageDesc) {
        this.pageDesc = pageDesc;
    }
}
