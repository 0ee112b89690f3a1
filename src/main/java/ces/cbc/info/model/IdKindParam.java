/*
 * Holds one id-kind parameter and maps its name, title and data type to and from the attributes of
 * an XML element named by ID_KIND_PARAM; IdKindModel uses it for each entry of its parameter map.
 */
package ces.cbc.info.model;

import org.jdom.Element;

public class IdKindParam {
  public static final String ID_KIND_PARAMS = "id-kind-params";
  public static final String ID_KIND_PARAM = "id_kind-param";
  public static final String PARAM_NAME = "param-name";
  public static final String PARAM_TITLE = "param-title";
  public static final String DATA_TYPE = "data-type";
  
  private String paramName;
  private String paramTitle;
  private String dataType;
  
  /**
   * Each field becomes null when its attribute is absent.
   */
  public void initElement( Element confElement){
    paramName = confElement.getAttributeValue( PARAM_NAME);
    paramTitle = confElement.getAttributeValue( PARAM_TITLE);
    dataType = confElement.getAttributeValue( DATA_TYPE);
  }
  
  public void addElement(Element parentElement){
    Element idKindParamElement = createElement(parentElement);   
    // Appends the new element after the parent's existing children.
    parentElement.getChildren().add( idKindParamElement);
  }
  
  public Element createElement(Element parentElement){
    Element idKindParamElement = new Element(ID_KIND_PARAM);
    // The name is written on every call; title and data type only when non-null, so a null field
    // reads back as null.
    idKindParamElement.setAttribute(PARAM_NAME, paramName);
    if( paramTitle!=null){
    idKindParamElement.setAttribute(PARAM_TITLE, paramTitle);
    }
    
    if ( dataType!=null){
      idKindParamElement.setAttribute(DATA_TYPE, dataType);
    }
    return idKindParamElement;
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
