/*
 * Names one exception of a method by package and class, with an optional error code, and converts
 * it to and from a method-exception element. initElement reads the three attributes, createElement
 * writes them, and getKey gives the identity the exception can be filed under.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class MethodExceptionModel {
    public static final String METHOD_EXCEPTION = "method-exception";
    public static final String METHOD_EXCEPTIONS = "method-exceptions";
    public static final String PACKAGE_NAME = "package-name";
    public static final String CLASS_NAME = "class-name";
    public static final String ERROR_CODE = "error-code";
    
    
    protected String packageName;
    private String className;
    protected String errorCode;
    
    public MethodExceptionModel(){
        
    }
    
    /**
     * Joins with @ rather than a dot; for example, java.io and IOException give
     * java.io@IOException, which differs from the ImportClassModel key for the same class.
     */
    public static String createKey(String packageName,String className){
        return packageName + "@" + className;
    }
    
    public String getKey(){
        return createKey(this.packageName,this.className);
    }
    
    /**
     * Missing attributes leave their fields null.
     */
    public void initElement(Element confElement){
        this.packageName = confElement.getAttributeValue(PACKAGE_NAME);
        this.className = confElement.getAttributeValue(CLASS_NAME);
        this.errorCode = confElement.getAttributeValue(ERROR_CODE);
    }
    
    public void addElement(Element parentElement){
        Element exceptionElement = createElement(parentElement);
        parentElement.getChildren().add(exceptionElement);
    }
    
    /**
     * parentElement is not used. Package and class name are set without a null check; error-code
     * is written only when it is non-null.
     */
    public Element createElement(Element parentElement){
        Element exceptionElement = new Element(METHOD_EXCEPTION);
        exceptionElement.setAttribute(PACKAGE_NAME, this.packageName);
        exceptionElement.setAttribute(CLASS_NAME, this.className);
        if(this.errorCode != null){
            exceptionElement.setAttribute(ERROR_CODE, this.errorCode);
        }
        return exceptionElement;
    }
    
    public String getClassName() {
        return className;
    }
    public void setClassName(String className) {
        this.className = className;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
