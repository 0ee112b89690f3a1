/*
 * Represents one id kind with its named parameters, stored and restored as an id-kind-model XML
 * element. initElement fills the fields and builds an IdKindParam for each element named by
 * IdKindParam.ID_KIND_PARAM under an id-kind-params child; createElement reverses this, delegating
 * each parameter to IdKindParam.addElement, so both directions use the same constants.
 */
package ces.cbc.info.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class IdKindModel {
  public static final String ID_KIND_MODELS = "id-kind-models";
  public static final String ID_KIND_MODEL = "id-kind-model";

  public static final String ID_NAME = "id-name";
  public static final String ID_TITLE = "id-title";
  public static final String ID_CLASS_NAME = "id-class-name";
  
  private String idName;
  private String idTitle;
  private String idClassName;
  
  /**
   * Parameters keyed by parameter name in insertion order; a repeated name replaces the earlier
   * entry in place.
   */
  private Map idKindParams;
  
  public IdKindModel(){
    idKindParams = new LinkedHashMap();
  }
  
  /**
   * Fields take null for absent attributes; parameters already in the map are kept, not cleared.
   */
  public void initElement(Element confElement){
    idName = confElement.getAttributeValue( ID_NAME);
    idTitle = confElement.getAttributeValue( ID_TITLE);
    idClassName = confElement.getAttributeValue( ID_CLASS_NAME);
    Element paramElement = confElement.getChild(IdKindParam.ID_KIND_PARAMS);
    if ( paramElement!=null){
      // Only children with the ID_KIND_PARAM name are read; other children of the params element
      // are skipped.
      List paramList = paramElement.getChildren( IdKindParam.ID_KIND_PARAM);
      for( int i = 0; i< paramList.size(); i++){
        Element kindParamElement = (Element) paramList.get(i);
        IdKindParam idKindParam = new IdKindParam();
        idKindParam.initElement( kindParamElement);
        idKindParams.put(idKindParam.getParamName(), idKindParam);
      }
    }
  }
  
  public void addElement( Element parentElement){
    Element idKindElement = createElement( parentElement);
    parentElement.getChildren().add( idKindElement);
  }
  
  public Element createElement( Element parentElement){
    Element idKindElement = new Element( ID_KIND_MODEL);
    // id-name is written on every call; title and class name only when non-null.
    idKindElement.setAttribute(ID_NAME, idName);
    if( idTitle!=null){
    idKindElement.setAttribute(ID_TITLE, idTitle);
    }
    
    if ( idClassName!=null){
      idKindElement.setAttribute(ID_CLASS_NAME, idClassName);
    }
    
    // An empty parameter map writes no id-kind-params element, which initElement treats the same
    // as no parameters.
    if ( idKindParams.size()>0){
      Element paramElement = new Element( IdKindParam.ID_KIND_PARAMS);
      idKindElement.getChildren().add( paramElement);
      for( Iterator paramIterator = idKindParams.values().iterator();
          paramIterator.hasNext();){
        IdKindParam idKindParam =(IdKindParam) paramIterator.next();
        idKindParam.addElement(paramElement);
      }
    }
    return idKindElement;
  }
  public void addIdKindParam( IdKindParam idKindParam){
    idKindParams.put(idKindParam.getParamName(), idKindParam);
  }
  
  /**
   * Same as addIdKindParam: put inserts or replaces by parameter name.
   */
  public void updateIdKindParam( IdKindParam idKindParam){
    idKindParams.put(idKindParam.getParamName(), idKindParam);
  }
  
  public void deleteIdKindParam( String paramName){
    idKindParams.remove(paramName);
  }
  

  /**
   * Returns null for an unknown name.
   */
  public IdKindParam getIdKindParam( String paramName){
    return (IdKindParam) idKindParams.get( paramName);
  }
  
  public Iterator getIdKindParamIterator(){
    return idKindParams.values().iterator();
  }

  public String getIdName() {
    return idName;
  }

  public void setIdName(String idName) {
    this.idName = idName;
  }

  public String getIdTitle() {
    return idTitle;
  }

  public void setIdTitle(String idTitle) {
    this.idTitle = idTitle;
  }

  public String getIdClassName() {
    return idClassName;
  }

  public void setIdClassName(String idClassName) {
    this.idClassName = idClassName;
  }
}
