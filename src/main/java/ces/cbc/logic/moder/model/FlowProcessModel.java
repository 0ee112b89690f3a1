/*
 * Maps one flow process between a flow-process-model JDOM element and this object, holding its
 * flow nodes in an insertion-ordered map keyed by node id. initElement reads the process
 * attributes and builds a FlowNodeModel for each child of flow-node-models. creatElement writes
 * the attributes and nodes back in that order. createKey gives the identity that a containing pack
 * uses to index processes.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class FlowProcessModel {
    public static final String FLOW_PROCESS_MODELS = "flow-process-models";
    public static final String FLOW_PROCESS_MODEL = "flow-process-model";
    public static final String PROCESS_ID = "process-id";
    public static final String PROCESS_VERSION = "process-version";
    public static final String PROCESS_NAME = "process-name";
    public static final String PROCESS_TITLE = "process-title";

    private String processId;
    private String processVersion;
    private String processName;
    private String processTitle;
    private Map flowNodes = new LinkedHashMap();

    /**
     * 组建key
     */
    public static String createKey(String processId, String processVersion) {
        // For (p1, 2) the key is p1@2, and for (p1, null) it is p1. A null id with version 2
        // concatenates to null@2, while a null id and null version give a null key.
        String key = processId;
        if (processVersion != null) {
            key = key + "@" + processVersion;
        }
        return key;
    }

    /**
     * Built from the current fields, so changing id or version after storing the process in a map
     * leaves it under its old key.
     */
    public String getKey() {
        return createKey(this.processId, this.processVersion);
    }

    /**
     * Nodes are added to any already held; nothing is cleared first.
     */
    public void initElement(Element confElement) {
        this.processId = confElement.getAttributeValue(PROCESS_ID);
        this.processVersion = confElement.getAttributeValue(PROCESS_VERSION);
        this.processName = confElement.getAttributeValue(PROCESS_NAME);
        this.processTitle = confElement.getAttributeValue(PROCESS_TITLE);

        Element flowNodesElement = confElement.getChild(FlowNodeModel.FLOW_NODE_MODELS);
        if (flowNodesElement != null) {
            List flowNodeList = flowNodesElement.getChildren();
            for (int i = 0; i < flowNodeList.size(); i++) {
                Element nodeElement = (Element) flowNodeList.get(i);
                FlowNodeModel flowNode = new FlowNodeModel();
                flowNode.initElement(nodeElement);
                // Keyed by node id, so a repeated id keeps only the later node, in the earlier
                // node's position.
                addFlowNode(flowNode);
            }
        }
    }

    public void addElement(Element parent) {
        Element flowLogicElement = creatElement(parent);
        parent.getChildren().add(flowLogicElement);
    }

    public Element creatElement(Element parent) {
        Element processElement = new Element(FLOW_PROCESS_MODEL);
        // process-id is always set; version, name and title only when non-null.
        processElement.setAttribute(PROCESS_ID, this.processId);

        if (this.processVersion != null) {
            processElement.setAttribute(PROCESS_VERSION, this.processVersion);
        }
        if (this.processName != null) {
            processElement.setAttribute(PROCESS_NAME, this.processName);
        }

        if (this.processTitle != null) {
            processElement.setAttribute(PROCESS_TITLE, this.processTitle);
        }

        // An empty node map writes no flow-node-models wrapper, and initElement treats the missing
        // wrapper as no nodes.
        if (this.flowNodes.size() > 0) {
            Element flowNodesElement = new Element(FlowNodeModel.FLOW_NODE_MODELS);
            processElement.getChildren().add(flowNodesElement);

            Iterator flowNodeIterator = this.flowNodes.values().iterator();
            while (flowNodeIterator.hasNext()) {
                FlowNodeModel flowNode = (FlowNodeModel) flowNodeIterator.next();
                flowNode.addElement(flowNodesElement);
            }
        }

        return processElement;
    }

    public void addFlowNode(FlowNodeModel flowNode) {
        this.flowNodes.put(flowNode.getNodeId(), flowNode);
    }

    /**
     * Identical to addFlowNode: put inserts when the id is new and replaces in place otherwise.
     */
    public void updateFlowNode(FlowNodeModel flowNode) {
        this.flowNodes.put(flowNode.getNodeId(), flowNode);
    }

    /**
     * Returns null when no node has that id.
     */
    public FlowNodeModel getFlowNode(String nodeId) {
        FlowNodeModel flowNode = (FlowNodeModel) this.flowNodes.get(nodeId);
        return flowNode;
    }

    public Iterator getFlowNodeIterator() {
        return this.flowNodes.values().iterator();
    }

    public void deleteFlowNode(String nodeId) {
        this.flowNodes.remove(nodeId);
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessTitle() {
        return processTitle;
    }

    public void setProcessTitle(String processTitle) {
        this.processTitle = processTitle;
    }

    public String getProcessVersion() {
        return processVersion;
    }

    public void setProcessVersion(String processVersion) {
        this.processVersion = processVersion;
    }
}
