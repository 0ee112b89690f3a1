/*
 * Models business modules as a tree: each module has a name, a title and a business kind, plus
 * child modules and business object entries, all read from and written to JDOM busi-module-model
 * elements. initElement recurses, building and initializing a child BusiModuleModel for each
 * busi-module-model under busi-module-models, then loads BusiObjModel entries from
 * busi-obj-models. createElement mirrors this, and children write themselves through their own
 * addElement, so the whole subtree is saved in one call. Children are keyed by module name and
 * objects by object name in insertion order. Objects added or updated through the API are stored
 * as copies that hold only a name, a title and an engine kind.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

//----------------------------------------------------------
//
//处理逻辑:业务模块模型
//
//----------------------------------------------------------
public class BusiModuleModel{

	//集合名
	public static final String BUSI_MODULE_MODELS = "busi-module-models"; 
	//单元名
	public static final String BUSI_MODULE_MODEL  = "busi-module-model"; 
	//属性名
	public static final String MODULE_NAME = "module-name";
	public static final String MODULE_TITLE= "module-title";
	public static final String BUSI_KIND   = "busi-kind";
	
	//-----------------------------------------------------------
	//属性
	//模块名称
	private String moduleName = null;
	//模块标题
	private String moduleTitle = null;
	//业务类型
	private String busiKind = null;
	//包含的子模块 map{String busiModuleName,BusiModuleModel}
	protected Map busiModules = new LinkedHashMap();
	//包含的业务流程引擎包
	private Map flowPacks;
	//包含的业务对象
	protected Map busiObjs = new LinkedHashMap();
	
	
    
	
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
		//基本信息初始化
		this.moduleName = confElement.getAttributeValue(MODULE_NAME);
		// Missing attributes become null, and createElement skips null attributes on write.
		this.moduleTitle = confElement.getAttributeValue(MODULE_TITLE);
		this.busiKind = confElement.getAttributeValue(BUSI_KIND);
		//加载子内容
		Element busiElement = confElement.getChild(BUSI_MODULE_MODELS);
		// Both wrappers are optional. Neither map is cleared, so loading twice merges entries by
		// name.
		if (busiElement != null){
			List busiModuleList = busiElement.getChildren(BUSI_MODULE_MODEL);
			for (int i=0;i<busiModuleList.size();i++){
				Element busiModulElement = (Element)busiModuleList.get(i);
				BusiModuleModel busiModuleModel = new BusiModuleModel();
				busiModuleModel.initElement(busiModulElement);
				// The recursion goes as deep as the nesting in the configuration. A duplicate
				// module name replaces the earlier child but keeps its position.
				busiModules.put(busiModuleModel.getModuleName(),busiModuleModel);
			}
		}
		//加载业务对象信息
		Element objElement = confElement.getChild(BusiObjModel.BUSI_OBJ_MODELS);
		if (objElement != null){
			List objList = objElement.getChildren(BusiObjModel.BUSI_OBJ_MODEL);
			for (int i=0;i<objList.size();i++){
				Element busiObjElement = (Element)objList.get(i);
				BusiObjModel busiObjModel = new BusiObjModel();
				busiObjModel.initElement(busiObjElement);
				// Objects loaded here keep everything BusiObjModel.initElement reads, including
				// tables and page wizards, unlike objects stored through addBusiObjModel.
				busiObjs.put(busiObjModel.getBusiObjName(),busiObjModel);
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
	public void addElement(Element confElement){
		Element moduleElement = this.createElement(confElement);
		// The built element, with its whole subtree, is appended last among confElement's
		// children.
		confElement.getChildren().add(moduleElement);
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
	public Element createElement(Element parent){
		// The parent argument is not used; the element is returned detached.
		Element moduleElement = new Element(BUSI_MODULE_MODEL);
		if (moduleName != null){
			moduleElement.setAttribute(MODULE_NAME,this.moduleName);
		}
		if (moduleTitle != null){
			moduleElement.setAttribute(MODULE_TITLE,this.moduleTitle);
		}
		if (busiKind != null){
			moduleElement.setAttribute(BUSI_KIND,this.busiKind);
		}	
		//更新子模块
		if (busiModules.size() > 0){
			Element busiModuleElement = new Element(BUSI_MODULE_MODELS);
			moduleElement.getChildren().add(busiModuleElement);
			
			Iterator busiModuleIterator = busiModules.values().iterator();
			while (busiModuleIterator.hasNext()){
				BusiModuleModel busiModuleModel = (BusiModuleModel)busiModuleIterator.next();
				// addElement calls createElement on the child, so this recurses through every
				// descendant before returning.
				busiModuleModel.addElement(busiModuleElement);
			}
		}
		//业务对象
		if (busiObjs.size() > 0){
			Element objElement = new Element(BusiObjModel.BUSI_OBJ_MODELS);
			moduleElement.getChildren().add(objElement);
			Iterator objIterator = busiObjs.values().iterator();
			while (objIterator.hasNext()){
				BusiObjModel busiObjModel = (BusiObjModel)objIterator.next();
				busiObjModel.addElement(objElement);
			}
		}
		
		return moduleElement;
	}

	public void addBusiModule(BusiModuleModel busiModuleModel){
		// Keys the child by its current module name; a later child with the same name replaces it.
		busiModules.put(busiModuleModel.getModuleName(),busiModuleModel);
	}

	public void updateBusiModule(BusiModuleModel busiModuleModel){
		busiModules.put(busiModuleModel.getModuleName(),busiModuleModel);
	}

	public java.util.Iterator getBusiModuleIterator(){
		return busiModules.values().iterator();
	}
	
	public BusiModuleModel getBusiModuleModel(String busiModuleName){
		BusiModuleModel moduleModel = (BusiModuleModel)busiModules.get(busiModuleName);
		return moduleModel;
	}
	
	public BusiModuleModel getBusiModuleModelDeep(String busiModuleName){
		// Direct children are checked first. Then each child's subtree is searched depth-first in
		// insertion order, and the first match wins. For example, in A with children B and C,
		// where both B and C contain D, searching D from A returns B's D. This module's own name
		// is never matched.
		BusiModuleModel moduleModel = (BusiModuleModel)busiModules.get(busiModuleName);
		if (moduleModel == null){
			//向下遍历			
			Iterator moduleIterator = busiModules.values().iterator();
			while (moduleIterator.hasNext()){				
				BusiModuleModel childModuleModel = (BusiModuleModel)moduleIterator.next();
				moduleModel = childModuleModel.getBusiModuleModelDeep(busiModuleName);
				if (moduleModel != null){
					return moduleModel;
				}				
			}						
		}		
		// The result is null when there are no children or no subtree holds the name.
		return moduleModel;
	}
	
	public boolean haveBusiModuleModel(){
		if ( busiModules.size() > 0){
			return true;
		}
		return false;
	}

	public void deleteBusiModuleModel(String busiModuleModelName) {
		// Removing an unknown name changes nothing.
		busiModules.remove(busiModuleModelName);
	}

	public void addBusiObjModel(BusiObjModel busiObjModel) {
		//only store base information about BusiObjModel
		BusiObjModel storeBaseObjModel = new BusiObjModel();
		storeBaseObjModel.setBusiObjName(busiObjModel.getBusiObjName());
		storeBaseObjModel.setBusiObjTitle(busiObjModel.getBusiObjTitle());
		storeBaseObjModel.setBusiEngineKind(busiObjModel.getBusiEngineKind());		
		busiObjs.put(storeBaseObjModel.getBusiObjName(),storeBaseObjModel);		
	}

	public void updateBusiObjModel(BusiObjModel busiObjModel) {
		// only store base information about BusiObjModel
		BusiObjModel storeBaseObjModel = new BusiObjModel();
		storeBaseObjModel.setBusiObjName(busiObjModel.getBusiObjName());
		storeBaseObjModel.setBusiObjTitle(busiObjModel.getBusiObjTitle());
		storeBaseObjModel.setBusiEngineKind(busiObjModel.getBusiEngineKind());
		busiObjs.put(storeBaseObjModel.getBusiObjName(),storeBaseObjModel);		
	}

	public void deleteBusiObjModel(String busiObjName) {
		busiObjs.remove(busiObjName);
	}

	public BusiObjModel getBusiObjModel(String busiObjName) {
		// Returns the stored copy, or null when absent.
		return (BusiObjModel)busiObjs.get(busiObjName);
	}

	public java.util.Iterator getBusiObjIterator() {
		return busiObjs.values().iterator();
	}

	public String getBusiKind() {
		return busiKind;
	}	
	
	public void setBusiKind(String busiKind){
		this.busiKind = busiKind;
	}
	
	public String getModuleName(){
		return moduleName;
	}
	
	public void setModuleName(String moduleName){
		// The parent's map keys this module by the name it had when added, so renaming does not
		// re-key it.
		this.moduleName = moduleName;
	}
	
	public String getModuleTitle(){
		return this.moduleTitle;
	}
	
	public void setModuleTitle(String moduleTitle){
	   this.moduleTitle = moduleTitle;	
	}	
	

}
