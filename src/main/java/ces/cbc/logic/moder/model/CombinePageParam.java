/*
 * Converts one page parameter between a JDOM page-param element and this object. initElement
 * copies six attributes and the text of the value-content and java-content children into fields;
 * createElement builds a new element from those fields, and addElement attaches that element to a
 * given parent. Name and value kind are written without null checks, the other attributes only
 * when set, and each content field as a CDATA child only when non-null, so an absent optional
 * attribute or child stays absent after a read and a write.
 */
package ces.cbc.logic.moder.model;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * 定义了复合页面参数的内容
 * 
 * <p>
 * Title: CombinePageParam
 * </p>
 * 
 * <p>
 * Description: CombinePageParam
 * </p>
 * 
 * 
 */
public class CombinePageParam {

    /** 页面参数项集合 */
    public static final String COMBINE_PAGE_PARAMS = "page-params";

    /** 页面参数项 */
    public static final String COMBINE_PAGE_PARAM = "page-param";

    /** 参数名称 */
    public static final String PARAM_NAME = "param-name";

    /** 参数标题 */
    public static final String PARAM_TITLE = "param-title";

    /** 值类型 */
    public static final String VALUE_KIND = "value-kind";

    /** 值内容 */
    public static final String VALUE_CONTENT = "value-content";

    /** Java内容 */
    public static final String JAVA_CONTENT = "java-content";

    /** 请求参数名称 */
    public static final String REQUEST_PARAMETER_NAME = "request-parameter-name";

    /** Bean名称 */
    public static final String BEAN_NAME = "bean-name";

    /** 属性名称 */
    public static final String PROPERTY_NAME = "property-name";

    /** 参数名称 */
    private String paramName;

    /** 参数标题 */
    private String paramTitle;

    /** 值类型 */
    private String valueKind;

    /** 值内容 */
    private String valueContent;

    /** Java内容 */
    private String javaContent;

    /** 请求参数名称 */
    private String requestParameterName;

    /** Bean名称 */
    private String beanName;

    /** 属性名称 */
    private String propertyName;

    /**
     * 将节点中的内容解析到模型当中
     * 
     * @param confElement
     *            配置节点
     */
    public void initElement(Element confElement) {

        // getAttributeValue gives null for a missing attribute; those nulls are what createElement
        // tests to skip the optional attributes.
        paramName = confElement.getAttributeValue(PARAM_NAME);

        paramTitle = confElement.getAttributeValue(PARAM_TITLE);

        valueKind = confElement.getAttributeValue(VALUE_KIND);

        this.beanName = confElement.getAttributeValue(BEAN_NAME);

        this.propertyName = confElement.getAttributeValue(PROPERTY_NAME);

        this.requestParameterName = confElement.getAttributeValue(REQUEST_PARAMETER_NAME);

        Element valueContentElement = confElement.getChild(VALUE_CONTENT);

        if (valueContentElement != null) {
            // With no value-content child the field is not reset, so calling initElement again on
            // the same object keeps the earlier value; the same holds for java-content below.
            valueContent = valueContentElement.getText();
        }

        Element javaContentElement = confElement.getChild(JAVA_CONTENT);

        if (javaContentElement != null) {
            this.javaContent = javaContentElement.getText();
        }
    }

    /**
     * 添加当前页面参数节点
     * 
     * @param parentElement
     *            父节点
     */
    public void addElement(Element parentElement) {
        // createElement does not use its argument; attaching happens only here, through the
        // parent's live child list.
        Element paramElement = this.createElement(parentElement);
        parentElement.getChildren().add(paramElement);
    }

    /**
     * 将页面参数项写入节点
     * 
     * @param parentElement
     *            页面参数项的父节点
     * @return 页面参数项节点
     */
    public Element createElement(Element parentElement) {

        // JDOM keeps attributes in the order they are set, so the output lists name, title, value
        // kind, bean, property and request parameter name in that order.
        Element paramElement = new Element(COMBINE_PAGE_PARAM);

        // 写入参数名称
        paramElement.setAttribute(PARAM_NAME, paramName);

        // 写入参数标题
        if (paramTitle != null) {
            paramElement.setAttribute(PARAM_TITLE, paramTitle);
        }

        // 写入参数类型
        paramElement.setAttribute(VALUE_KIND, valueKind);

        // 写入Bean名称
        if (beanName != null) {
            paramElement.setAttribute(BEAN_NAME, beanName);
        }

        // 写入属性名称
        if (this.propertyName != null) {
            paramElement.setAttribute(PROPERTY_NAME, propertyName);
        }

        // 写入请求参数名称
        if (requestParameterName != null) {
            paramElement.setAttribute(REQUEST_PARAMETER_NAME, requestParameterName);
        }

        // 写入值内容
        if (valueContent != null) {
            // The child is written whenever valueContent is non-null; an empty string still yields
            // an empty value-content element, which reads back as an empty string.
            Element valueContentElement = new Element(VALUE_CONTENT);

            paramElement.getChildren().add(valueContentElement);

            // CDATA keeps markup characters literal: a value of a<b is written as <![CDATA[a<b]]>
            // and getText returns a<b again.
            valueContentElement.addContent(new CDATA(valueContent));
        }

        // 写入Java内容
        if (javaContent != null) {

            Element javaContentElement = new Element(JAVA_CONTENT);

            paramElement.getChildren().add(javaContentElement);

            // Java content gets the same CDATA wrapping, so code containing < or & comes back
            // exactly as written.
            javaContentElement.addContent(new CDATA(javaContent));
        }

        // The returned element has no parent; callers other than addElement must attach it
        // themselves.
        return paramElement;
    }

    /**
     * 获得Bean名称
     * 
     * @return bean名称
     */
    public String getBeanName() {
        return beanName;
    }

    /**
     * 设置Bean名称
     * 
     * @param beanName
     *            Bean名称
     */
    public void setBeanName(String beanName) {
        // Setting null drops the bean-name attribute on the next write.
        this.beanName = beanName;
    }

    /**
     * 获得Java内容
     * 
     * @return Java内容
     */
    public String getJavaContent() {
        return javaContent;
    }

    /**
     * 设置Java内容
     * 
     * @param javaContent
     *            Java内容
     */
    public void setJavaContent(String javaContent) {
        this.javaContent = javaContent;
    }

    /**
     * 获得参数名称
     * 
     * @return 参数名称
     */
    public String getParamName() {
        // This name is the key under which CombinePageItem and CombinePageModel store the
        // parameter.
        return paramName;
    }

    /**
     * 设置参数名称
     * 
     * @param paramName
     *            参数名称
     */
    public void setParamName(String paramName) {
        // Renaming does not move the parameter to a new key in a map that already holds it.
        this.paramName = paramName;
    }

    /**
     * 获得参数标题
     * 
     * @return 参数标题
     */
    public String getParamTitle() {
        return paramTitle;
    }

    /**
     * 设置参数标题
     * 
     * @param paramTitle
     *            参数标题
     */
    public void setParamTitle(String paramTitle) {
        this.paramTitle = paramTitle;
    }

    /**
     * 获得属性名称
     * 
     * @return 属性名称
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * 设置属性名称
     * 
     * @param propertyName
     *            属性名称
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * 获得请求参数名称
     * 
     * @return 请求参数名称
     */
    public String getRequestParameterName() {
        return requestParameterName;
    }

    /**
     * 设置请求参数
     * 
     * @param requestParameterName
     *            请求参数名称
     */
    public void setRequestParameterName(String requestParameterName) {
        // Setting null drops the request-parameter-name attribute on the next write.
        this.requestParameterName = requestParameterName;
    }

    /**
     * 获得值内容
     * 
     * @return 值内容
     */
    public String getValueContent() {
        return valueContent;
    }

    /**
     * 设置值内容
     * 
     * @param valueContent
     *            值内容
     */
    public void setValueContent(String valueContent) {
        // Setting null drops the value-content child on the next write.
        this.valueContent = valueContent;
    }

    /**
     * 获得值类型
     * 
     * @return 值类型
     */
    public String getValueKind() {
        return valueKind;
    }

    /**
     * 设置值类型
     * 
     * @param valueKind
     *            值类型
     */
    public void setValueKind(String valueKind) {
        // createElement writes value-kind with no null check, unlike the optional attributes.
        this.valueKind = valueKind;
    }
}
