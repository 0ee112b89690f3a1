/*
 * Holds one id model, an id kind plus named parameters, read from and written to an id-model XML
 * element. initElement builds an IdModelParam for each child of the id-model-params element, and
 * createElement writes them back through IdModelParam.addElement in map order.
 */
package ces.cbc.info.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class IdModel {
  public static final String ID_MODELS = "id-models";
  public static final String ID_MODEL = "id-model";
  public static final String ID_KIND = "id-kind";
  
  private String idKind;
  /**
   * Keyed by parameter name; LinkedHashMap keeps insertion order, and a repeated name replaces the
   * earlier entry in place.
   */
  private Map idParams;
  
  public IdModel(){
    idParams = new LinkedHashMap();
  }
  
  public void initElement(Element confElement){
    idKind = confElement.getAttributeValue( ID_KIND);
    Element paramElement = confElement.getChild(IdModelParam.ID_MODEL_PARAMS);
    if ( paramElement!=null){
      // All children are read regardless of element name, unlike IdKindModel, which filters by
      // name.
      List paramList = paramElement.getChildren( );
      for( int i = 0; i< paramList.size(); i++){
        Element kindParamElement = (Element) paramList.get(i);
        IdModelParam idModelParam = new IdModelParam();
        idModelParam.initElement( kindParamElement);
        idParams.put(idModelParam.getParamName(), idModelParam);
      }
    }
  }
  
  public void addElement(Element parentElement){
    Element idModelElement = createElement(parentElement);   
    parentElement.getChildren().add( idModelElement);
  }
  
  public Element createElement(Element parentElement){
    Element idModelElement = new Element(ID_MODEL);
    // Unlike the id name in IdKindModel, id-kind is optional here and is omitted when null.
    if( idKind!=null){
      idModelElement.setAttribute(ID_KIND, idKind);
    }
    // No parameters means no id-model-params element.
    if ( idParams.size()>0){
      Element paramElement = new Element( IdModelParam.ID_MODEL_PARAMS);
      idModelElement.getChildren().add( paramElement);
      for( Iterator paramIterator = idParams.values().iterator();
          paramIterator.hasNext();){
        IdModelParam idModelParam =(IdModelParam) paramIterator.next();
        idModelParam.addElement(paramElement);
      }
    }
    return idModelElement;
  }
  public void addIdModelParam( IdModelParam idModelParam){
    idParams.put(idModelParam.getParamName(), idModelParam);
  }
  
  /**
   * Identical to addIdModelParam; put inserts or replaces.
   */
  public void updateIdModelParam( IdModelParam idModelParam){
    idParams.put(idModelParam.getParamName(), idModelParam);
  }
  
  public void deleteIdModelParam( String paramName){
    idParams.remove(paramName);
  }
  

  /**
   * Null when the name is unknown.
   */
  public IdModelParam getIdModelParam( String paramName){
    return (IdModelParam) idParams.get( paramName);
  }
  
  public Iterator getIdModelParamIterator(){
    return idParams.values().iterator();
  }

  public String getIdKind() {
    return idKind;
  }

  public void setIdKind(String idKind) {
    this.idKind = idKind;
  }
}
