/*
 * Describes a business object, with a name, a title and an engine kind, together with its business
 * tables and page wizard definitions, serialized to and from JDOM busi-obj-model elements.
 * initElement reads the attributes, then builds a BusiTableModel for each busi-table-model under
 * busi-table-models and a PageWizardModel for each page-wizard-model under page-wizard-models.
 * createElement writes the same structure back, and addElement appends it to a parent, which is
 * how BusiModuleModel saves its objects. Tables are keyed by table name and wizards by wizard
 * name, each in insertion order, and that order is the write order.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

//--------------------------------------------------------------------
//
//处理逻辑:业务对象模型
//
//--------------------------------------------------------------------
public class BusiObjModel
{
	//集合名
	public static final String BUSI_OBJ_MODELS = "busi-obj-models";
	//单元名
	public static final String BUSI_OBJ_MODEL  = "busi-obj-model"; 
	//属性名
	public static final String BUSI_OBJ_NAME   = "busi-obj-name";
	public static final String BUSI_OBJ_TITLE  = "busi-obj-title";
	public static final String BUSI_ENGINE_KIND= "busi-engine-kind";

	
	public BusiObjModel(){		
	}
	
	//--------------------------------------------------------
	//属性
	private String busiObjName = null;		//业务对象名
	private String busiObjTitle= null;		//业务对象标题
	private String busiEngineKind=null;     //对应业务流程处理引擎包之类
	
	//包含的业务表 Map{String tablename,BusiTable...}
	private Map busiTables=new LinkedHashMap();
		
	//对应的业务查询模型
	private Map queryModels=new LinkedHashMap();

	//对应的属性页面显示
	private Map detailPageModels=new LinkedHashMap();

	//包含的动态页面建立向导
	private Map pageWizards = new LinkedHashMap();

	//对应的导航节点
	private Map treeModels = new LinkedHashMap();
	
	//包含的针对动态页面的动作行为
	private Map busiActions = new LinkedHashMap();
	
	
	//业务对象相关流程模型
	private Map processModels = new LinkedHashMap();
	
		
    /**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element confElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element createElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param confElement 代表配置文件中的元素,根据函数的结果对其进行初始化
	  */
	public void initElement(Element confElement){
		//基本属性初始化
		this.busiObjName = confElement.getAttributeValue(BUSI_OBJ_NAME);
		// Absent attributes become null; createElement writes the title and engine kind only when
		// they are non-null.
		this.busiObjTitle = confElement.getAttributeValue(BUSI_OBJ_TITLE);
		this.busiEngineKind = confElement.getAttributeValue(BUSI_ENGINE_KIND);
		
		//加载业务表信息
		Element tableElement = confElement.getChild(BusiTableModel.BUSI_TABLE_MODELS);
		// The table wrapper is optional. The map is not cleared, so repeated loads merge by table
		// name.
		if (tableElement != null){
			List tableList = tableElement.getChildren(BusiTableModel.BUSI_TABLE_MODEL);
			for (int i=0;i<tableList.size();i++){
				Element busiTableElement = (Element)tableList.get(i);
				BusiTableModel busiTableModel = new BusiTableModel();
				busiTableModel.initElement(busiTableElement);
				// When two tables share a table-name, the later one replaces the earlier and keeps
				// its position.
				busiTables.put(busiTableModel.getTableName(),busiTableModel);
			}
		}
		
		//加载页面向导模板信息
		Element pageWizardElement = confElement.getChild(PageWizardModel.PAGE_WIZARD_MODELS);
		// The wizard wrapper is also optional and is read independently of the tables.
		if (pageWizardElement  != null){
			List pageWizardList = pageWizardElement.getChildren(PageWizardModel.PAGE_WIZARD_MODEL);
			for (int i=0;i<pageWizardList.size();i++){
				Element wizardElement = (Element)pageWizardList.get(i);
				PageWizardModel pageWizardModel = new PageWizardModel();
				pageWizardModel.initElement(wizardElement);
				// Wizards are keyed by getWizardName, so duplicate names collapse to the last one
				// read.
				pageWizards.put(pageWizardModel.getWizardName(),pageWizardModel);								
			}
		}
	}
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element confElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element createElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param confElement 代表配置文件中的元素,根据函数的结果对其进行初始化 
	  */
	public void addElement (Element confElement)
	{
		// The element is appended after any existing children of confElement.
		Element objElement = this.createElement(confElement);
		confElement.getChildren().add(objElement);		
	}
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element confElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element createElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param parent 代表配置文件中的父元素,根据函数的结果对其进行初始化
	  * @return Element 返回的元素  
	  */
	public Element createElement (Element parent)
	{
		Element objElement = new Element(BUSI_OBJ_MODEL);
		// The name is written unconditionally; the title and engine kind only when set.
		objElement.setAttribute(BUSI_OBJ_NAME,this.busiObjName);
		if (this.busiObjTitle!=null){
			objElement.setAttribute(BUSI_OBJ_TITLE,this.busiObjTitle);
		}
		if (this.busiEngineKind != null){
			objElement.setAttribute(BUSI_ENGINE_KIND,this.busiEngineKind);
		}
		//更新业务流程表模型
		if (busiTables.size()>0){
			Element tableElements = new Element(BusiTableModel.BUSI_TABLE_MODELS);
			objElement.getChildren().add(tableElements);
			Iterator tableIterator = busiTables.values().iterator();
			while (tableIterator.hasNext()){
				BusiTableModel tableModel = (BusiTableModel)tableIterator.next();
				// Each table appends its own element into the shared wrapper, in map order.
				tableModel.addElement(tableElements);
			}
		}		
		//更新页面向导模板
		
		if (pageWizards.size()>0){
			// Wizards follow tables, so a written element always lists busi-table-models before
			// page-wizard-models when both exist.
			Element pageWizardElement = new Element(PageWizardModel.PAGE_WIZARD_MODELS);
			objElement.getChildren().add(pageWizardElement);
			Iterator pageWizardIterator = pageWizards.values().iterator();
			while (pageWizardIterator.hasNext()){
				PageWizardModel pageWizardModel = (PageWizardModel)pageWizardIterator.next();
				pageWizardModel.addElement(pageWizardElement);
			}
		}

		return objElement;
	}

	public void addBusiTable(BusiTableModel busiTableModel){
		// Keys by the current table name, so adding an existing name replaces that table.
		this.busiTables.put(busiTableModel.getTableName(), busiTableModel);
	}
	
	public void updateBusiTable(BusiTableModel busiTableModel){
		this.busiTables.put(busiTableModel.getTableName(), busiTableModel);	
	}
	
	public java.util.Iterator getBusiTableIterator(){
		return this.busiTables.values().iterator();
	}
	
	public BusiTableModel getBusiTableModel(String busiTableName){
		// Returns null when no table has this name.
		return (BusiTableModel)this.busiTables.get(busiTableName);
	}
	
	public boolean haveBusiTableModels(){
		if (this.busiTables.size() > 0){
			return true;
		}
		return false;
	}

	public void deleteBusiTable(BusiTableModel busiTableModel) {
		// The table is removed by its current name. If it was renamed after being added, no entry
		// matches and nothing is removed.
		this.busiTables.remove(busiTableModel.getTableName());
	}

	public void addPageWizardModel(PageWizardModel pageWizardModel) {
		// This is the same put as updatePageWizardModel; an existing wizard name is replaced.
		this.pageWizards.put(pageWizardModel.getWizardName(), pageWizardModel);
	}
	
	public void updatePageWizardModel(PageWizardModel pageWizardModel){
		this.pageWizards.put(pageWizardModel.getWizardName(), pageWizardModel);
	}

	public void deletePageWizardModel(String wizardName) {
		this.pageWizards.remove(wizardName);
	}
	
	public PageWizardModel getPageWizardModel(String wizardName){
		// Returns null for an unknown wizard name.
		return (PageWizardModel)this.pageWizards.get(wizardName);
	}
	
	public Iterator getPageWizardIterator(){
		// The iterator is a live view; removing through it deletes the wizard.
		return this.pageWizards.values().iterator();
	}
	
	public boolean havePageWizardModels(){
		if (this.pageWizards.size() > 0){
			return true;
		}
		return false;
	}
	
	public String getBusiObjName()
	{
		return busiObjName;
	}
	
	public void setBusiObjName(String busiObjName)
	{
		// BusiModuleModel keys this object by the name it had when stored, so renaming afterwards
		// does not re-key that entry.
		this.busiObjName = busiObjName;
	}
	
	public String getBusiObjTitle()
	{
		return busiObjTitle;
	}
	
	public void setBusiObjTitle(String busiObjTitle)
	{
		this.busiObjTitle = busiObjTitle;
	}
	
	public String getBusiEngineKind()
	{
		return busiEngineKind;
	}
	
	public void setBusiEngineKind(String busiEngineKind)
	{
		this.busiEngineKind = busiEngineKind;
	}
	

}
