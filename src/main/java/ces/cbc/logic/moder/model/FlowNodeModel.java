/*
 * Maps one flow node between its JDOM element and an in-memory object. initElement copies node-id,
 * node-name, node-title and the two process class name attributes, then builds a FlowNodeDataMap
 * for each child of flow-node-datamaps. createElement walks the same path back: it writes node-id
 * always, the other attributes only when non-null, and the data maps in their stored order. The
 * data maps sit in an insertion-ordered map keyed by each map's attribute field name, and
 * addDataMap, updateDataMap, getDataMap and deleteDataMap all share it.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class FlowNodeModel {

    public static final String FLOW_NODE_MODEL = "flow-node-model";
    public static final String FLOW_NODE_MODELS = "flow-node-models";
    public static final String NODE_ID = "node-id";
    public static final String NODE_NAME = "node-name";
    public static final String NODE_TITLE = "node-title";
    public static final String PRE_PROCESS_CLASS_NAME = "pre-process-class-name";
    public static final String POST_PROCESS_CLASS_NAME = "post-process-class-name";


    private String nodeId;
    private String nodeName;
    private String nodeTitle;
    private String preProcessClassName;
    private String postProcessClassName;
    /**
     * Keyed by getAttrFieldName(). LinkedHashMap keeps first-insertion order, and createElement
     * writes the maps in that order.
     */
    private Map dataMaps = new LinkedHashMap();


    /**
     * Reads into the existing object without clearing dataMaps, so a second call merges its maps
     * into those already held. An absent attribute comes back as null.
     */
    public void initElement(Element confElement) {
        this.nodeId = confElement.getAttributeValue(NODE_ID);
        this.nodeName = confElement.getAttributeValue(NODE_NAME);
        this.nodeTitle = confElement.getAttributeValue(NODE_TITLE);
        this.preProcessClassName = confElement.getAttributeValue(PRE_PROCESS_CLASS_NAME);
        this.postProcessClassName = confElement.getAttributeValue(POST_PROCESS_CLASS_NAME);


        // Every child of flow-node-datamaps is read as a data map, whatever its element name. With
        // no such wrapper the map set is left unchanged.
        Element dataMapsElement = confElement.getChild("flow-node-datamaps");

        if (dataMapsElement != null) {
            List dataMapList = dataMapsElement.getChildren();
            for (int i = 0; i < dataMapList.size(); i++) {
                Element dataMapElement = (Element) dataMapList.get(i);
                FlowNodeDataMap dataMap = new FlowNodeDataMap();
                dataMap.initElement(dataMapElement);
                // Goes through addDataMap, so two children with the same attribute field name
                // leave only the later one, in the earlier one's slot.
                addDataMap(dataMap);
            }
        }
    }

    public void addElement(Element parentElement) {
        Element nodeElement = createElement(parentElement);
        parentElement.getChildren().add(nodeElement);
    }

    public Element createElement(Element parentElement) {
        Element nodeElement = new Element(FLOW_NODE_MODEL);
        nodeElement.setAttribute(NODE_ID, this.nodeId);

        if (this.nodeName != null) {
            nodeElement.setAttribute(NODE_NAME, this.nodeName);
        }

        if (this.nodeTitle != null) {
            nodeElement.setAttribute(NODE_TITLE, this.nodeTitle);
        }

        if (this.preProcessClassName != null) {
            nodeElement.setAttribute(PRE_PROCESS_CLASS_NAME, this.preProcessClassName);
        }

        if (this.postProcessClassName != null) {
            nodeElement.setAttribute(POST_PROCESS_CLASS_NAME, this.postProcessClassName);
        }

        // With no data maps the flow-node-datamaps wrapper is omitted, and initElement reads that
        // absence as no maps.
        if (this.dataMaps.size() > 0) {
            Element dataMapsElement = new Element("flow-node-datamaps");
            nodeElement.getChildren().add(dataMapsElement);

            Iterator dataMapIterator = this.dataMaps.values().iterator();
            while (dataMapIterator.hasNext()) {
                FlowNodeDataMap dataMap = (FlowNodeDataMap) dataMapIterator.next();
                dataMap.addElement(dataMapsElement);
            }
        }

        return nodeElement;
    }

    public void addDataMap(FlowNodeDataMap dataMap) {
        // put replaces an entry with the same key in place. Adding A (field x), B (field y), then
        // C (field x) leaves C then B.
        this.dataMaps.put(dataMap.getAttrFieldName(), dataMap);
    }

    /**
     * This is the same put as addDataMap, so it also inserts when the field name is new.
     */
    public void updateDataMap(FlowNodeDataMap dataMap) {
        this.dataMaps.put(dataMap.getAttrFieldName(), dataMap);
    }

    /**
     * Iterates the live values view, so changing dataMaps by other means during iteration makes
     * the iterator throw ConcurrentModificationException.
     */
    public Iterator getDataMapIterator() {
        return this.dataMaps.values().iterator();
    }

    public FlowNodeDataMap getDataMap(String attrFieldName) {
        FlowNodeDataMap dataMap = (FlowNodeDataMap) this.dataMaps.get(attrFieldName);
        return dataMap;
    }

    public void deleteDataMap(String attrFieldName) {
        this.dataMaps.remove(attrFieldName);
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeTitle() {
        return nodeTitle;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }

    public String getPostProcessClassName() {
        return postProcessClassName;
    }

    public void setPostProcessClassName(String postProcessClassName) {
        this.postProcessClassName = postProcessClassName;
    }

    public String getPreProcessClassName() {
        return preProcessClassName;
    }

    public void setPreProcessClassName(String preProcessClassName) {
        this.preProcessClassName = preProcessClassName;
    }
}
