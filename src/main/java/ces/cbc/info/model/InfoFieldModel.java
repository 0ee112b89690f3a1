/*
 * Describes one information field and maps it to and from the attributes of an info-field-model
 * XML element: initElement reads the attributes, createElement builds the element, and addElement
 * appends it to a parent. It follows DomainInfo but adds a data type and a default value and has
 * no list-display flag.
 */
package ces.cbc.info.model;

import org.jdom.Element;

public class InfoFieldModel {
  public static final String INFO_FIELD_MODELS = "info-field-models";
  public static final String INFO_FIELD_MODEL = "info-field-model";
  public static final String FIELD_NAME = "field-name";
  public static final String FIELD_TITLE = "field-title";
  public static final String DOMAIN_NAME = "domain-name";
  public static final String DATA_TYPE = "data-type";
  public static final String PRECISION = "precision";
  public static final String SCALE = "scale";
  public static final String DEFAULT_VALUE = "default-value";
  
  private String fieldName;
  private String fieldTitle;
  private String domainName;
  private String dataType;
  /**
   * Precision and scale stay 0 unless a non-blank attribute is read.
   */
  private int precision;
  private int scale;
  private String defaultValue;
  
  /**
   * Reads every attribute on each call; a missing precision or scale keeps the value already held
   * rather than resetting it to 0.
   */
  public void initElement(Element confElement){
    fieldName = confElement.getAttributeValue(  FIELD_NAME);
    fieldTitle = confElement.getAttributeValue( FIELD_TITLE);
    domainName = confElement.getAttributeValue( DOMAIN_NAME);
    dataType = confElement.getAttributeValue( DATA_TYPE);
    String precisionStr = confElement.getAttributeValue(  PRECISION);
    if ( precisionStr !=null){
      // Trims before parsing, so " 8 " gives 8; non-numeric text such as "8,2" makes parseInt
      // throw NumberFormatException.
      if ( precisionStr.trim().length()>0){
        precision = Integer.parseInt( precisionStr.trim());
      }
    }
    
    String scaleStr = confElement.getAttributeValue( SCALE);
    if ( scaleStr!=null){
      if ( scaleStr.trim().length()!=0){
        scale = Integer.parseInt( scaleStr.trim());
      }
    }
    // Null when the attribute is absent.
    defaultValue = confElement.getAttributeValue( DEFAULT_VALUE);
  }
  
  public void addElement(Element parent){
    Element domainElement = createElement(parent); 
    // Appends the element after the parent's current children.
    parent.getChildren().add(domainElement);    
  }
  
  public Element createElement(Element parentElement){
    Element domainElement = new Element( INFO_FIELD_MODEL);
    // field-name is written on every call; the other text attributes only when non-null.
    domainElement.setAttribute(FIELD_NAME, fieldName);
    if ( fieldTitle!=null){
      domainElement.setAttribute(FIELD_TITLE, fieldTitle);
    }
    
    if ( domainName!=null){
      domainElement.setAttribute(DOMAIN_NAME, domainName);
    }
 
    if ( dataType!=null){
      domainElement.setAttribute(DATA_TYPE, dataType);
    }
    
    // String.valueOf on an int is never null, so both numbers are always written, 0 as "0", which
    // initElement parses back to 0.
    if ( String.valueOf( precision)!=null){
      domainElement.setAttribute(PRECISION, String.valueOf( precision));
    }
    
    if ( String.valueOf( scale)!=null){
      domainElement.setAttribute(SCALE, String.valueOf( scale));
    }
    if ( defaultValue!=null){
      domainElement.setAttribute(DEFAULT_VALUE, defaultValue);
    }

    return domainElement;
  }
  public String getDataType() {
    return dataType;
  }
  public void setDataType(String dataType) {
    this.dataType = dataType;
  }
  public String getDefaultValue() {
    return defaultValue;
  }
  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }
  public String getDomainName() {
    return domainName;
  }
  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }
  public String getFieldName() {
    return fieldName;
  }
  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }
  public String getFieldTitle() {
    return fieldTitle;
  }
  public void setFieldTitle(String fieldTitle) {
    this.fieldTitle = fieldTitle;
  }
  public int getPrecision() {
    return precision;
  }
  public void setPrecision(int precision) {
    this.precision = precision;
  }
  public int getScale() {
    return scale;
  }
  public void setScale(int scale) {
    this.scale = scale;
  }
}
