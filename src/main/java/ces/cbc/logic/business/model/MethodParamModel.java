/*
 * Holds one method parameter and converts it to and from a JDOM method-param element, reading and
 * writing the name, title, array flag, short-pack and short-class attributes. packageName and
 * className are set only through their accessors and are never read from or written to XML.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class MethodParamModel
{
    public static final String METHOD_PARAM_MODELS = "method-params";
    
    public static final String METHOD_PARAM_MODEL = "method-param";
    
    public static final String PARAM_NAME = "param-name";
    
    public static final String PARAM_TITLE = "param-title";
    
    public static final String ARRAY_PARAM = "array-param";
    
    public static final String SHORT_PACK = "short-pack";
    
    public static final String SHORT_CLASS = "short-class";
    
    public static final String TRUE_VALUE = "true";
    
    private String paramName;
    
    private String paramTitle;
    
    private boolean arrayParam;
    
    private String shortPack;
    
    private String shortClass;
    
    private String packageName;
    
    private String className;
    
    public MethodParamModel()
    {
    }
    
    /**
     * Reads attributes only, and a missing attribute leaves its field null. arrayParam is true
     * only when array-param equals "true" ignoring case, so "yes" or a missing attribute gives
     * false.
     */
    public void initElement(Element confElement)
    {
        this.paramName = confElement.getAttributeValue(PARAM_NAME);
        
        this.paramTitle = confElement.getAttributeValue(PARAM_TITLE);
        
        this.arrayParam = TRUE_VALUE.equalsIgnoreCase(confElement.getAttributeValue(ARRAY_PARAM));

        this.shortPack = confElement.getAttributeValue(SHORT_PACK);
        
        this.shortClass = confElement.getAttributeValue(SHORT_CLASS);
    }
    
    /**
     * Appends the new element to the end of parentElement's live child list, so params come out in
     * the order this is called.
     */
    public void addElement(Element parentElement)
    {
        Element paramElement = createElement(parentElement);
        parentElement.getChildren().add(paramElement);
    }
    
    /**
     * Returns a detached element and leaves parentElement untouched. Only the title is skipped
     * when null. array-param is always written as "true" or "false", which initElement reads back
     * to the same value.
     */
    public Element createElement(Element parentElement)
    {
        Element paramElement = new Element(METHOD_PARAM_MODEL);
        
        paramElement.setAttribute(PARAM_NAME, this.paramName);
        
        if (this.paramTitle != null)
        {
            paramElement.setAttribute(PARAM_TITLE, this.paramTitle);
        }
        
        paramElement.setAttribute(ARRAY_PARAM, String.valueOf(this.arrayParam));
        
        paramElement.setAttribute(SHORT_PACK, this.shortPack);
        
        paramElement.setAttribute(SHORT_CLASS, this.shortClass);
        
        return paramElement;
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getParamName()
    {
        return paramName;
    }

    /**
     * MethodModel keys params by this name when they are added, so renaming a stored param does
     * not move its map entry.
     */
    public void setParamName(String paramName)
    {
        this.paramName = paramName;
    }

    public String getParamTitle()
    {
        return paramTitle;
    }

    public void setParamTitle(String paramTitle)
    {
        this.paramTitle = paramTitle;
    }

    public String getShortClass()
    {
        return shortClass;
    }

    public void setShortClass(String shortClass)
    {
        this.shortClass = shortClass;
    }

    public String getShortPack()
    {
        return shortPack;
    }

    public void setShortPack(String shortPack)
    {
        this.shortPack = shortPack;
    }

    public boolean isArrayParam()
    {
        return arrayParam;
    }

    public void setArrayParam(boolean arrayParam)
    {
        this.arrayParam = arrayParam;
    }
}
