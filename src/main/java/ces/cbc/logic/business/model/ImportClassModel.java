/*
 * Describes one imported class by package and class name plus optional titles, all stored as
 * attributes of an import-class element. ClassModel builds one per child of import-classes through
 * initElement and files it under getKey. When the class element is rebuilt, ClassModel asks it to
 * addElement itself. getKey and getFullClassName give the same package.class string, which lets
 * ClassModel look imports up either by the pair or by the full name.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class ImportClassModel {
    public static final String IMPORT_CLASS_MODEL = "import-class";
    public static final String IMPORT_CLASS_MODELS = "import-classes";
    public static final String PACKAGE_NAME = "package-name";
    public static final String PACKAGE_TITLE = "package-title";
    public static final String CLASS_TITLE = "class-title";
    public static final String CLASS_NAME = "class-name";
    
    private String packageName;
    private String packageTitle;
    private String className;
    private String classTitle;
    
    public ImportClassModel(){
        
    }
    
    /**
     * All four attributes are optional; any missing one leaves its field null.
     */
    public void initElement(Element confElement){
        this.packageName = confElement.getAttributeValue(PACKAGE_NAME);
        this.packageTitle = confElement.getAttributeValue(PACKAGE_TITLE);
        this.className = confElement.getAttributeValue(CLASS_NAME);
        this.classTitle = confElement.getAttributeValue(CLASS_TITLE);
    }

    /**
     * Appends the createElement result as the last child of parentElement.
     */
    public void addElement(Element parentElement){
        Element importElement = createElement(parentElement);
        parentElement.getChildren().add(importElement);
    }
    
    /**
     * parentElement is not used; the caller attaches the result. Each of the four attributes is
     * written when its value is set; a null value is left out.
     */
    public Element createElement(Element parentElement){
        Element importElement = new Element(IMPORT_CLASS_MODEL);
        if (this.packageName != null) {
            importElement.setAttribute(PACKAGE_NAME, this.packageName);
        }
        if (this.packageTitle != null) {
            importElement.setAttribute(PACKAGE_TITLE, this.packageTitle);
        }
        if (this.className != null) {
            importElement.setAttribute(CLASS_NAME, this.className);
        }
        if (this.classTitle != null) {
            importElement.setAttribute(CLASS_TITLE, this.classTitle);
        }
        return importElement;
    }
    
    /**
     * Joins with a dot; for example, java.util and List give java.util.List. By string
     * concatenation a null part becomes the text null, as in null.List.
     */
    public static String createKey(String packageName,String className){
        return packageName + "." + className;
    }
    
    /**
     * The key under which ClassModel stores this import.
     */
    public String getKey(){
        return createKey(this.packageName,this.className);
    }
    
    /**
     * Builds the same string as getKey, computed separately.
     */
    public String getFullClassName(){
        return packageName + "." + className;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }
}
