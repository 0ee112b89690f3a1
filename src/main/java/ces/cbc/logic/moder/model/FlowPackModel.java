/*
 * Maps a package of flow processes between a flow-pack-model JDOM element and this object.
 * initElement copies the package attributes and builds a FlowProcessModel for each child of
 * flow-process-models, and createElement writes them back in stored order. Processes are keyed by
 * FlowProcessModel.createKey, so lookups and deletes by id and version rebuild the same key that
 * addFlowProcess stored.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 模型规则包
 */
public class FlowPackModel {
    public static final String FLOW_PACK_MODEL = "flow-pack-model";
    public static final String FLOW_PACK_MODELS = "flow-pack-models";
    public static final String PACKAGE_ID = "package-id";
    public static final String PAKCAGE_VERSION = "package-version";
    public static final String PACKAGE_NAME = "package-name";
    public static final String PACKAGE_TITLE = "package-title";

    private String packageId;
    private String packageVersion;
    private String packageName;
    private String packageTitle;
    /**
     * Keyed by process id joined to version with "@", or by the bare id when the version is null.
     * Insertion order is kept and used for output.
     */
    private Map flowProcesses = new LinkedHashMap();

    /**
     * Adds to the processes already held rather than replacing them.
     */
    public void initElement(Element confElement) {
        this.packageId = confElement.getAttributeValue(PACKAGE_ID);
        this.packageVersion = confElement.getAttributeValue(PAKCAGE_VERSION);
        this.packageName = confElement.getAttributeValue(PACKAGE_NAME);
        this.packageTitle = confElement.getAttributeValue(PACKAGE_TITLE);

        // Finds the wrapper by FlowProcessModel's constant. Every child under it is read as a
        // process regardless of its element name.
        Element processesElement = confElement.getChild(FlowProcessModel.FLOW_PROCESS_MODELS);

        if (processesElement != null) {
            List processList = processesElement.getChildren();
            for (int i = 0; i < processList.size(); i++) {
                Element processElement = (Element) processList.get(i);
                FlowProcessModel flowProcess = new FlowProcessModel();
                flowProcess.initElement(processElement);
                // A second process with the same id and version replaces the first but keeps its
                // position.
                addFlowProcess(flowProcess);
            }
        }
    }

    public void addElement(Element parentElement) {
        Element packElement = createElement(parentElement);
        parentElement.getChildren().add(packElement);
    }

    public Element createElement(Element parentElement) {
        Element packElement = new Element(FLOW_PACK_MODEL);
        // package-id is set unconditionally, while the other three attributes are skipped when
        // null.
        packElement.setAttribute(PACKAGE_ID, this.packageId);

        if (this.packageVersion != null) {
            packElement.setAttribute(PAKCAGE_VERSION, this.packageVersion);
        }

        if (this.packageName != null) {
            packElement.setAttribute(PACKAGE_NAME, this.packageName);
        }

        if (this.packageTitle != null) {
            packElement.setAttribute(PACKAGE_TITLE, this.packageTitle);
        }

        // Unlike node and process output, this wrapper is written even with no processes, so an
        // empty pack still produces an empty flow-process-models child.
        Element processesElement = new Element(FlowProcessModel.FLOW_PROCESS_MODELS);
        packElement.getChildren().add(processesElement);
        Iterator processIterator = this.flowProcesses.values().iterator();
        while (processIterator.hasNext()) {
            FlowProcessModel flowProcess = (FlowProcessModel) processIterator.next();
            flowProcess.addElement(processesElement);
        }

        return packElement;
    }

    public void addFlowProcess(FlowProcessModel flowProcess) {
        this.flowProcesses.put(flowProcess.getKey(), flowProcess);
    }

    public void updateFlowProcess(FlowProcessModel flowProcess) {
        this.flowProcesses.put(flowProcess.getKey(), flowProcess);
    }

    public Iterator getFlowProcessIterator() {
        return this.flowProcesses.values().iterator();
    }

    /**
     * For id p1 and version 2 the key is p1@2. A null version looks up plain p1, which matches
     * only a process stored without a version. Returns null on a miss.
     */
    public FlowProcessModel getFlowProcess(String processId, String processVersion) {
        String key = FlowProcessModel.createKey(processId, processVersion);
        FlowProcessModel flowProcess = (FlowProcessModel) this.flowProcesses.get(key);
        return flowProcess;
    }

    /**
     * Builds the key as getFlowProcess does; a key with no entry is ignored.
     */
    public void deleteFlowProcess(String processId, String processVersion) {
        String key = FlowProcessModel.createKey(processId, processVersion);
        this.flowProcesses.remove(key);
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }
}
