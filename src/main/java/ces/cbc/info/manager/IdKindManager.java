/*
 * Reads id-kind models from the step model XML file under the CES home directory into an ordered
 * map and saves them back to that file. getInstance constructs a new manager and calls init, which
 * parses the file and hands the root element to initElement; that creates one IdKindModel per
 * child of id-kind-models and registers it through addIdKindModel. The add, update and delete
 * methods change only the map until save rebuilds and rewrites the file.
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

public class IdKindManager {
  public static final String DEFAULT_XML_NAME = "/step-model-config.xml";
  private static IdKindManager instance;
  /**
   * Map from id name to model; LinkedHashMap order decides the order in which save writes models.
   */
  private Map idKindModels;
  private String confFileName;
  
  private IdKindManager(){
    idKindModels = new LinkedHashMap();
  }
  /**
   * No caching: every call builds and loads a new manager and overwrites the static field.
   */
  public static IdKindManager getInstance(){
    instance = new IdKindManager();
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
      // Defaults to the CES home directory plus the step-model-config.xml name.
      if ( confFileName==null){
        confFileName = (new StringBuilder()).append(Globals.getCesHome()).append("/step-model-config.xml").toString();
      }
      File projectStoreFile = new File( confFileName);
      if ( !projectStoreFile.exists()){
          return;
      }
      fis = new FileInputStream( confFileName);
        document = builder.build( fis);
        Element confElement = document.getRootElement();
        initElement( confElement);
      }catch ( Exception e){
        // Checked parse and I/O errors become RuntimeException, keeping the cause.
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
   * Adds to whatever the map already holds; a repeated id name overwrites the earlier model
   * without moving it.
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
    if ( idKindModels.size() > 0){
      Element idKindModelsElement = new Element(IdKindModel.ID_KIND_MODELS);
      rootElement.getChildren().add(idKindModelsElement);
      for ( Iterator idKindModelIterator = idKindModels.values().iterator(); 
          idKindModelIterator.hasNext();){
        IdKindModel idKindModel = (IdKindModel)idKindModelIterator.next();
        idKindModel.addElement(idKindModelsElement);
      }
    }
    // The local copy shadows the field, so computing the default here leaves the field unchanged.
    String confFileName = this.confFileName;
    if ( confFileName==null){
      confFileName = (new StringBuilder( String.valueOf( Globals.getCesHome()))).append( "/step-model-config.xml").toString();
    }
    XMLOutputter xml = new XMLOutputter();
    xml.setNewlines( true);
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
    // Same key rule as initElement: getIdName decides the slot, replacing any model with that
    // name.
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
    // Live iterator in insertion order; modifying the map other than through this iterator during
    // iteration can throw ConcurrentModificationException.
    return idKindModels.values().iterator();
  }
  
  /**
   * 获得参数域定义
   */
  public IdKindModel getIdKindModel(String idName){
    IdKindModel idKindModel = (IdKindModel)idKindModels.get( idName);
     return idKindModel;
  }
   
  public void deleteIdKindModel(String idName ){
    // Does nothing if the name is absent.
    idKindModels.remove( idName);
  }
 
  
}
