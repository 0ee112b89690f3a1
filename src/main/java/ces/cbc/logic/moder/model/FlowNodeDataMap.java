package ces.cbc.logic.moder.model;

import org.jdom.Element;

/**
 * 流程节点与业务属性的关系
 * 
 * <p>
 * Title: FlowNodeDataMap
 * </p>
 * 
 * <p>
 * Description: FlowNodeDataMap
 * </p>
 * 
 * 
 * 
 */
public class FlowNodeDataMap {

    /** 流程节点数据映射集合 */
    public static final String FLOW_NODE_DATAMAPS = "flow-node-datamaps";

    /** 流程节点数据映射 */
    public static final String FLOW_NODE_DATAMAP = "flow-node-datamap";

    /** 流程的属性字段名称 */
    public static final String ATTR_FIELD_NAME = "attr-field-name";

    /** 流程属性字段的标题 */
    public static final String ATTR_FIELD_TITLE = "attr-field-title";

    /** 字段的数据类型 */
    public static final String ATTR_DATA_TYPE = "attr-data-type";

    /** 流程字段的长度 */
    public static final String ATTR_LENGTH = "attr-length";

    /** 业务数据类型 */
    public static final String BUSI_DATA_KIND = "busi-data-kind";

    /** 业务数据的路径 */
    public static final String BUSI_DATA_PATH = "busi-data-path";

    /** 流程属性名称 */
    private String attrFieldName;

    /** 流程属性标题 */
    private String attrFiledTitle;

    /** 流程字段类型 */
    private String attrDataType;

    /** 流程字段长度 */
    private int attrLength;

    /** 业务节点属性类型 */
    private String busiDataKind;

    /** 业务数据路径 */
    private String busiDataPath;

    /**
     * 根据配置节点来初始化对象
     * 
     * @param confElement
     *            配置节点
     */
    @SuppressWarnings("unchecked")
    public void initElement(Element confElement) {
        // Attributes that are absent come back as null and overwrite any earlier value.
        attrFieldName = confElement.getAttributeValue(ATTR_FIELD_NAME);

        attrFiledTitle = confElement.getAttributeValue(ATTR_FIELD_TITLE);

        attrDataType = confElement.getAttributeValue(ATTR_DATA_TYPE);

        String attrLengthStr = confElement.getAttributeValue(ATTR_LENGTH);

        // A missing or blank length keeps the current value, which is 0 for a new object.
        if (attrLengthStr != null && attrLengthStr.trim().length() != 0) {
            // The value is trimmed before parsing, so a non-numeric value throws
            // NumberFormatException. busi-data-kind and busi-data-path are then not
            // read.
            attrLength = Integer.parseInt(attrLengthStr.trim());
        }

        busiDataKind = confElement.getAttributeValue(BUSI_DATA_KIND);

        busiDataPath = confElement.getAttributeValue(BUSI_DATA_PATH);
    }

    /**
     * 将FlowNodeDataMap 写入到配置文件当中
     * 
     * @param parent
     *            当前节点的父节点
     */
    @SuppressWarnings("unchecked")
    public void addElement(Element parent) {
        // createElement returns the node unattached; this method appends it to parentElement.
        Element nodeDataMapElement = this.createElement(parent);
        parent.getChildren().add(nodeDataMapElement);
    }

    /**
     * 创建FlowNodeDataMap 节点
     * 
     * @param parent
     *            当前节点的父节点
     * @return 当前流程节点的信息
     */
    @SuppressWarnings("unchecked")
    public Element createElement(Element parent) {
        // The field name and length are always written; the other string attributes are
        // omitted when null. The element is returned unattached.
        Element nodeDataMapElement = new Element(FLOW_NODE_DATAMAP);

        nodeDataMapElement.setAttribute(ATTR_FIELD_NAME, attrFieldName);

        if (attrFiledTitle != null) {
            nodeDataMapElement.setAttribute(ATTR_FIELD_TITLE, attrFiledTitle);
        }

        // The length is always written. For example, a node loaded without attr-length has
        // attrLength 0 and is written back as attr-length="0".
        nodeDataMapElement.setAttribute(ATTR_LENGTH, String.valueOf(this.attrLength));

        if (attrDataType != null) {
            nodeDataMapElement.setAttribute(ATTR_DATA_TYPE, attrDataType);
        }

        if (busiDataKind != null) {
            nodeDataMapElement.setAttribute(BUSI_DATA_KIND, busiDataKind);
        }

        if (busiDataPath != null) {
            nodeDataMapElement.setAttribute(BUSI_DATA_PATH, busiDataPath);
        }

        return nodeDataMapElement;
    }

    /**
     * @return the attrDataType
     */
    public String getAttrDataType() {
        return attrDataType;
    }

    /**
     * @param attrDataType
     *            the attrDataType to set
     */
    public void setAttrDataType(String attrDataType) {
        this.attrDataType = attrDataType;
    }

    /**
     * @return the attrFieldName
     */
    public String getAttrFieldName() {
        return attrFieldName;
    }

    /**
     * @param attrFieldName
     *            the attrFieldName to set
     */
    public void setAttrFieldName(String attrFieldName) {
        this.attrFieldName = attrFieldName;
    }

    /**
     * @return the attrFiledTitle
     */
    public String getAttrFiledTitle() {
        return attrFiledTitle;
    }

    /**
     * @param attrFiledTitle
     *            the attrFiledTitle to set
     */
    public void setAttrFiledTitle(String attrFiledTitle) {
        this.attrFiledTitle = attrFiledTitle;
    }

    /**
     * @return the attrLength
     */
    public int getAttrLength() {
        return attrLength;
    }

    /**
     * @param attrLength
     *            the attrLength to set
     */
    public void setAttrLength(int attrLength) {
        this.attrLength = attrLength;
    }

    /**
     * @return the busiDataKind
     */
    public String getBusiDataKind() {
        return busiDataKind;
    }

    /**
     * @param busiDataKind
     *            the busiDataKind to set
     */
    public void setBusiDataKind(String busiDataKind) {
        this.busiDataKind = busiDataKind;
    }

    /**
     * @return the busiDataPath
     */
    public String getBusiDataPath() {
        return busiDataPath;
    }

    /**
     * @param busiDataPath
     *            the busiDataPath to set
     */
    public void setBusiDataPath(String busiDataPath) {
        this.busiDataPath = busiDataPath;
    }

}
