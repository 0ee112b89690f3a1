/*
 * Converts a project-model element into a project name, a title and an ordered map of
 * BusiModuleModel objects, and back. initElement builds one module for each busi-module-model
 * child of busi-module-models, keyed by module name. creatElement writes the two attributes and
 * lets each module append itself under a new busi-module-models element, and addElement attaches
 * the result to a parent.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 
* <b>Title:</b> ProjectModel.java <br/>
* <b>Description:</b> 该类将项目节点元素转换成项目类ProjectModel. <br/>
 */

public class ProjectModel {
	
	public static final String PROJECT_MODELS="project-models";
	public static final String PROJECT_MODEL="project-model";
	public static final String PROJECT_NAME="project-name";
	public static final String PROJECT_TITLE="project-title";
	
	protected String projectName ;
	protected String projectTitle;
	/**
	 * Protected, so subclasses share this map. A repeated module name replaces the earlier module
	 * at its original position.
	 */
	protected Map busiModules = new LinkedHashMap();
	
	
	public void initElement(Element confElement){
		this.projectName = confElement.getAttributeValue(PROJECT_NAME);
		this.projectTitle = confElement.getAttributeValue(PROJECT_TITLE);
		Element busiElement = confElement.getChild("busi-module-models");
		if(busiElement!=null){
			// Children with any other tag name under busi-module-models are skipped.
			List busiModuleList = busiElement.getChildren("busi-module-model");
			for(int i=0;i<busiModuleList.size();i++){
				Element busiModulElement=(Element) busiModuleList.get(i);
				BusiModuleModel busiModuleModel =new BusiModuleModel();
				busiModuleModel.initElement(busiModulElement);
				busiModules.put(busiModuleModel.getModuleName(), busiModuleModel);
			}
		}else return;	
	}
	
	public void addElement(Element parentElement){
		Element projectElement=this.creatElement(parentElement);
		parentElement.getChildren().add(projectElement);
	}
	
	public Element creatElement(Element parent){
		Element projectElement=new Element(PROJECT_MODEL);
		if(projectName!=null){
			projectElement.setAttribute(PROJECT_NAME, projectName);
		}
		if(projectTitle!=null){
			projectElement.setAttribute(PROJECT_TITLE, projectTitle);
		}
		// No wrapper element is written when there are no modules.
		if(busiModules.size()>0){
			Element busiModuleElement=new Element("busi-module-models");
			projectElement.getChildren().add(busiModuleElement);
			
			Iterator busiModuleIterator=busiModules.values().iterator();
			while(busiModuleIterator.hasNext()){
				BusiModuleModel busiModuleModel=(BusiModuleModel) busiModuleIterator.next();
				// The module writes its own sub-modules inside its element.
				busiModuleModel.addElement(busiModuleElement);
			}
			return projectElement;
		}else return projectElement;
	}
	
	
	public void addBusiModule(BusiModuleModel busiModuleModel){
    	busiModules.put(busiModuleModel.getModuleName(), busiModuleModel);
    }
    
    /**
     * Identical to addBusiModule: a module whose name already exists overwrites the stored one;
     * otherwise it is appended.
     */
    public void updateBusiModule(BusiModuleModel busiModuleModel){
    	busiModules.put(busiModuleModel.getModuleName(), busiModuleModel);
    }
    
    public Iterator getBusiModuleIterator(){
    	return busiModules.values().iterator();
    }
    
    /**
     * Returns null for a name that is not stored.
     */
    public BusiModuleModel getBusiModuleModel(String busiModuleName){
    	BusiModuleModel moduleModel =(BusiModuleModel)busiModules.get(busiModuleName);
    	return moduleModel;
    }
    
    /**
     * True exactly when at least one module is stored.
     */
    public boolean haveBusiModuleModel(){
    	if(busiModules.size()>0)
    		return true;
    	else return false;
    }
    
    /**
     * Removing a name that is not present does nothing.
     */
    public void deleteBusiModuleModel(String busiModuleModelName){
    	busiModules.remove(busiModuleModelName);
    }
	

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	public void setProjectTitle(String projectTitle) {
		this.projectTitle = projectTitle;
	}


	
}
