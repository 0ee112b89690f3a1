/*
 * Holds one id-model parameter and copies its name, title and data type to and from the attributes
 * of an id-model-param XML element, for use inside IdModel's parameter map.
 */
package ces.cbc.info.model;

import org.jdom.Element;

public class IdModelParam {
  public static final String ID_MODEL_PARAMS = "id-model-params";
  public static final String ID_MODEL_PARAM = "id-model-param";
  public static final String PARAM_NAME = "param-name";
  public static final String PARAM_TITLE = "param-title";
  public static final String DATA_TYPE = "data-type";
  
  private String paramName;
  private String paramTitle;
  private String dataType;
  
  /**
   * Absent attributes give null fields; IdModel uses the name as its map key, so a missing name
   * becomes a null key.
   */
  public void initElement( Element confElement){
    paramName = confElement.getAttributeValue( PARAM_NAME);
    paramTitle = confElement.getAttributeValue( PARAM_TITLE);
    dataType = confElement.getAttributeValue( DATA_TYPE);
  }
  
  public void addElement(Element parentElement){
    Element idModelParamElement = createElement(parentElement);   
    // Appends to the end of the parent's child list.
    parentElement.getChildren().add( idModelParamElement);
  }
  
  public Element createElement(Element parentElement){
    Element idModelParamElement = new Element(ID_MODEL_PARAM);
    // The name is always set; title and data type are written only when non-null.
    idModelParamElement.setAttribute(PARAM_NAME, paramName);
    if( paramTitle!=null){
      idModelParamElement.setAttribute(PARAM_TITLE, paramTitle);
    }
    
    if ( dataType!=null){
      idModelParamElement.setAttribute(DATA_TYPE, dataType);
    }
    return idModelParamElement;
  }
  public String getParamName() {
    return paramName;
  }
  public void setParamName(String paramName) {
    this.paramName = paramName;
  }
  public String getParamTitle() {
    return paramTitle;
  }
  public void setParamTitle(String paramTitle) {
    this.paramTitle = paramTitle;
  }
  public String getDataType() {
    return dataType;
  }
  public void setDataType(String dataType) {
    this.dataType = dataType;
  }
  
}
