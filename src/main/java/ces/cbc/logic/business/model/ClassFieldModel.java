/*
 * Holds one field of a class model and converts it to and from a field-model element whose data
 * sit entirely in attributes. ClassModel creates one per child of field-models, calls initElement
 * on it and files it under its field name. When the class element is rebuilt, ClassModel asks it
 * to addElement itself under a new field-models element. The real package and class names are kept
 * only in memory, through their accessors.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class ClassFieldModel {
    public static final String CLASS_FIELD_MODELS = "field-models";
    public static final String CLASS_FIELD_MODEL = "field-model";
    public static final String FIELD_NAME = "field-name";
    public static final String FIELD_TITLE = "field-title";
    public static final String SHORT_PACK = "short-pack";
    public static final String SHORT_CLASS = "short-class";
    
    public static final String REAL_PACKAGE_NAME = "real-package-name";
    
    public static final String REAL_CLASS_NAME = "real-class-name";
    
    public static final String ACCESS_KIND = "access-kind";
    
    private String fieldName;
    private String fieldTitle;
    private String shortPack;
    private String shortClass;
    
    private String realPackageName;
    
    private String realClassName;
    
    private String accessKind;
    
    /**
     * Reads name, title, short package, short class and access kind; a missing attribute leaves
     * its field null. The real package and class names are not read here.
     */
    public void initElement(Element confElement){
        this.fieldName = confElement.getAttributeValue(FIELD_NAME);
        this.fieldTitle = confElement.getAttributeValue(FIELD_TITLE);
        this.shortPack = confElement.getAttributeValue(SHORT_PACK);
        this.shortClass = confElement.getAttributeValue(SHORT_CLASS);
        this.accessKind = confElement.getAttributeValue(ACCESS_KIND);
    }
    
    /**
     * Builds the element with createElement and appends it as the last child of parentElement.
     */
    public void addElement(Element parentElement){
        Element fieldElement = createElement(parentElement);
        parentElement.getChildren().add(fieldElement);
    }
    
    /**
     * parentElement is not used. Only field-title is checked for null before writing; the other
     * four attributes are set from the fields as they stand.
     */
    public Element createElement(Element parentElement){
        Element fieldElement = new Element(CLASS_FIELD_MODEL);
        fieldElement.setAttribute(FIELD_NAME, this.fieldName);
        if(this.fieldTitle != null){
            fieldElement.setAttribute(FIELD_TITLE, this.fieldTitle);
        }
        fieldElement.setAttribute(SHORT_PACK, this.shortPack);
        fieldElement.setAttribute(SHORT_CLASS, this.shortClass);
        fieldElement.setAttribute(ACCESS_KIND, this.accessKind);
        return fieldElement;
    }

	public String isAccessKind() {
		return accessKind;
	}

	public void setAccessKind(String accessKind) {
		this.accessKind = accessKind;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldShortClass() {
		return shortClass;
	}

	public void setFieldShortClass(String fieldShortClass) {
		this.shortClass = fieldShortClass;
	}

	public String getFieldShortPack() {
		return shortPack;
	}

	public void setFieldShortPack(String fieldShortPack) {
		this.shortPack = fieldShortPack;
	}

	public String getFieldTitle() {
		return fieldTitle;
	}

	public void setFieldTitle(String fieldTitle) {
		this.fieldTitle = fieldTitle;
	}

	public String getRealClassName() {
		return realClassName;
	}

	public void setRealClassName(String realClassName) {
		this.realClassName = realClassName;
	}

	public String getRealPackageName() {
		return realPackageName;
	}

	public void setRealPackageName(String realPackageName) {
		this.realPackageName = realPackageName;
	}
    
}
