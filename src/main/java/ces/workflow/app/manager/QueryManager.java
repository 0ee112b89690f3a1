/*
 * Loads a workflow query configuration XML file into in-memory models and writes it back out. init
 * parses the file, taking an explicit File first and otherwise a path under the CES home, and
 * walks wfpackages, wfpackage, wfprocesses, wfprocess, querymodeles, querymodel and
 * condfields/dispfields to build package, process, query and field models. It also reads a
 * separate querymetamodels list. The two LinkedHashMaps, keyed by package id and by query name,
 * hold the state that callers edit through the add, update, get and delete methods, and save
 * serializes them back in insertion order. One static instance is handed out by newInstance, and
 * each call to newInstance() re-parses the file into that instance's existing maps.
 */
package ces.workflow.app.manager;

import ces.coral.file.CesGlobals;
import ces.coral.log.Log;
import ces.coral.log.LogFactory;
import ces.workflow.wapi.querydefine.DataField;
import ces.workflow.wapi.querydefine.PackageDefineModel;
import ces.workflow.wapi.querydefine.ProcessDefineModel;
import ces.workflow.wapi.querydefine.QueryDefineMetaModel;
import ces.workflow.wapi.querydefine.QueryModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class QueryManager
{
  private static final long serialVersionUID = 1L;
  /**
   * Tag and attribute names for the package, process and query-meta sections. The parsing and
   * writing methods spell these same names as string literals rather than through the constants,
   * so renaming one means changing the literals too.
   */
  public static final String WF_PACKAGES = "wfpackages";
  public static final String WF_PACKAGE = "wfpackage";
  public static final String PACKAGE_ID = "packageid";
  public static final String PACKAGE_VERSION = "packageversion";
  public static final String PACKAGE_TITLE = "packagetitle";
  public static final String WF_PROCESS = "wfprocess";
  public static final String WF_PROCESSES = "wfprocesses";
  public static final String PROCESS_ID = "processid";
  /**
   * This process title attribute is camel-case, unlike its neighbours. XML names are
   * case-sensitive, and initProcess and toXmlProcessDefines both use this exact spelling, so files
   * written by save read back correctly.
   */
  public static final String PROCESS_TITLE = "processTitle";
  public static final String NEW_PROCESS_JSP_NAME = "newprocessjspname";
  public static final String QUERY_META_MODEL = "querymetamodel";
  public static final String QUERY_META_MODELS = "querymetamodels";
  public static final String QUERY_NAME = "queryname";
  public static final String QUERY_TITLE = "querytitle";
  public static final String QUERY_JSP_SUFFIX = "queryjspsuffix";
  /**
   * The SELFDEFINED names are mutable statics read on each call of initProcess, initQueryModel and
   * the toXml methods. Reassigning one changes the tag that is both read and written from then on,
   * for every instance.
   */
  public static String SELFDEFINED_QUERYMODELES = "querymodeles";

  public static String SELFDEFINED_QUERYMODEL = "querymodel";
  public static String SELFDEFINED_QUERYMODEL_QUERYKEY = "querykey";
  public static String SELFDEFINED_QUERYMODEL_QUERYNAME = "queryname";
  public static String SELFDEFINED_QUERYMODEL_QUERYTITLE = "querytitle";
  public static String SELFDEFINED_QUERYMODEL_QUERYSTATUS = "querystatus";
  public static String SELFDEFINED_QUERYMODEL_STARTFLOWJSP = "startflowjsp";
  /**
   * columncount appears both as a query attribute and as a datafield attribute. The query one is
   * kept as a String, while the field one is parsed to an int.
   */
  public static String SELFDEFINED_QUERYMODEL_QUERYCOLUMNCOUNT = "columncount";
  public static String SELFDEFINED_QUERYMODEL_QUERYORDERNODENAME = "ordernodename";
  public static String SELFDEFINED_QUERYMODEL_QUERYORDERFIELDNAME = "orderfieldname";
  public static String SELFDEFINED_QUERYMODEL_QUERYBUSIACTIONNAMES = "busiactionnames";

  public static String SELFDEFINED_QUERYMODEL_CONDFIELDS = "condfields";
  public static String SELFDEFINED_QUERYMODEL_DISPFIELDS = "dispfields";

  public static String SELFDEFINED_QUERYMODEL_DATAFIELD = "datafield";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDNAME = "fieldname";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDTITLE = "fieldtitle";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER = "inputorder";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_UIKIND = "uikind";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT = "columncount";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_ETSKINDNAME = "etskindname";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER = "listorder";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_LISTFORMAT = "listformat";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_LISTWIDTH = "listwidth";
  public static String SELFDEFINED_QUERYMODEL_DATAFIELD_ALGIN = "algin";

  protected static Log log = LogFactory.getLog(QueryManager.class);
  /**
   * Path used by init when no File is set, and the only target that save writes to. Both methods
   * fill it with the CES home plus /flowSelfDefined.xml when it is still null.
   */
  private String confFileName;
  /**
   * When non-null, init parses this File instead of confFileName. save does not read it.
   */
  private File confFile;
  /**
   * Package models keyed by package id. The LinkedHashMap keeps file order, so save writes
   * packages back in the order they were read or added.
   */
  private Map packageDefines = null;

  /**
   * Query meta models keyed by query name, also kept in insertion order.
   */
  private Map queryMetas;
  /**
   * Shared instance returned by both newInstance methods. setPrototype can replace it with a
   * preconfigured or subclassed object.
   */
  private static QueryManager instance = null;

  public QueryManager()
  {
    this.packageDefines = new LinkedHashMap();
    this.queryMetas = new LinkedHashMap();
  }

  /**
   * Installing a prototype before newInstance lets a caller preset confFile or confFileName;
   * newInstance() then calls init on that object.
   */
  public static void setPrototype(QueryManager prototype)
  {
    instance = prototype;
  }

  /**
   * Unlike newInstance(File), this re-runs init on every call, even when the instance already
   * exists. init only puts into the existing maps, so entries whose ids are still in the file are
   * replaced, while entries removed from the file or added in memory stay.
   */
  public static QueryManager newInstance()
  {
    if (instance == null) {
      instance = new QueryManager();
    }
    instance.init();
    return instance;
  }

  /**
   * On an existing instance this only swaps the file and does not re-parse, so the caller must
   * call init to load it. A null file keeps the current setting. Only a freshly created instance
   * is initialized here.
   */
  public static QueryManager newInstance(File file)
  {
    if (instance != null)
    {
      if (file != null)
        instance.setConfFile(file);
    }
    else
    {
      instance = new QueryManager();
      if (file != null) {
        instance.setConfFile(file);
      }
      instance.init();
    }
    return instance;
  }

  /**
   * Any parse or model failure is logged and rethrown as an unchecked RuntimeException, with the
   * original as its cause. This includes a NumberFormatException from a bad numeric field
   * attribute.
   */
  public void init()
  {
    SAXBuilder builder = new SAXBuilder();
    // do not resolve external entities from the configuration file
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Document doc = null;
    try {
      // An explicit File takes precedence over the path. The default path is computed only when
      // neither is set, and it is remembered so that save later writes to the same file.
      if (this.confFile != null)
      {
        doc = builder.build(this.confFile);
      } else {
        if (this.confFileName == null) {
          this.confFileName = new StringBuilder(String.valueOf(CesGlobals.getCesHome())).append("/flowSelfDefined.xml").toString();
        }
        doc = builder.build(this.confFileName);
      }
      Element confElement = doc.getRootElement();
      initElement(confElement);
    }
    catch (Exception genE) {
      log.error(" 初始化出错！ ", genE);
      throw new RuntimeException(genE.getMessage(), genE);
    }
  }

  /**
   * Both sections are optional. A missing wfpackages or querymetamodels child is skipped, leaving
   * that map untouched.
   */
  public void initElement(Element confElement)
  {
    Element packagesElement = confElement.getChild("wfpackages");
    if (packagesElement != null) {
      initPackages(packagesElement);
    }
    Element queryMetasElement = confElement.getChild("querymetamodels");
    if (queryMetasElement != null)
      initQueryMetas(queryMetasElement);
  }

  public void initPackages(Element packagesElement)
  {
    // getChildren(name) returns only direct children with that name, so wfpackage elements nested
    // anywhere else are not read.
    List packageList = packagesElement.getChildren("wfpackage");
    for (int i = 0; i < packageList.size(); i++)
    {
      Element packageElement = (Element)packageList.get(i);
      // Each wfpackage becomes one PackageDefineModel, and its processes are filled in before it
      // is stored. A second package with the same packageid replaces the first in the map but
      // keeps the first one's position.
      PackageDefineModel packageDefine = new PackageDefineModel();
      packageDefine.setPackageId(packageElement.getAttributeValue("packageid"));
      packageDefine.setPackageVersion(packageElement.getAttributeValue("packageversion"));
      packageDefine.setPackageTitle(packageElement.getAttributeValue("packagetitle"));
      // A package without a wfprocesses child is still stored, with no processes.
      Element processesElement = packageElement.getChild("wfprocesses");
      if (processesElement != null)
      {
        List processList = processesElement.getChildren("wfprocess");
        for (int processIndex = 0; processIndex < processList.size(); processIndex++)
        {
          Element processElement = (Element)processList.get(processIndex);
          initProcess(packageDefine, processElement);
        }
      }

      addPackageDefine(packageDefine);
    }
  }

  /**
   * Builds one process model from its attributes and nested querymodeles, then attaches it to the
   * given package. Attributes missing from the element are passed on as null.
   */
  public void initProcess(PackageDefineModel packageDefine, Element processElement)
  {
    ProcessDefineModel processDefine = new ProcessDefineModel();
    processDefine.setProcessId(processElement.getAttributeValue("processid"));
    processDefine.setProcessTitle(processElement.getAttributeValue("processTitle"));
    processDefine.setNewProcessJspName(processElement.getAttributeValue("newprocessjspname"));
    Element querysElement = processElement.getChild(SELFDEFINED_QUERYMODELES);
    if (querysElement != null)
    {
      List queryList = querysElement.getChildren(SELFDEFINED_QUERYMODEL);
      for (int i = 0; i < queryList.size(); i++)
      {
        Element queryElement = (Element)queryList.get(i);
        initQueryModel(processDefine, queryElement);
      }
    }
    packageDefine.addProcessDefine(processDefine);
  }

  /**
   * Query-level attributes are stored as read, so a missing one stays null, while every
   * field-level string attribute missing from the file becomes an empty string. The condfields and
   * dispfields lists are parsed by two identical loops, so any change to how a field is read must
   * be made in both.
   */
  private void initQueryModel(ProcessDefineModel processDefine, Element queryElement)
  {
    QueryModel queryModel = new QueryModel();

    String querykey = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_QUERYKEY);

    String queryName = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_QUERYNAME);

    String queryTitle = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_QUERYTITLE);

    String queryStatus = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_QUERYSTATUS);

    String startFlowJsp = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_STARTFLOWJSP);

    String columnCount = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_QUERYCOLUMNCOUNT);

    String orderNodeName = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_QUERYORDERNODENAME);

    String orderFieldName = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_QUERYORDERFIELDNAME);

    String busiActionNames = queryElement.getAttributeValue(SELFDEFINED_QUERYMODEL_QUERYBUSIACTIONNAMES);

    // The list is always created, so a query without condfields gets an empty list rather than
    // null.
    List condFields = new ArrayList();

    Element condFieldEle = queryElement.getChild(SELFDEFINED_QUERYMODEL_CONDFIELDS);

    DataField data = null;
    if (condFieldEle != null)
    {
      List conList = condFieldEle.getChildren(SELFDEFINED_QUERYMODEL_DATAFIELD);
      for (int m = 0; m < conList.size(); m++)
      {
        Element conFieldElement = (Element)conList.get(m);

        String fieldName = conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDNAME);

        String fieldTitle = conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDTITLE);

        // Numeric attributes that are absent or empty become 0; otherwise Integer.parseInt must
        // succeed. For example, inputorder="" gives 0 and inputorder="5" gives 5, while " 5" or
        // "abc" throws NumberFormatException, which aborts init.
        int inputOrder = Integer.parseInt(conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER) == null ? "0" : "".equals(conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER)) ? "0" : conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER));

        String uiKind = conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_UIKIND);

        int columnCount1 = Integer.parseInt(conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT) == null ? "0" : "".equals(conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT)) ? "0" : conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT));

        String etsKindName = conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_ETSKINDNAME);

        int listOrder = Integer.parseInt(conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER) == null ? "0" : "".equals(conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER)) ? "0" : conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER));

        String listFormat = conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTFORMAT);

        String listWidth = conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTWIDTH);

        String algin = conFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_ALGIN);

        // Null string attributes are turned into empty strings here, so callers reading these
        // fields never see null from a parsed file.
        data = new DataField();
        data.setAlgin(algin == null ? "" : algin);
        data.setColumnCount(columnCount1);
        data.setEtsKindName(etsKindName == null ? "" : etsKindName);
        data.setFieldName(fieldName == null ? "" : fieldName);
        data.setFieldTitle(fieldTitle == null ? "" : fieldTitle);
        data.setInputOrder(inputOrder);
        data.setListFormat(listFormat == null ? "" : listFormat);
        data.setListOrder(listOrder);
        data.setListWidth(listWidth == null ? "" : listWidth);
        data.setUiKind(uiKind == null ? "" : uiKind);
        condFields.add(data);
      }

    }

    // As with condFields, a missing dispfields section yields an empty list.
    List dispFields = new ArrayList();

    Element disEle = queryElement.getChild(SELFDEFINED_QUERYMODEL_DISPFIELDS);

    DataField dataDis = null;
    if (disEle != null)
    {
      List disList = disEle.getChildren(SELFDEFINED_QUERYMODEL_DATAFIELD);
      if ((disList != null) && (disList.size() > 0))
      {
        for (int n = 0; n < disList.size(); n++)
        {
          Element dispFieldElement = (Element)disList.get(n);

          String fieldName = dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDNAME);

          String fieldTitle = dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDTITLE);

          // Same zero defaults and parse rules as for condition fields.
          int inputOrder = Integer.parseInt(dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER) == null ? "0" : "".equals(dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER)) ? "0" : dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER));

          String uiKind = dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_UIKIND);

          int columnCount1 = Integer.parseInt(dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT) == null ? "0" : "".equals(dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT)) ? "0" : dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT));

          String etsKindName = dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_ETSKINDNAME);

          int listOrder = Integer.parseInt(dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER) == null ? "0" : "".equals(dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER)) ? "0" : dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER));

          String listFormat = dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTFORMAT);

          String listWidth = dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTWIDTH);

          String algin = dispFieldElement.getAttributeValue(SELFDEFINED_QUERYMODEL_DATAFIELD_ALGIN);

          dataDis = new DataField();
          dataDis.setAlgin(algin == null ? "" : algin);
          dataDis.setColumnCount(columnCount1);
          dataDis.setEtsKindName(etsKindName == null ? "" : etsKindName);
          dataDis.setFieldName(fieldName == null ? "" : fieldName);
          dataDis.setFieldTitle(fieldTitle == null ? "" : fieldTitle);
          dataDis.setInputOrder(inputOrder);
          dataDis.setListFormat(listFormat == null ? "" : listFormat);
          dataDis.setListOrder(listOrder);
          dataDis.setListWidth(listWidth == null ? "" : listWidth);
          dataDis.setUiKind(uiKind == null ? "" : uiKind);
          dispFields.add(dataDis);
        }

      }

    }

    queryModel.setOrderFieldName(orderFieldName);
    queryModel.setOrderNodeName(orderNodeName);

    queryModel.setQueryKey(querykey);
    queryModel.setQueryName(queryName);
    queryModel.setQueryTitle(queryTitle);
    queryModel.setQueryStatus(queryStatus);
    queryModel.setStartFlowJsp(startFlowJsp);
    queryModel.setBusiActionNames(busiActionNames);
    // The query column count stays a String and may be null; toXmlQueryModel substitutes
    // QueryModel.DEFAULT_COLUMNCOUNT for null when saving.
    queryModel.setColumnCount(columnCount);
    queryModel.setCondFields(condFields);
    queryModel.setDispFields(dispFields);
    // Query models are added to the process in document order.
    processDefine.addQueryModel(queryModel);
  }

  public void initQueryMetas(Element queryMetasElement)
  {
    // For duplicate query names, only the last element's model is kept. A missing queryname
    // attribute gives a null key, which LinkedHashMap accepts.
    List queryMetaList = queryMetasElement.getChildren("querymetamodel");
    for (int i = 0; i < queryMetaList.size(); i++)
    {
      Element queryMetaElement = (Element)queryMetaList.get(i);
      QueryDefineMetaModel queryMeta = new QueryDefineMetaModel();
      queryMeta.setQueryName(queryMetaElement.getAttributeValue("queryname"));
      queryMeta.setQueryTitle(queryMetaElement.getAttributeValue("querytitle"));
      queryMeta.setJspSurffix(queryMetaElement.getAttributeValue("queryjspsuffix"));
      this.queryMetas.put(queryMeta.getQueryName(), queryMeta);
    }
  }

  /**
   * Rebuilds the whole document from the in-memory maps and overwrites the file, so anything in
   * the file that these models do not hold is lost. Output order is querymetamodels, then
   * wfpackages, under a root named conf. init finds both by name, so this order does not affect
   * reading back.
   */
  public void save()
    throws IOException
  {
    Document doc = new Document();

    Element confElement = new Element("conf");

    List list = new ArrayList();

    list.add(confElement);

    doc.setContent(list);

    toXmlQueryMetas(confElement);

    toXmlPackageDefines(confElement);

    XMLOutputter xmlOuter = new XMLOutputter();
    // Makes the outputter put line breaks between elements.
    xmlOuter.setNewlines(true);

    // The target is confFileName only, and a File set through setConfFile is not used here. When
    // init read from that File, save therefore writes to this path instead, unless confFileName is
    // set too.
    if (this.confFileName == null) {
      this.confFileName = new StringBuilder(String.valueOf(CesGlobals.getCesHome())).append("/flowSelfDefined.xml").toString();
    }

    // The stream is also closed in the finally block, so it is released when output throws. On
    // success it has already been closed once, and the second close has no further effect.
    FileOutputStream fos = null;

    try
    {
      fos = new FileOutputStream(this.confFileName);

      xmlOuter.output(doc, fos);
      fos.flush();
      fos.close();
    } catch (FileNotFoundException fileNE) {
      log.error(fileNE);
      throw fileNE;
    } catch (IOException ioE) {
      log.error(ioE);
      ioE.printStackTrace();
      throw ioE;
    } finally {
      if (fos != null) {
        fos.close();
      }
    }
  }

  /**
   * Meta attributes that are null are left out rather than written empty, so init reads them back
   * as null.
   */
  public void toXmlQueryMetas(Element confElement)
  {
    Element queryMetasElement = new Element("querymetamodels");

    // getChildren() is JDOM's live content list, so adding to it attaches the element to its
    // parent.
    confElement.getChildren().add(queryMetasElement);

    Iterator queryMetaIterator = this.queryMetas.values().iterator();

    while (queryMetaIterator.hasNext())
    {
      Element queryMetaElement = new Element("querymetamodel");

      QueryDefineMetaModel queryMeta = (QueryDefineMetaModel)queryMetaIterator.next();
      if (queryMeta.getQueryName() != null)
      {
        queryMetaElement.setAttribute("queryname", queryMeta.getQueryName());
      }
      if (queryMeta.getQueryTitle() != null)
      {
        queryMetaElement.setAttribute("querytitle", queryMeta.getQueryTitle());
      }
      if (queryMeta.getJspSurffix() != null)
      {
        queryMetaElement.setAttribute("queryjspsuffix", queryMeta.getJspSurffix());
      }
      queryMetasElement.getChildren().add(queryMetaElement);
    }
  }

  /**
   * Each package always gets a wfprocesses element, even when it has no processes. That element is
   * attached before it is filled, which works because the children list is live.
   */
  public void toXmlPackageDefines(Element confElement)
  {
    Element packageDefinesElement = new Element("wfpackages");

    confElement.getChildren().add(packageDefinesElement);

    Iterator packageIterator = this.packageDefines.values().iterator();

    while (packageIterator.hasNext())
    {
      PackageDefineModel packageDefine = (PackageDefineModel)packageIterator.next();

      Element packageElement = new Element("wfpackage");
      if (packageDefine.getPackageId() != null)
      {
        packageElement.setAttribute("packageid", packageDefine.getPackageId());
      }
      if (packageDefine.getPackageVersion() != null)
      {
        packageElement.setAttribute("packageversion", packageDefine.getPackageVersion());
      }
      if (packageDefine.getPackageTitle() != null)
      {
        packageElement.setAttribute("packagetitle", packageDefine.getPackageTitle());
      }

      Element processesElement = new Element("wfprocesses");

      packageElement.getChildren().add(processesElement);

      toXmlProcessDefines(packageDefine, processesElement);

      packageDefinesElement.getChildren().add(packageElement);
    }
  }

  /**
   * Walks the package's processes in the order its iterator gives, writing the id, title and JSP
   * name attributes only when they are non-null.
   */
  public void toXmlProcessDefines(PackageDefineModel packageDefine, Element processesElement)
  {
    Iterator processIterator = packageDefine.getProcessDefineIterator();
    while (processIterator.hasNext())
    {
      Element processElement = new Element("wfprocess");

      ProcessDefineModel processDefine = (ProcessDefineModel)processIterator.next();

      if (processDefine.getProcessId() != null)
      {
        processElement.setAttribute("processid", processDefine.getProcessId());
      }
      if (processDefine.getProcessTitle() != null)
      {
        processElement.setAttribute("processTitle", processDefine.getProcessTitle());
      }
      if (processDefine.getNewProcessJspName() != null)
      {
        processElement.setAttribute("newprocessjspname", processDefine.getNewProcessJspName());
      }

      // The querymodeles element is created for every process but attached only once at least one
      // query model is iterated. A process without queries therefore writes no querymodeles
      // element and reads back with none.
      Element querysElement = new Element(SELFDEFINED_QUERYMODELES);

      Iterator queryModelIterator = processDefine.getQueryModelIterator();

      while (queryModelIterator.hasNext())
      {
        QueryModel queryModel = (QueryModel)queryModelIterator.next();
        // A null entry is skipped for output but still triggers attaching querymodeles, so a
        // process whose only entries are null gets an empty querymodeles element.
        if (queryModel != null)
        {
          toXmlQueryModel(querysElement, queryModel);
        }

        // an element can only be attached once
        if (querysElement.getParent() == null) {
          processElement.getChildren().add(querysElement);
        }
      }

      processesElement.getChildren().add(processElement);
    }
  }

  /**
   * Unlike the meta and package writers, this writes every query attribute, turning null into an
   * empty string. A null that init would have kept therefore comes back as an empty string after a
   * save and reload.
   */
  public void toXmlQueryModel(Element querysElement, QueryModel queryModel)
  {
    Element queryElement = new Element(SELFDEFINED_QUERYMODEL);

    querysElement.getChildren().add(queryElement);

    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_QUERYTITLE, queryModel.getQueryTitle() == null ? "" : queryModel.getQueryTitle());

    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_QUERYNAME, queryModel.getQueryName() == null ? "" : queryModel.getQueryName());

    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_QUERYKEY, queryModel.getQueryKey() == null ? "" : queryModel.getQueryKey());

    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_QUERYSTATUS, queryModel.getQueryStatus() == null ? "" : queryModel.getQueryStatus());

    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_STARTFLOWJSP, queryModel.getStartFlowJsp() == null ? "" : queryModel.getStartFlowJsp());

    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_QUERYORDERNODENAME, queryModel.getOrderNodeName() == null ? "" : queryModel.getOrderNodeName());

    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_QUERYORDERFIELDNAME, queryModel.getOrderFieldName() == null ? "" : queryModel.getOrderFieldName());

    // A null column count is replaced by QueryModel.DEFAULT_COLUMNCOUNT, so a query saved without
    // one reads back with that default instead of null.
    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_QUERYCOLUMNCOUNT, queryModel.getColumnCount() == null ? QueryModel.DEFAULT_COLUMNCOUNT : queryModel.getColumnCount());

    queryElement.setAttribute(SELFDEFINED_QUERYMODEL_QUERYBUSIACTIONNAMES, queryModel.getBusiActionNames() == null ? "" : queryModel.getBusiActionNames());

    // Field sections are written only when their list is non-empty. An empty or null list writes
    // nothing, and init turns the missing section back into an empty list.
    if ((queryModel.getCondFields() != null) && (queryModel.getCondFields().size() > 0))
    {
      DataField condField = null;
      Element condFieldsElement = new Element(SELFDEFINED_QUERYMODEL_CONDFIELDS);
      queryElement.getChildren().add(condFieldsElement);
      for (int k = 0; k < queryModel.getCondFields().size(); k++)
      {
        condField = (DataField)queryModel.getCondFields().get(k);
        Element dataFieldElement = new Element(SELFDEFINED_QUERYMODEL_DATAFIELD);
        condFieldsElement.getChildren().add(dataFieldElement);
        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_ALGIN, condField.getAlgin() == null ? "" : condField.getAlgin());

        // Integer fields are written as decimal text. A value defaulted to 0 on load is written as
        // "0", so the attribute is no longer absent in the saved file.
        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT, new StringBuilder(String.valueOf(condField.getColumnCount())).toString());

        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_ETSKINDNAME, condField.getEtsKindName() == null ? "" : condField.getEtsKindName());

        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDNAME, condField.getFieldName() == null ? "" : condField.getFieldName());

        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDTITLE, condField.getFieldTitle() == null ? "" : condField.getFieldTitle());

        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER, new StringBuilder(String.valueOf(condField.getInputOrder())).toString());

        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTFORMAT, condField.getListFormat() == null ? "" : condField.getListFormat());

        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER, new StringBuilder(String.valueOf(condField.getListOrder())).toString());

        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTWIDTH, condField.getListWidth() == null ? "" : condField.getListWidth());

        dataFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_UIKIND, condField.getUiKind() == null ? "" : condField.getUiKind());
      }

    }

    if ((queryModel.getDispFields() != null) && (queryModel.getDispFields().size() > 0))
    {
      DataField listField = null;
      Element listFieldsElement = new Element(SELFDEFINED_QUERYMODEL_DISPFIELDS);
      queryElement.getChildren().add(listFieldsElement);
      for (int k = 0; k < queryModel.getDispFields().size(); k++)
      {
        listField = (DataField)queryModel.getDispFields().get(k);
        // Display fields get a width of "20" when theirs is null or blank: "  " becomes "20",
        // while "35" is kept. Condition fields have no such default and write an empty width as it
        // is.
        String listWidth = "20";
        if ((listField.getListWidth() != null) && (listField.getListWidth().trim().length() > 0)) {
          listWidth = listField.getListWidth();
        }
        Element listFieldElement = new Element(SELFDEFINED_QUERYMODEL_DATAFIELD);
        listFieldsElement.getChildren().add(listFieldElement);
        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_ALGIN, listField.getAlgin() == null ? "" : listField.getAlgin());

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_COLUMNCOUNT, new StringBuilder(String.valueOf(listField.getColumnCount())).toString());

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_ETSKINDNAME, listField.getEtsKindName() == null ? "" : listField.getEtsKindName());

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDNAME, listField.getFieldName() == null ? "" : listField.getFieldName());

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_FIELDTITLE, listField.getFieldTitle() == null ? "" : listField.getFieldTitle());

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_INPUTORDER, new StringBuilder(String.valueOf(listField.getInputOrder())).toString());

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTFORMAT, listField.getListFormat() == null ? "" : listField.getListFormat());

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTORDER, new StringBuilder(String.valueOf(listField.getListOrder())).toString());

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_LISTWIDTH, listWidth);

        listFieldElement.setAttribute(SELFDEFINED_QUERYMODEL_DATAFIELD_UIKIND, listField.getUiKind() == null ? "" : listField.getUiKind());
      }

    }
  }

  /**
   * Keyed by getPackageId(). add and update behave the same, inserting or replacing, and a
   * replaced entry keeps its original position for save.
   */
  public void addPackageDefine(PackageDefineModel packageDefine)
  {
    this.packageDefines.put(packageDefine.getPackageId(), packageDefine);
  }

  public void updatePackageDefine(PackageDefineModel packageDefine)
  {
    this.packageDefines.put(packageDefine.getPackageId(), packageDefine);
  }

  /**
   * The iterator runs over the live map, so changing the map other than through the iterator while
   * iterating may throw ConcurrentModificationException.
   */
  public Iterator getPackageDefineIterator()
  {
    return this.packageDefines.values().iterator();
  }

  /**
   * Returns null when no package has this id.
   */
  public PackageDefineModel getPackageDefine(String packageId)
  {
    PackageDefineModel packageDefine = (PackageDefineModel)this.packageDefines.get(packageId);

    return packageDefine;
  }

  public void deletePackageDefine(String packageId)
  {
    this.packageDefines.remove(packageId);
  }

  /**
   * Keyed by getQueryName(). As with packages, add and update are the same put.
   */
  public void addQueryMeta(QueryDefineMetaModel queryMeta)
  {
    this.queryMetas.put(queryMeta.getQueryName(), queryMeta);
  }

  public void updateQueryMeta(QueryDefineMetaModel queryMeta)
  {
    this.queryMetas.put(queryMeta.getQueryName(), queryMeta);
  }

  public Iterator getQueryMetaIterator()
  {
    return this.queryMetas.values().iterator();
  }

  /**
   * Looks up a query meta model by name, not a query model; returns null when none matches.
   */
  public QueryDefineMetaModel getQueryDefine(String queryName)
  {
    QueryDefineMetaModel queryDefine = (QueryDefineMetaModel)this.queryMetas.get(queryName);
    return queryDefine;
  }

  public void deleteQueryMeta(String queryName)
  {
    this.queryMetas.remove(queryName);
  }

  /**
   * Returns the live map, so changes made to it are seen by save.
   */
  public Map getPackageDefines()
  {
    return this.packageDefines;
  }

  /**
   * Replaces the whole map. save and the other methods then use the new one, and a later init adds
   * into it.
   */
  public void setPackageDefines(Map packageDefines) {
    this.packageDefines = packageDefines;
  }

  public String getConfFileName() {
    return this.confFileName;
  }

  public void setConfFileName(String confFileName)
  {
    this.confFileName = confFileName;
  }

  public File getConfFile() {
    return this.confFile;
  }

  public void setConfFile(File confFile)
  {
    this.confFile = confFile;
  }

  /**
   * Loads the configuration from the default location, or from a prototype's settings, and writes
   * it straight back. This rewrites the file in the form produced by save.
   */
  public static void main(String[] args) throws Exception
  {
    QueryManager em = newInstance();
    em.save();
  }

  public Map getQueryMetas() {
    return this.queryMetas;
  }

  /**
   * Same as setPackageDefines, for the query meta map.
   */
  public void setQueryMetas(Map queryMetas) {
    this.queryMetas = queryMetas;
  }
}
