/*
 * Holds one domain definition and converts it to and from the attributes of a domain-info XML
 * element. initElement reads the attributes into fields, createElement builds a new element from
 * them, and addElement appends that element to a parent; the setters and getters change the fields
 * in between.
 */
package ces.cbc.info.model;

import org.jdom.Element;

public class DomainInfo {
  public static final String DOMAIN_INFOS = "domain";
  /**
   * Element name that createElement uses; initElement reads attributes from any element it is
   * given without checking its name.
   */
  public static final String DOMAIN_INFO = "domain-info";
  public static final String DOMAIN_NAME = "domain-name";
  public static final String DOMAIN_TITLE = "domain-title";
  public static final String INPUT_KIND = "input-kind";
  public static final String ETS_KIND_NAME = "ets-kind";
  public static final String PRECISION = "precision";
  public static final String SCALE = "scale";
  public static final String LIST_DISP = "list-disp";
  public static final String TRUE_VALUE = "true";
  
  private String domainName;
  private String domainTitle;
  private String inputKind;
  private String etsKindName;
  /**
   * Both stay 0 when the attribute is absent or blank.
   */
  private int precision;
  private int scale;
  private boolean listDisp;
  
  public void initElement(Element confElement){
    domainName = confElement.getAttributeValue(  DOMAIN_NAME);
    domainTitle = confElement.getAttributeValue(  DOMAIN_TITLE);
    inputKind = confElement.getAttributeValue(  INPUT_KIND);
    etsKindName = confElement.getAttributeValue( ETS_KIND_NAME);
    
    String precisionStr = confElement.getAttributeValue(  PRECISION);
    // Whitespace is trimmed first, so " 10 " gives 10; a non-integer such as "10.5" makes parseInt
    // throw NumberFormatException.
    if ( precisionStr !=null){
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
    
    String listStr = confElement.getAttributeValue( LIST_DISP);
    
    // True only for "true" in any letter case; a missing attribute or "yes" gives false.
    listDisp = TRUE_VALUE.equalsIgnoreCase(listStr); 
  }
  
  public void addElement(Element parent){
    Element domainElement = createElement(parent); 
    // Adds the element to the parent's child list from JDOM's getChildren, which places it last.
    parent.getChildren().add(domainElement);    
  }
  
  public Element createElement(Element parentElement){
    Element domainElement = new Element(DOMAIN_INFO);
    domainElement.setAttribute(DOMAIN_NAME, domainName);
    // Optional text attributes are written only when set, so a null title leaves no domain-title
    // attribute.
    if ( domainTitle!=null){
      domainElement.setAttribute(DOMAIN_TITLE, domainTitle);
    }
    
    if ( inputKind!=null){
      domainElement.setAttribute(INPUT_KIND, inputKind);
    }
 
    if ( etsKindName!=null){
      domainElement.setAttribute(ETS_KIND_NAME, etsKindName);
    }
    
    // String.valueOf never returns null here, so precision, scale and listDisp are written on
    // every call, e.g. 0 as "0" and false as "false", which initElement reads back to the same
    // values.
    if ( String.valueOf(precision)!=null){
      domainElement.setAttribute(PRECISION, String.valueOf(precision));
    }
    
    if ( String.valueOf(scale)!=null){
      domainElement.setAttribute(SCALE, String.valueOf(scale));
    }
    if ( String.valueOf(listDisp)!=null){
      domainElement.setAttribute(LIST_DISP, String.valueOf(listDisp));
    }

    return domainElement;
  }

  public String getDomainName() {
    return domainName;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }

  public String getDomainTitle() {
    return domainTitle;
  }

  public void setDomainTitle(String domainTitle) {
    this.domainTitle = domainTitle;
  }

  public String getInputKind() {
    return inputKind;
  }

  public void setInputKind(String inputKind) {
    this.inputKind = inputKind;
  }

  public String getEtsKindName() {
    return etsKindName;
  }

  public void setEtsKindName(String etsKindName) {
    this.etsKindName = etsKindName;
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

  public boolean isListDisp() {
    return listDisp;
  }

  public void setListDisp(boolean listDisp) {
    this.listDisp = listDisp;
  }
  
}
