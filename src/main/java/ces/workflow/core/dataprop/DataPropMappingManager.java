/*
 * Loads a package, process, activity and mapping tree from an XML configuration file with JDOM,
 * keeps packages in a LinkedHashMap keyed by package id, and writes the whole tree back to the
 * same file. One static instance is shared. newInstance() always builds, loads and installs a new
 * one, while getInstance() builds one only when none exists, so unsaved changes survive
 * getInstance() but are dropped by newInstance(). Every factory runs init() before returning, and
 * save() regenerates the file with the same element and attribute constants the parser reads, so
 * what it writes loads back into the same tree.
 */
package ces.workflow.core.dataprop;

import ces.coral.file.CesGlobals;
import ces.workflow.wapi.dataprop.DataPropActivity;
import ces.workflow.wapi.dataprop.DataPropMappingModel;
import ces.workflow.wapi.dataprop.DataPropPackage;
import ces.workflow.wapi.dataprop.DataPropProcess;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class DataPropMappingManager {

    /**
     * Shared logger; in the shown code only a failed stream close in init() is logged through it.
     */
    protected static Log log = LogFactory.getLog(DataPropMappingManager.class);

    /**
     * Element and attribute names shared by the parser and the writer; changing a value changes
     * the file format in both directions and makes existing files unreadable at that level.
     */
    public static final String WORKFLOW_PACKAGE = "wfpackage";

    public static final String WORKFLOW_PACKAGES = "wfpackages";

    public static final String PACKAGE_ID = "packageId";

    public static final String PACKAGE_VERSION = "packageVersion";

    public static final String PACKAGE_TITLE = "packageTitle";

    public static final String WORKFLOW_PROCESS = "wfprocess";

    public static final String WORKFLOW_PROCESSES = "wfprocesses";

    public static final String PROCESS_ID = "processId";

    public static final String PROCESS_TITLE = "processTitle";

    public static final String WORKFLOW_ACTIVITY = "wfActivity";

    public static final String WORKFLOW_ACTIVITYS = "wfActivitys";

    /**
     * XML names are case-sensitive, so activity id and title attributes must appear in upper case
     * exactly as spelled here.
     */
    public static final String ACTIVITY_ID = "ACTIVITY_ID";

    public static final String ACTIVITY_TITLE = "ACTIVITY_TITLE";

    public static final String WORKFLOW_DATA_PROP_MAPPING = "wfDataPropMapping";

    public static final String WORKFLOW_DATA_PROP_MAPPINGS = "wfDataPropMappings";

    public static final String DATA_PROP = "dataProp";

    public static final String DATA_EXPRESS = "dataExpress";

    /**
     * Path of the configuration file; null means the default under CesGlobals.getCesHome(), which
     * init() or save() stores here on first use.
     */
    private String confFileName;

    /**
     * Shared instance handed out by the factories; each newInstance call overwrites it.
     */
    private static DataPropMappingManager instance = null;

    /**
     * Package id to DataPropPackage; insertion order is kept, so save() writes loaded packages
     * first and new ones after, and a put under an existing id replaces the value but keeps its
     * original position.
     */
    private Map dataPropPackages;

    private String packagesName = "";

    /**
     * Private so instances come only from the factories, each of which calls init() right after
     * construction.
     */
    private DataPropMappingManager() {
        dataPropPackages = new LinkedHashMap();
    }

    /**
     * Sets the path before init() so that file is loaded instead of the default; the result also
     * becomes what getInstance() returns.
     */
    public static DataPropMappingManager newInstance(String confFileName) {
        instance = new DataPropMappingManager();
        instance.setConfFileName(confFileName);
        instance.init();
        return instance;
    }

    /**
     * Always loads the default file, because confFileName starts null, and replaces the shared
     * instance even if that one was built with a custom path.
     */
    public static DataPropMappingManager newInstance() {
        instance = new DataPropMappingManager();
        instance.init();
        return instance;
    }

    /**
     * Builds and loads the shared instance only when none exists yet; otherwise returns it with
     * its in-memory state untouched.
     */
    public static DataPropMappingManager getInstance() {
        if (instance != null)
            return instance;
        instance = new DataPropMappingManager();
        instance.init();
        return instance;
    }

    /**
     * 该类的初始化方法，执行载入数据属性配置文件的操作
     * 
     */
    public void init() {
        SAXBuilder builder = new SAXBuilder();
        // 禁止解析外部实体
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = null;
        FileInputStream confFis = null;
        // A missing file or malformed XML lands in the catch below and is rethrown as an unchecked
        // RuntimeException carrying the cause, so callers see no checked exception from loading.
        try {
            if (confFileName == null) {
                // The default path is kept in the field, so a later save() writes to the same file
                // that was read.
                confFileName = CesGlobals.getCesHome() + "/wf_activity_dataprop.xml";
            }
            confFis = new FileInputStream(confFileName);
            doc = builder.build(confFis);
            Element confElement = doc.getRootElement();
            // 调用私有方法，对xml文件的内容进行分析
            initElement(confElement);
        } catch (Exception e) {
            System.out.println("初始化出错");
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            // If close() fails, the RuntimeException thrown here replaces any exception already
            // leaving the try block.
            if (confFis != null) {
                try {
                    confFis.close();
                } catch (IOException ioE) {
                    log.error(ioE.getMessage(), ioE);
                    ioE.printStackTrace();
                    throw new RuntimeException(ioE.getMessage(), ioE);
                }
            }
        }
    }

    /**
     * 私有方法，用于分析xml，并将内容保存到该实例中
     * 
     * @param confElement
     */
    private void initElement(Element confElement) {
        // Without a wfpackages child under the root, the map simply stays empty and no error is
        // raised.
        Element packagesElement = confElement.getChild(DataPropMappingManager.WORKFLOW_PACKAGES);

        // 判断是否存在wfpackages节点
        if (packagesElement != null) {
            // 获得数据属性包节点
            List dataPropPackageElements = packagesElement
                    .getChildren(DataPropMappingManager.WORKFLOW_PACKAGE);
            Element packageElement;
            DataPropPackage dataPropPackage;
            for (int i = 0; i < dataPropPackageElements.size(); i++) {
                packageElement = (Element) dataPropPackageElements.get(i);
                dataPropPackage = new DataPropPackage();
                // getAttributeValue gives null for an absent attribute, so ids and titles may be
                // null; a null package id becomes a null map key, which LinkedHashMap accepts.
                dataPropPackage.setPackageId(packageElement
                        .getAttributeValue(DataPropMappingManager.PACKAGE_ID));
                dataPropPackage.setPackageVersion(packageElement
                        .getAttributeValue(DataPropMappingManager.PACKAGE_VERSION));
                dataPropPackage.setPackageTitle(packageElement
                        .getAttributeValue(DataPropMappingManager.PACKAGE_TITLE));

                Element processesElement = packageElement
                        .getChild(DataPropMappingManager.WORKFLOW_PROCESSES);
                // 判断是否存在wfprocesses节点
                if (processesElement != null) {
                    List processElements = processesElement
                            .getChildren(DataPropMappingManager.WORKFLOW_PROCESS);
                    // 对进程节点进行分析
                    parseWorkFlowProcess(dataPropPackage, processElements);
                }
                // 将该包加入包列表中
                dataPropPackages.put(dataPropPackage.getPackageId(), dataPropPackage);
            }
        }

    }

    /**
     * 分析进程节点，并声称进程实例
     * 
     * @param dataPropPackage
     * @param dataPropProcessElements
     */
    private void parseWorkFlowProcess(DataPropPackage dataPropPackage, List dataPropProcessElements) {
        Element processElement;
        DataPropProcess dataPropProcess;
        for (int i = 0; i < dataPropProcessElements.size(); i++) {
            processElement = (Element) dataPropProcessElements.get(i);
            dataPropProcess = new DataPropProcess();
            dataPropProcess.setProcessId(processElement
                    .getAttributeValue(DataPropMappingManager.PROCESS_ID));
            dataPropProcess.setProcessTitle(processElement
                    .getAttributeValue(DataPropMappingManager.PROCESS_TITLE));
            Element dataPropActivitysElement = processElement
                    .getChild(DataPropMappingManager.WORKFLOW_ACTIVITYS);

            // 判断是否存在wfActivitys节点
            if (dataPropActivitysElement != null) {
                List activityElements = dataPropActivitysElement
                        .getChildren(DataPropMappingManager.WORKFLOW_ACTIVITY);
                parseDataPropActivity(dataPropProcess, activityElements);
            }
            // A process without a wfActivitys child is still added, just with no activities.
            dataPropPackage.addDataPropProcess(dataPropProcess);
        }

    }

    /**
     * 分析活动节点并生成活动实例
     * 
     * @param dataPropProcess
     * @param activityElements
     */
    private void parseDataPropActivity(DataPropProcess dataPropProcess, List activityElements) {
        Element activityElement;
        DataPropActivity dataPropActivity;
        for (int i = 0; i < activityElements.size(); i++) {
            activityElement = (Element) activityElements.get(i);
            dataPropActivity = new DataPropActivity();
            dataPropActivity.setActivityId(activityElement
                    .getAttributeValue(DataPropMappingManager.ACTIVITY_ID));
            dataPropActivity.setActivityTitle(activityElement
                    .getAttributeValue(DataPropMappingManager.ACTIVITY_TITLE));
            Element dataPropMappingsElement = activityElement
                    .getChild(DataPropMappingManager.WORKFLOW_DATA_PROP_MAPPINGS);
            // 判断是否存在数据属性映射节点
            if (dataPropMappingsElement != null) {
                List dataPropMappingElements = dataPropMappingsElement
                        .getChildren(DataPropMappingManager.WORKFLOW_DATA_PROP_MAPPING);
                parseDataPropMapping(dataPropActivity, dataPropMappingElements);
            }
            // An activity without a mappings child is still added with no mappings.
            dataPropProcess.addDataPropActivity(dataPropActivity);
        }
    }

    /**
     * 分析数据属性映射节点并进行映射实例化
     * 
     * @param dataActivity
     * @param dataPropMappingElements
     */
    private void parseDataPropMapping(DataPropActivity dataActivity, List dataPropMappingElements) {
        Element mappingElement;
        DataPropMappingModel dataPropMapping;
        for (int i = 0; i < dataPropMappingElements.size(); i++) {
            mappingElement = (Element) dataPropMappingElements.get(i);
            // Only the dataProp and dataExpress attributes are read; other content of a mapping
            // element is ignored.
            dataPropMapping = new DataPropMappingModel();
            dataPropMapping.setDataPropName(mappingElement
                    .getAttributeValue(DataPropMappingManager.DATA_PROP));
            dataPropMapping.setDataExpress(mappingElement
                    .getAttributeValue(DataPropMappingManager.DATA_EXPRESS));
            dataActivity.addDataPropMapping(dataPropMapping);
        }
    }

    /**
     * 用于保存该实例内的所有数据属性配置信息
     * 
     * @throws IOException
     */
    public synchronized void save() throws IOException {
        // 若包列表存在，且大小不为0即进行保存
        if ((dataPropPackages != null) && (dataPropPackages.size() > 0)) {
            // A null or empty package map skips writing entirely, so the file keeps its old
            // content, for example after every package has been deleted.
            Document doc = new Document();
            // 创建跟节点
            Element confElement = new Element("conf");
            List list = new ArrayList();
            list.add(confElement);
            doc.setContent(list);

            Element packagesElement = new Element(
                    DataPropMappingManager.WORKFLOW_PACKAGES);
            confElement.getChildren().add(packagesElement);
            // 设置包节点
            outXmlPackage(packagesElement);

            XMLOutputter xmlOuter = new XMLOutputter();
            xmlOuter.setNewlines(true);
            // 保存修改信息
            if (confFileName == null) {
                // Same default as init(), for instances whose path was never set.
                confFileName = CesGlobals.getCesHome() + "/wf_activity_dataprop.xml";
            }
            FileOutputStream fos = null;
            try {
                // FileOutputStream truncates the file, so each save rewrites the whole tree from
                // memory.
                fos = new FileOutputStream(confFileName);
                xmlOuter.output(doc, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException fileNE) {
                throw fileNE;
            } catch (IOException ioE) {
                throw ioE;
            } finally {
                if (fos != null) {
                    // Closing again in finally releases the stream when output fails; a second
                    // close after the successful one above has no effect on FileOutputStream.
                    fos.close();
                }
            }
        }
    }

    /**
     * 设置包节点
     * 
     * @param packagesElement
     */
    private void outXmlPackage(Element packagesElement) {
        Iterator dataPropPackageIterator = this.getDataPropPackageIterator();
        DataPropPackage dataPropPackage;
        Element packageElement;
        while (dataPropPackageIterator.hasNext()) {
            dataPropPackage = (DataPropPackage) dataPropPackageIterator.next();
            packageElement = new Element(DataPropMappingManager.WORKFLOW_PACKAGE);
            // Null fields produce no attribute, which init() reads back as null, so the round trip
            // keeps nulls as nulls.
            if (dataPropPackage.getPackageId() != null) {
                packageElement
                        .setAttribute(DataPropMappingManager.PACKAGE_ID, dataPropPackage
                                .getPackageId());
            }
            if (dataPropPackage.getPackageVersion() != null) {
                packageElement.setAttribute(DataPropMappingManager.PACKAGE_VERSION,
                        dataPropPackage.getPackageVersion());
            }
            if (dataPropPackage.getPackageTitle() != null) {
                packageElement.setAttribute(DataPropMappingManager.PACKAGE_TITLE,
                        dataPropPackage.getPackageTitle());
            }

            outXmlProcess(dataPropPackage, packageElement);
            packagesElement.getChildren().add(packageElement);
        }
    }

    /**
     * 设置进程节点
     * 
     * @param pack
     * @param packageElement
     */
    private void outXmlProcess(DataPropPackage pack, Element packageElement) {
        // The wfprocesses container is written even for a package with no processes, so the reader
        // finds an empty list instead of a missing element.
        Element processesElement = new Element(DataPropMappingManager.WORKFLOW_PROCESSES);
        packageElement.getChildren().add(processesElement);

        DataPropProcess process;
        Element processElement;
        Iterator processIterator = pack.getDataPropProcessIterator();
        while (processIterator.hasNext()) {
            process = (DataPropProcess) processIterator.next();
            processElement = new Element(DataPropMappingManager.WORKFLOW_PROCESS);
            if (process.getProcessId() != null) {
                processElement.setAttribute(DataPropMappingManager.PROCESS_ID, process
                        .getProcessId());
            }
            if (process.getProcessTitle() != null) {
                processElement.setAttribute(DataPropMappingManager.PROCESS_TITLE, process
                        .getProcessTitle());
            }

            outXmlActivityModule(process, processElement);
            processesElement.getChildren().add(processElement);
        }
    }

    /**
     * 设置活动（数据属性映射）节点
     * 
     * @param dataPropProcess
     * @param processElement
     */
    private void outXmlActivityModule(DataPropProcess dataPropProcess, Element processElement) {
        // As with processes, the wfActivitys container is always written, even when it stays
        // empty.
        Element activitysElement = new Element(DataPropMappingManager.WORKFLOW_ACTIVITYS);
        processElement.getChildren().add(activitysElement);

        DataPropActivity activity;
        Iterator activityIterator = dataPropProcess.getDataPropActivityIterator();
        Element activityElement;
        while (activityIterator.hasNext()) {
            activityElement = new Element(DataPropMappingManager.WORKFLOW_ACTIVITY);
            activity = (DataPropActivity) activityIterator.next();
            if (activity.getActivityId() != null) {
                activityElement.setAttribute(DataPropMappingManager.ACTIVITY_ID, activity
                        .getActivityId());
            }
            if (activity.getActivityTitle() != null) {
                activityElement.setAttribute(DataPropMappingManager.ACTIVITY_TITLE, activity
                        .getActivityTitle());
            }

            outXmlDataPropMapping(activity, activityElement);
            activitysElement.getChildren().add(activityElement);
        }
    }

    /**
     * 设置数据属性映射节点
     * 
     * @param act
     * @param activityElement
     */
    private void outXmlDataPropMapping(DataPropActivity act, Element activityElement) {
        // The mappings container is always written, so an activity with no mappings round-trips as
        // an empty list.
        Element mappingsElement = new Element(DataPropMappingManager.WORKFLOW_DATA_PROP_MAPPINGS);
        activityElement.getChildren().add(mappingsElement);

        Iterator mappingIterator = act.getDataPropMappingIterator();
        Element mappingElement;
        DataPropMappingModel dataPropMapping;
        while (mappingIterator.hasNext()) {
            mappingElement = new Element(DataPropMappingManager.WORKFLOW_DATA_PROP_MAPPING);
            dataPropMapping = (DataPropMappingModel) mappingIterator.next();
            if (dataPropMapping.getDataPropName() != null) {
                mappingElement.setAttribute(DataPropMappingManager.DATA_PROP, dataPropMapping
                        .getDataPropName());
            }
            if (dataPropMapping.getDataExpress() != null) {
                mappingElement.setAttribute(DataPropMappingManager.DATA_EXPRESS, dataPropMapping
                        .getDataExpress());
            }

            mappingsElement.getChildren().add(mappingElement);
        }
    }

    /**
     * Keyed by package id, so adding a package whose id already exists replaces the stored one;
     * updateDataPropPackage does exactly the same put.
     */
    public void addDataPropPackage(DataPropPackage dataPropPackage) {
        dataPropPackages.put(dataPropPackage.getPackageId(), dataPropPackage);
    }

    public void updateDataPropPackage(DataPropPackage dataPropPackage) {
        dataPropPackages.put(dataPropPackage.getPackageId(), dataPropPackage);
    }

    /**
     * Iterates the live values view; changing the map during iteration makes this fail-fast
     * iterator throw ConcurrentModificationException.
     */
    public Iterator getDataPropPackageIterator() {
        return dataPropPackages.values().iterator();
    }

    /**
     * Returns null for an unknown id; a null id finds a package loaded without a packageId
     * attribute.
     */
    public DataPropPackage getDataPropPackage(String packageId) {
        DataPropPackage dataPropPackage = (DataPropPackage) dataPropPackages.get(packageId);
        return dataPropPackage;
    }

    /**
     * Changes memory only; the file changes on the next save(), and not at all if this empties the
     * map.
     */
    public void deleteDataPropPackage(String packageId) {
        dataPropPackages.remove(packageId);
    }

    public String getConfFileName() {
        return confFileName;
    }

    /**
     * Affects loading only when set before init(); after that it only changes where save() writes.
     */
    public void setConfFileName(String confFileName) {
        this.confFileName = confFileName;
    }

    public String getPackagesName() {
        return packagesName;
    }

    public void setPackagesName(String packagesName) {
        this.packagesName = packagesName;
    }

}
