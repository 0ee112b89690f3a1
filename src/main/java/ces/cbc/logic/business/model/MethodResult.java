/*
 * Holds a method's result description and converts it to and from a JDOM result element carrying
 * the result-kind, short-pack and short-class attributes. packageName and className are set only
 * through accessors and are not part of the XML.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class MethodResult
{
    public static final String METHOD_RESULT = "result";
    
    public static final String RESULT_KIND = "result-kind";
    
    public static final String SHORT_PACK = "short-pack";
    
    public static final String SHORT_CLASS = "short-class";
    
    private String resultKind;
    
    private String shortPack;
    
    private String shortClass;

    private String packageName;

    private String className;
    
    public MethodResult()
    {
    }
    
    /**
     * Missing attributes leave the matching field null; a model that is never initialised keeps
     * all three null.
     */
    public void initElement(Element confElement)
    {
        this.resultKind = confElement.getAttributeValue(RESULT_KIND);
        
        this.shortPack = confElement.getAttributeValue(SHORT_PACK);
        
        this.shortClass = confElement.getAttributeValue(SHORT_CLASS);
    }
    
    public void addElement(Element parentElement)
    {
        Element resultElement = createElement(parentElement);
        parentElement.getChildren().add(resultElement);
    }
    
    /**
     * result-kind is always set, while short-pack and short-class are written only when non-null,
     * so a result read without them is written back without them.
     */
    public Element createElement(Element parentElement)
    {
        Element resultElement = new Element(METHOD_RESULT);
        
        resultElement.setAttribute(RESULT_KIND, this.resultKind);
        
        if (this.shortPack != null)
        {
            resultElement.setAttribute(SHORT_PACK, this.shortPack);
        }  
        
        if (this.shortClass != null)
        {
            resultElement.setAttribute(SHORT_CLASS, this.shortClass);
        }
        
        return resultElement;
    }
    
    /**
     * Returns the className field, which only setCalssName changes.
     */
    public String getCalssName()
    {
        return className;
    }

    public void setCalssName(String calssName)
    {
        this.className = calssName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getResultKind()
    {
        return resultKind;
    }

    public void setResultKind(String resultKind)
    {
        this.resultKind = resultKind;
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
}
