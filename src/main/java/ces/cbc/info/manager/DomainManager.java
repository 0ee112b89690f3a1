/*
 * Loads id-kind models from an XML file in the CES home directory, keeps them in memory and writes
 * them back. getInstance builds a fresh manager and runs init, which parses the file and passes
 * its root to initElement; each child of the id-kind-models element becomes an IdKindModel stored
 * by addIdKindModel. Changes made through the add, update and delete methods stay in memory until
 * save rewrites the whole file from the map.
 */
package ces.cbc.info.manager;

import ces.cbc.info.model.IdKindModel;
import ces.workflow.util.Globals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class DomainManager {
  public static final String DEFAULT_XML_NAME = "/step-model-config.xml";
  private static DomainManager instance;
  /**
   * Keyed by id name; insertion order is kept, so save writes models in the order they were loaded
   * or added.
   */
  private Map idKindModels;
  /**
   * Null until init sets the default path; save uses the same default if it is still null.
   */
  private String confFileName;
  
  private DomainManager(){
    idKindModels = new LinkedHashMap();
  }
  /**
   * Each call replaces the static instance and rereads the file, so unsaved changes in an earlier
   * instance are not visible.
   */
  public static DomainManager getInstance(){
    instance = new DomainManager();
    instance.init();
    return instance;
  }
  private void init(){
    SAXBuilder builder = new SAXBuilder();
    // external entities are not resolved when reading the configuration
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Document document = null;
    FileInputStream fis = null;
    try {
      if ( confFileName==null){
        confFileName = (new StringBuilder()).append(Globals.getCesHome()).append("/step-model-config.xml").toString();
      }
      File projectStoreFile = new File( confFileName);
      // A missing file is not an error: the map stays empty, and the finally block sees a null
      // stream.
      if ( !projectStoreFile.exists()){
          return;
      }
      fis = new FileInputStream( confFileName);
        document = builder.build( fis);
        Element confElement = document.getRootElement();
        initElement( confElement);
      }catch ( Exception e){
        throw new RuntimeException( e.getMessage(), e);
      }finally{
        if ( fis!=null){
            try{
            	fis.close();
            }catch ( IOException ioe){
              throw new RuntimeException( ioe.getMessage(), ioe);
            }
        }
      }
      return;
  }
  
  /**
   * Entries already in the map are kept; a model with an id name already present replaces the old
   * one in its original position. Without an id-kind-models child nothing is added.
   */
  public void initElement(Element confElement){
      Element idKindModelsElement = confElement.getChild(
    		  IdKindModel.ID_KIND_MODELS);
      if ( idKindModelsElement!=null){
        List idKindModelList = idKindModelsElement.getChildren();
        for ( int i = 0; i < idKindModelList.size(); i++){
          Element idKindModelElement = (Element) idKindModelList.get(i);
          IdKindModel idKindModel = new IdKindModel();
          idKindModel.initElement( idKindModelElement);
          addIdKindModel(idKindModel);
        }
      }
      return;
  }
  /**
   * 保存文件
   * 
   * @throws IOException
   */
  public void save() throws IOException{
    Document proDoc = new Document();
    Element rootElement = new Element("conf");
    proDoc.setRootElement(rootElement);
    // With no models the file holds only an empty conf root.
    if ( idKindModels.size() > 0){
      Element idKindModelsElement = new Element(IdKindModel.ID_KIND_MODELS);
      rootElement.getChildren().add(idKindModelsElement);
      for ( Iterator idKindModelIterator = idKindModels.values().iterator(); 
          idKindModelIterator.hasNext();){
        IdKindModel idKindModel = (IdKindModel)idKindModelIterator.next();
        idKindModel.addElement(idKindModelsElement);
      }
    }
    String confFileName = this.confFileName;
    if ( confFileName==null){
      confFileName = (new StringBuilder( String.valueOf( Globals.getCesHome()))).append( "/step-model-config.xml").toString();
    }
    XMLOutputter xml = new XMLOutputter();
    xml.setNewlines( true);
    // Opening the stream creates the file or empties an existing one before output starts.
    FileOutputStream fos = new FileOutputStream( confFileName);
    try{
      xml.output( proDoc, fos);
      fos.flush();
    }finally{
      fos.close();
    }
  }
  
  /**
   * 增加参数表字段
   */
  public void addIdKindModel(IdKindModel idKindModel){
    idKindModels.put(idKindModel.getIdName(), idKindModel);
  }
  
  /**
   * 更新参数表字段
   */
  public void updateIdKindModel(IdKindModel idKindModel){
    idKindModels.put(idKindModel.getIdName(), idKindModel);
  }
  
  /**
   * 获得相应的参数表字段列表
   */
  public Iterator getIdKindModelIterator(){
    return idKindModels.values().iterator();
  }
  
  /**
   * 获得参数域定义
   */
  public IdKindModel getIdKindModel(String idName){
    // Null when no model has that id name.
    IdKindModel idKindModel = (IdKindModel)idKindModels.get( idName);
     return idKindModel;
  }
   
  public void deleteIdKindModel(String idName ){
    idKindModels.remove( idName);
  }
 
  
}
