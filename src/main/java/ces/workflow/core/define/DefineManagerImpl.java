/*
 * Reads a repository index file (by default Repository.xml under the CES home) into an in-memory
 * list of DefineXmlFile entries and checks them for repeated package id and version pairs and for
 * bad status values. Construction and refresh() both rebuild the list in the same order: readFile,
 * then parse, then validate. Problems found are logged or printed rather than thrown.
 * addDefineXmlFile and updateDefineXmlFile rewrite the index file through the zeus Repository
 * model. Registration, unregistration and parsing of single definitions are passed to the
 * DefineServiceImpl held by WorkflowContext. A static block may start a shared CoflowService, and
 * a synchronized map caches relevant-data table names.
 */
package ces.workflow.core.define;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.model.WFRelevantdataTablename;
import ces.workflow.core.define.repository.zeus.DefineXmlFileImpl;
import ces.workflow.core.define.repository.zeus.DefineXmlFiles;
import ces.workflow.core.define.repository.zeus.DefineXmlFilesImpl;
import ces.workflow.core.define.repository.zeus.Repository;
import ces.workflow.core.define.repository.zeus.RepositoryImpl;
import ces.workflow.core.define.repository.zeus.RepositoryUnmarshaller;
import ces.workflow.util.Globals;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.config.CoflowConfig;
import ces.workflow.wapi.config.ConfigElement;
import ces.workflow.wapi.define.DefineManager;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.ErrorReport;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.service.CoflowService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>DefineManagerImpl</p> 
 * <p>
 * 文件定义管理器的具体实现。
 * </p>
 */
public class DefineManagerImpl implements DefineManager{
    /**
     * One logger per instance. The static initializer cannot use it, so it asks LogFactory for its
     * own logger.
     */
    private final Log log = LogFactory.getLog(getClass());

    /**
     * 默认构造方法。
     */
    public DefineManagerImpl() {
        // The list starts empty so that init() fills a fresh list instead of adding to whatever
        // the field initializer or an earlier load left behind.
        defineXmlFiles = new ArrayList();

        // init() must run before validate(), because validate() only reads defineXmlFiles. If
        // init() fails, the failure is logged, the list may be empty or only partly filled, and
        // validate() then reports nothing for the missing entries.
        init();
        List errors = validate();
        // Validation errors are only printed to standard output. Construction still succeeds, and
        // the flagged entries stay in the list.
        if(!errors.isEmpty()){
            Iterator it = errors.iterator();
            while(it.hasNext()){
                ErrorReport error = (ErrorReport)it.next();
                System.out.println("流程管理文件有错：\n错误级别："+error.getType()+"\n"+"错误消息："+error.getMessage()+"\n");
            }
            return;
        }
    }

    /**
     * 刷新文件定义管理器的信息。
     */
    @Override
    public void refresh() {
        // A new list is made rather than the old one cleared. Any list a caller got earlier from
        // getDefineXmlFiles keeps the old contents.
        defineXmlFiles = new ArrayList();

        init();
        List errors = validate();
        // Errors are printed, but they do not stop the DefineService refresh that follows, so that
        // service is refreshed even from an index with warnings.
        if(!errors.isEmpty()){
            Iterator it = errors.iterator();
            while(it.hasNext()){
                ErrorReport error = (ErrorReport)it.next();
                System.out.println("流程管理文件有错：\n错误级别："+error.getType()+"\n"+"错误消息："+error.getMessage()+"\n");
            }
        }

        // 刷新DefineService
        ((DefineServiceImpl)WorkflowContext.getDefineServiceInstance()).refresh();
    }

    /**
     * 初始化具体实现。
     */
    private void init() {
        // Any WFDefineException from resolving the path or from parsing is logged and swallowed
        // here. Neither the constructor nor refresh() ever sees it.
        try {
            readFile();

            parse();
        } catch (WFDefineException ex) {
            log.error("初始化出错：", ex);
        } 
    }

    /**
     * Resolves repositoryPath only while it is still null, so a path set earlier through
     * setRepositoryPath or an earlier call is kept. For example, a PATHS element without
     * repository-path gives Globals.getCesHome() + "/Repository.xml". The file itself is opened
     * only in parse().
     */
    protected void readFile() throws WFDefineException{
        if(repositoryPath == null){
            ConfigElement element = CoflowConfig.getConfigElement("PATHS");
            // A missing PATHS element is an error, while a missing repository-path parameter
            // inside it falls back to the default name.
            if(element ==null)
                throw new WFDefineException("配置文件中没有PATHS元素");

            String path = element.getParameter("repository-path");
            if(path == null)
                path = "Repository.xml";

            repositoryPath = Globals.getCesHome()+"/"+path;
        }
    }

    /**
     * 解析Repository.xml，将其中的定义文件信息装入defineXmlFiles。
     * @throws WFDefineException
     */
    @SuppressWarnings("rawtypes")
	private void parse() throws WFDefineException {
        Digester digester = new Digester();
        // The list is pushed as the bottom of the Digester stack, so the addSetNext rule below
        // calls add on it for every DefineXmlFile element that has been completely read.
        digester.push(defineXmlFiles);

        digester.setValidating(false);
        String pattern = "Repository/DefineXmlFiles/DefineXmlFile";
        digester.addObjectCreate(pattern,DefineXmlFile.class);
        // Attributes of each DefineXmlFile element are copied onto bean properties with matching
        // names. The child elements below are mapped one by one, and Name maps to packageName, not
        // name.
        digester.addSetProperties(pattern);
        digester.addBeanPropertySetter(pattern+"/Name","packageName");
        digester.addBeanPropertySetter(pattern+"/Author","author");
        digester.addBeanPropertySetter(pattern+"/Status","status");
        digester.addBeanPropertySetter(pattern+"/CreatedDate","createdDate");
        digester.addBeanPropertySetter(pattern+"/FileName","fileName");
        // addSetNext fires at the end of each element. If parsing fails partway through, entries
        // already finished stay in the list.
        digester.addSetNext(pattern,"add");

        InputStreamReader reader = null;
        try {
            // The file is read explicitly as UTF-8. This matches the utf-8 output encoding used
            // when addDefineXmlFile and updateDefineXmlFile write the file.
            reader = new InputStreamReader(new FileInputStream(repositoryPath),"utf-8");
            digester.parse(reader);
        } catch (IOException ioe) {
            log.error("读文件出错："+repositoryPath, ioe);
            throw new WFDefineException("读文件出错："+repositoryPath, ioe);
        } catch (SAXException se) {
            log.error("解析出错："+repositoryPath, se);
            throw new WFDefineException("解析出错："+repositoryPath, se);
        } finally {
            // The reader is closed in finally, and a failure to close is only logged, so it cannot
            // replace the exception from reading or parsing.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    log.error("关闭文件出错："+repositoryPath, e);
                }
            }
        }
    }

    /**
     * Reads the same index through the standard DOM parser instead of Digester. Package id and
     * version come from the first and second attribute by position, and the five child texts are
     * collected into local variables.
     */
    private void parseByJDom() throws WFDefineException{
        String packageId=null;
        String version=null;
        String name=null;
        String author=null;
        String status=null;
        String createdDate=null;
        String fileName=null;

        Document document = null;
        try{
            javax.xml.parsers.DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(true);
            javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
            db.setErrorHandler(null);
            document = db.parse(new File(repositoryPath));
        }catch(IOException ioe){
            log.error("读文件出错："+repositoryPath, ioe);
            throw new WFDefineException("读文件出错："+repositoryPath, ioe);
        }catch(ParserConfigurationException pce){
            log.error("解析出错："+repositoryPath, pce);
            throw new WFDefineException("解析出错："+repositoryPath, pce);
        }catch(SAXParseException spe){
            log.error("解析出错："+repositoryPath, spe);
            throw new WFDefineException("解析出错："+repositoryPath, spe);
        }catch(SAXException se){
            log.error("解析出错："+repositoryPath, se);
            throw new WFDefineException("解析出错："+repositoryPath, se);
        }

        if(document != null){
            // getElementsByTagName finds DefineXmlFile elements at any depth, not only under
            // Repository/DefineXmlFiles.
            NodeList xmlFiles = document.getElementsByTagName("DefineXmlFile");
            for(int i=0;i<xmlFiles.getLength();i++){
                Node xmlFile = xmlFiles.item(i);
                if(xmlFile.hasAttributes()){
                    if(xmlFile.getAttributes().getLength()>=1){
                        packageId = xmlFile.getAttributes().item(0).getNodeValue();
                        version = xmlFile.getAttributes().item(1).getNodeValue();

                        NodeList children = xmlFile.getChildNodes();
                        for(int k=0;k<children.getLength();k++){
                            Node child = children.item(k);
                            if("Name".equals(child.getNodeName())){
                                name = child.getFirstChild().getNodeValue();
                            }
                            if("Author".equals(child.getNodeName())){
                                author = child.getFirstChild().getNodeValue();
                            }
                            if("Status".equals(child.getNodeName())){
                                status = child.getFirstChild().getNodeValue();
                            }
                            if("CreatedDate".equals(child.getNodeName())){
                                createdDate = child.getFirstChild().getNodeValue();
                            }
                            if("FileName".equals(child.getNodeName())){
                                fileName = child.getFirstChild().getNodeValue();
                            }

                            // An entry is built as soon as all seven values are non-null, which
                            // usually happens at the last child seen. Only the five child values
                            // are reset afterwards; packageId and version stay until the next
                            // element overwrites them.
                            if( (packageId == null) || (version == null) || (name == null) || (author == null)
                                    || (status == null) || (createdDate == null) || (fileName == null) ){
                                    // Nothing to do
                            }else{ // 得到一个定义xml文件
                                DefineXmlFile dxfi = new DefineXmlFile();
                                dxfi.setPackageId(packageId);
                                dxfi.setPackageVersion(version);
                                dxfi.setPackageName(name);
                                dxfi.setAuthor(author);
                                dxfi.setStatus(status);
                                dxfi.setCreatedDate(createdDate);
                                dxfi.setFileName(fileName);

                                defineXmlFiles.add(dxfi);

                                // 重新标记，准备下次赋值
                                name=null;
                                author=null;
                                status=null;
                                createdDate=null;
                                fileName=null;
                            }

                        }
                    }
                }
            }
        }//endif
    }

    /**
     * 设置Repository.xml的路径。
     * @param repositoryPath Repository.xml的路径
     */
    public void setRepositoryPath(String repositoryPath) {
        // The constructor has already loaded from the configured path, so a path set here only
        // affects later refresh, add and update calls.
        this.repositoryPath = repositoryPath;
    }
    public String getRepositoryPath() {
        return repositoryPath;
    }

    private String repositoryPath;
    /**
     * Holds the entries from the last successful or partial parse. The field is replaced, not
     * cleared, on every reload.
     */
    private List defineXmlFiles = new ArrayList();


    /**
     * 返回定义文件信息。
     *
     * @return 用户定义的流程XML文件 的信息
     */
    @Override
    public List getDefineXmlFiles(){
        // Returns the live list itself, so changes made by callers show up in validate() and
        // lookups.
        return defineXmlFiles;
    }

    /**
     * 根据定义文件的文件名，得到一个文件定义信息。
     *
     * @param fileName 定义文件的名字
     * @return 一个DefineXmlFile或null
     */
    public DefineXmlFile getDefineXmlFileByFileName(String fileName){
        // A null name returns null at once. Otherwise the first entry in list order whose fileName
        // matches wins, even when duplicates exist.
        if(fileName==null){
            return null;
        }

        Iterator it = this.getDefineXmlFiles().iterator();
        while(it.hasNext()){
            DefineXmlFile dxf = (DefineXmlFile)it.next();
            if(fileName.equals(dxf.getFileName())){
                return dxf;
            }
        }
        return null;
    }

    /**
     * 在文件中增加一个{@link DefineXmlFile}定义，并更新内存的数据到文件。<br>
     * 调用此方法的时候请要保证， DefineXmlFile对象中的PackageID+PackageVersion唯一。
     *
     * @param defineXmlFile A DefineXmlFile object
     */
    @Override
    public void addDefineXmlFile(DefineXmlFile defineXmlFile) throws WFDefineException{
        try{
            // This local list shadows the field on purpose. The current file contents are read
            // fresh from disk rather than taken from memory, so entries not yet loaded are still
            // written back.
            List defineXmlFiles = new ArrayList();
            Digester digester = new Digester();
            digester.push(defineXmlFiles);

            digester.setValidating(false);
            String pattern = "Repository/DefineXmlFiles/DefineXmlFile";
            digester.addObjectCreate(pattern,DefineXmlFile.class);
            digester.addSetProperties(pattern);
            digester.addBeanPropertySetter(pattern+"/Name","packageName");
            digester.addBeanPropertySetter(pattern+"/Author","author");
            digester.addBeanPropertySetter(pattern+"/Status","status");
            digester.addBeanPropertySetter(pattern+"/CreatedDate","createdDate");
            digester.addBeanPropertySetter(pattern+"/FileName","fileName");
            digester.addSetNext(pattern,"add");

            // The same Digester rules as parse() are set up here, so the file is read the same way
            // before it is rewritten.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(repositoryPath),"utf-8");
            try{
                digester.parse(reader);
            }finally{
                // The reader is closed before the file is rewritten by marshal below, even when
                // parsing fails.
                reader.close();
            }

            //获得原先的XML信息
            Repository repository  = new RepositoryImpl();
            DefineXmlFiles zeusDefineXmlFiles = new DefineXmlFilesImpl();
            repository.setDefineXmlFiles(zeusDefineXmlFiles);

            //装入原先zeus的信息
            List lstDefineXmlFile = new ArrayList();
            zeusDefineXmlFiles.setDefineXmlFileList(lstDefineXmlFile);

            // Each parsed entry is copied field by field into a zeus DefineXmlFileImpl.
            // packageName becomes the zeus name, matching the Name element that parse() reads.
            for(int i=0;i<defineXmlFiles.size();i++){
                DefineXmlFile xmlfile = (DefineXmlFile)defineXmlFiles.get(i);

                ces.workflow.core.define.repository.zeus.DefineXmlFile defineXmlFileSrc = new  DefineXmlFileImpl();
                defineXmlFileSrc.setAuthor(xmlfile.getAuthor());
                defineXmlFileSrc.setCreatedDate(xmlfile.getCreatedDate());
                defineXmlFileSrc.setFileName(xmlfile.getFileName());
                defineXmlFileSrc.setName(xmlfile.getPackageName());
                defineXmlFileSrc.setPackageId(xmlfile.getPackageId());
                defineXmlFileSrc.setPackageVersion(xmlfile.getPackageVersion());
                defineXmlFileSrc.setStatus(xmlfile.getStatus());

                zeusDefineXmlFiles.addDefineXmlFile(defineXmlFileSrc);
            }

            //补充新增加的
            ces.workflow.core.define.repository.zeus.DefineXmlFile defineXmlFileSrc = new  DefineXmlFileImpl();
            defineXmlFileSrc.setAuthor(defineXmlFile.getAuthor());
            defineXmlFileSrc.setCreatedDate(defineXmlFile.getCreatedDate());
            defineXmlFileSrc.setFileName(defineXmlFile.getFileName());
            defineXmlFileSrc.setName(defineXmlFile.getPackageName());
            defineXmlFileSrc.setPackageId(defineXmlFile.getPackageId());
            defineXmlFileSrc.setPackageVersion(defineXmlFile.getPackageVersion());
            defineXmlFileSrc.setStatus(defineXmlFile.getStatus());

            // The new entry is appended without any uniqueness check. A repeated package id and
            // version only shows up later, as a warning from validate() during refresh.
            zeusDefineXmlFiles.addDefineXmlFile(defineXmlFileSrc);

            //编码方式
            repository.setOutputEncoding("utf-8");

            //输出Repository.xml文件
            repository.marshal(new File(repositoryPath));
            //刷新
            this.refresh();
        }catch(Exception e){
            // Every failure here, including read, parse and write errors, is printed and passed
            // to the caller as a WFDefineException.
            e.printStackTrace();
            throw new WFDefineException("写文件出错："+repositoryPath, e);
        }
    }

    /**
     * Loads the index through RepositoryUnmarshaller and overwrites the first entry whose package
     * id and version both match. The whole repository is then written back. The in-memory list is
     * not reloaded, so callers need refresh() to see the change.
     */
    public void updateDefineXmlFile(DefineXmlFile defineXmlFile) throws WFDefineException{
        try{
            Repository repository  = RepositoryUnmarshaller.unmarshal(new File(repositoryPath), false);
            DefineXmlFiles defineXmlFiles=repository.getDefineXmlFiles();
            List lstDefineXmlFile =  defineXmlFiles.getDefineXmlFileList();

            ces.workflow.core.define.repository.zeus.DefineXmlFile defineXmlFileSrc=null;
            boolean found=false;
            for(int i=0;i<lstDefineXmlFile.size();i++){
                defineXmlFileSrc = (ces.workflow.core.define.repository.zeus.DefineXmlFile)lstDefineXmlFile.get(i);
                if(defineXmlFile.getPackageId().equals(defineXmlFileSrc.getPackageId())&&
                   defineXmlFile.getPackageVersion().equals(defineXmlFileSrc.getPackageVersion())){
                    found=true;
                    break;
                }
            }
            // When no entry matches, the exception is thrown before any write, so the file stays
            // unchanged.
            if(!found){
                throw new WFDefineException("没有找到packageId="+defineXmlFile.getPackageId()+"的版本version="+defineXmlFile.getPackageVersion()+"的定义。");
            }
            defineXmlFileSrc.setAuthor(defineXmlFile.getAuthor());
            defineXmlFileSrc.setCreatedDate(defineXmlFile.getCreatedDate());
            defineXmlFileSrc.setFileName(defineXmlFile.getFileName());
            defineXmlFileSrc.setName(defineXmlFile.getPackageName());
            defineXmlFileSrc.setPackageId(defineXmlFile.getPackageId());
            defineXmlFileSrc.setPackageVersion(defineXmlFile.getPackageVersion());
            defineXmlFileSrc.setStatus(defineXmlFile.getStatus());
            repository.setOutputEncoding("utf-8");

            //输出Repository.xml文件
            repository.marshal(new File(repositoryPath));

        }catch(IOException e){
            e.printStackTrace();
            throw new WFDefineException("读写文件出错："+repositoryPath, e);
        }
    }

    /**
     * 注册一个定义文件。
     *
     * @param defineXmlFile 一个DefineXmlFile对象
     */
    public String regist(DefineXmlFile defineXmlFile) throws WFDefineException{
        // The DefineService instance must really be a DefineServiceImpl, or this cast throws
        // ClassCastException. unRegist and parse(DefineXmlFile) depend on the same cast.
        return ((DefineServiceImpl)WorkflowContext.getDefineServiceInstance()).regist(defineXmlFile);
    }

    /**
     * 撤销已经注册的流程定义。
     *
     * @param packageId 定义文件中的包ID
     * @param packageVersion 定义文件中的版本
     * @return true，成功；false，失败
     * @throws WFDefineException
     */
    public boolean unRegist(String packageId, String packageVersion) throws WFDefineException{
        return (((DefineServiceImpl)WorkflowContext.getDefineServiceInstance())).unRegist(packageId, packageVersion);
    }

    /**
     * 解析一个定义文件。
     *
     * @param defineXmlFile 一个DefineXmlFile对象
     * @throws WFDefineException
     */
    public void parse(DefineXmlFile defineXmlFile) throws WFDefineException{
        ((DefineServiceImpl)WorkflowContext.getDefineServiceInstance()).parse(defineXmlFile);
    }

    /**
     * 校验定义文件的正确性。
     *
     * @return a List of ErrorReport 当定义文件通过校验时，返回一个元素个数为0的List
     */
    public List validate(){
        // Walks the list in order and builds, per package id, the versions and statuses seen so
        // far. Every problem is reported as an ErrorReport of type WARN, and an empty list means
        // the index passed. For example, (p1, 1.0, running) followed by (p1, 2.0, running) flags
        // the second entry because running is already taken. (p1, 1.0, running) followed by (p1,
        // 1.0, stoped) flags the second entry as a duplicate version.
        List errors = new ArrayList();

        Map packageIdAndVersion = new HashMap();
        Map packageIdAndStatus = new HashMap();

        Iterator it = getDefineXmlFiles().iterator();
        while(it.hasNext()){
            DefineXmlFile defineXmlFile = (DefineXmlFile) it.next();

            //验证PackageId+PackageVersion是否重复
            String packageId = defineXmlFile.getPackageId();
            String version = defineXmlFile.getPackageVersion();

            List versions = (List)packageIdAndVersion.get(packageId);
            if(versions == null){
                versions = new ArrayList();
            }
            if(versions.contains(version)){
                ErrorReport error = new ErrorReport();
                error.setMessage("packageId="+packageId+"的版本version="+version+"有重复定义。");
                error.setType(ErrorReport.WARN);
                errors.add(error);
                // A duplicate version skips the status checks, so its status is neither checked
                // nor recorded.
                continue;
            }
            versions.add(version);
            packageIdAndVersion.put(packageId, versions);

            //当前版本状态不是 running、updated、stoped、unregist
            String status = defineXmlFile.getStatus();
            List statuses = (List) packageIdAndStatus.get(packageId);
            if(statuses == null){
                statuses = new ArrayList();
            }

            // An unknown status is reported but still recorded, and checking goes on with the
            // running rule.
            if(!DefineXmlFile.RUNNING.equals(status) && !DefineXmlFile.UPDATED.equals(status)
                    && !DefineXmlFile.STOPED.equals(status) &&
                    !DefineXmlFile.UNREGIST.equals(status)){
                ErrorReport error = new ErrorReport();
                error.setMessage("packageId="+packageId+"的版本version="+version+"的状态值应该为"+
                        DefineXmlFile.RUNNING+","+DefineXmlFile.UPDATED+","+DefineXmlFile.STOPED+
                        "其中之一。");
                error.setType(ErrorReport.WARN);
                errors.add(error);
            }

            // running状态的只能有一个，其他状态的不限制
            if(DefineXmlFile.RUNNING.equals(status) && statuses.contains(status)){
                ErrorReport error = new ErrorReport();
                error.setMessage("packageId="+packageId+"的版本version="+version+"的状态"+
                        DefineXmlFile.RUNNING+"已经被定义过。");
                error.setType(ErrorReport.WARN);
                errors.add(error);
                continue;
            }

            statuses.add(status);
            packageIdAndStatus.put(packageId, statuses);
        }

        return errors;
    }


    /**
     * Maps "packageId<>processId" to a table name. The package version is not part of the key, so
     * every version of a process shares one entry. Every access is guarded by synchronizing on
     * this map.
     */
    private Map tableNameList = new HashMap();

    /**
     * Shared by all instances and set once, during class initialization.
     */
    private static CoflowService server=null;

    static {
       // server stays null when the configuration has no SERVER element; startService() and
       // stopService() rely on it being set. Otherwise the designer service is started here,
       // unless autoStart is "false".
       ConfigElement serverElement = CoflowConfig.getConfigElement("SERVER");

       if(serverElement != null){
           // The port stays 801 when the port parameter is missing or is not a number. Only the
           // second case is reported, on standard error.
           int port =801;

           String portStr=serverElement.getParameter("port");
           if(portStr!=null){
               try{
                   port = Integer.parseInt(portStr);
               }catch(NumberFormatException e){
                   System.err.println("错误的端口配置："+portStr);
               }
           }
           String username = serverElement.getParameter("username");
           String password = serverElement.getParameter("password");

           String autoStart = serverElement.getParameter("autoStart");

           // The service object is created even when autoStart is "false", so startService() can
           // start it later. A start failure is logged, and class initialization still completes.
           server = new CoflowService(port,username, password);
           try{
               if(!"false".equals(autoStart)){
                   server.start();
               }
           }catch(IOException e){
               LogFactory.getLog(DefineManagerImpl.class).error("CoflowService not started on port " + port, e);
           }
       }
    }

    /**
     * 获得表名
     * @param packageId String
     * @param packageVersion String
     * @param processId String
     * @throws WFDBException
     * @return String
     */
    @Override
    public String getReventDatetablename(String packageId,String packageVersion,String processId)throws WFDBException {
        // The cache is checked under the lock, but the database lookup runs outside it. Two
        // threads that miss at the same time may both query, and the later put wins. A miss asks
        // the DAO with an empty version string. A null result returns null without caching, so the
        // next call queries again.
        String key=packageId + "<>" + processId;
       String tableName="";
       boolean cached;
       synchronized(tableNameList){
           cached=tableNameList.containsKey(key);
           if(cached)
               tableName=(String)tableNameList.get(key);
       }
       if (cached==true){

       }else{
           //从数据库中查找表名
           WFRelevantdataTablename ta=WorkflowContext.getDataAccessFactory()
                   .getWFRelevantTablenameDAO().
                   findRelevantTablename(packageId,"",processId);
           if (ta==null)
               return null;
           tableName=ta.getTableName();
           synchronized(tableNameList){
               tableNameList.put(key,tableName);
           }
     }
     return tableName;

}
    /**
     * 清空缓存中指定的数据
     * @param packageId String
     * @param packageVersion String
     * @param processId String
     * @throws WFDBException
     */
    @Override
    public void clearReventDateTable(String packageId,String packageVersion,String processId) throws WFDBException{
        // Uses the same key as getReventDatetablename, so packageVersion plays no part. One call
        // clears the cached name for every version of that process.
        String key=packageId+"<>"+processId;
        synchronized(tableNameList){
            tableNameList.remove(key);
        }
    }


    /**
     * Starts the shared server on a new thread and returns at once. Any exception, including the
     * one raised when no SERVER element created a server, is caught and printed on that thread.
     */
    public void startService(){
        new Thread(new Runnable(){
            @Override
            public void run(){
                try{
                    server.start();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread. Only IOException is caught and printed; other exceptions reach
     * the caller.
     */
    public void stopService(){
        try{
            server.stop();
        }catch(IOException ex){
            ex.printStackTrace();
        }
    }
}
