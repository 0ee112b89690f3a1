/*
 * Holds one method's description and converts it to and from a JDOM method-model element.
 * initElement fills the fields from an element, building a MethodParamModel for each child of
 * method-params and a MethodExceptionModel for each child of method-exceptions. createElement
 * writes the same data back in the order description, result, params, exceptions. Params are keyed
 * by param name and exceptions by getKey in insertion-ordered maps, and those keys decide lookup,
 * delete and output order. The MethodResult is created once and filled in place.
 */
package ces.cbc.logic.business.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

public class MethodModel
{

public static final String METHOD_MODEL = "method-model";

public static final String METHOD_MODELS = "method-models";

public static final String METHOD_ID = "method-id";

public static final String METHOD_NAME = "method-name";

public static final String METHOD_TITLE = "method-title";

public static final String METHOD_DESC = "method-desc";

public static final String STATIC_METHOD = "static-method";

public static final String ABSTRACT_METHOD = "abstract-method";

public static final String TRUE_VALUE = "true";

private String methodId;

private String methodName;

private String methodTitle;

private String methodDesc;

/**
 * Set and read only through its accessors; initElement and createElement ignore it, so it does not
 * survive an XML round trip.
 */
private String accessKind;

private boolean staticMethod;

private boolean abstractMethod;
    
private MethodResult methodResult;
    
/**
 * Maps param name to MethodParamModel; the LinkedHashMap keeps first-insertion order, and a put
 * under an existing name replaces the value but keeps its position.
 */
private Map methodParams;

    private Map methodExceptions;
    
    public MethodModel()
    {
        methodResult = new MethodResult();
        
        methodParams = new LinkedHashMap();
        
        methodExceptions = new LinkedHashMap();
    }
    
    /**
     * Existing map entries are not cleared, so calling this on a populated model merges the new
     * params and exceptions into the old ones, and methodDesc keeps its earlier value when there
     * is no method-desc child.
     */
    public void initElement(Element confElement)
    {
        methodId = confElement.getAttributeValue(METHOD_ID);
        
        methodName = confElement.getAttributeValue(METHOD_NAME);
        
        methodTitle = confElement.getAttributeValue(METHOD_TITLE);
        
        Element descElement = confElement.getChild(METHOD_DESC);
        if (descElement != null)
        {
            methodDesc = descElement.getText();
        }
        
        // A missing attribute gives null, which equalsIgnoreCase treats as false; "TRUE" and
        // "true" both give true, and any other text gives false.
        staticMethod = TRUE_VALUE.equalsIgnoreCase(confElement.getAttributeValue(STATIC_METHOD));
        
        abstractMethod = TRUE_VALUE.equalsIgnoreCase(confElement.getAttributeValue(ABSTRACT_METHOD));
        
        // The result element is optional; without it methodResult keeps its constructed, unfilled
        // state.
        Element resultElement = confElement.getChild(MethodResult.METHOD_RESULT);
        if (resultElement != null)
        {
            methodResult.initElement(resultElement);
        }
        
        Element paramsElement = confElement.getChild(MethodParamModel.METHOD_PARAM_MODELS);
        if (paramsElement != null)
        {
            // getChildren returns every child element whatever its name, so any element under
            // method-params is read as a param. Two params named x leave only the later one, at
            // the first one's position.
            List paramList = paramsElement.getChildren();
            for (int i = 0; i < paramList.size(); i++)
            {
                Element paramElement = (Element) paramList.get(i);
                
                MethodParamModel methodParam = new MethodParamModel();
                methodParam.initElement(paramElement);
                
                methodParams.put(methodParam.getParamName(), methodParam);
            }
        }
        
        Element exceptionsElement = confElement.getChild("method-exceptions");
        if (exceptionsElement != null)
        {
            List exceptionList = exceptionsElement.getChildren();
            for (int i = 0; i < exceptionList.size(); i++)
            {
                Element exceptionElement = (Element) exceptionList.get(i);
                
                MethodExceptionModel methodException = new MethodExceptionModel();
                methodException.initElement(exceptionElement);
                // Stored under getKey, while getMethodException and deleteMethodException rebuild
                // a key with createKey from shortPack and shortClass, so the two keys must agree
                // for those lookups to find the entry.
                this.addMethodException(methodException);
            }
        }
    }
    
    public void addElement(Element parentElement)
    {
        Element methodElement = createElement(parentElement);
        parentElement.getChildren().add(methodElement);
    }
    
    /**
     * Returns a detached element without touching parentElement. Title and description are written
     * only when non-null, the flags are always written as "true" or "false", and a result child is
     * always added. The method-params and method-exceptions wrappers are created only when their
     * map is non-empty, so a method with no params gets no empty wrapper.
     */
    public Element createElement(Element parentElement)
    {
        Element methodElement = new Element(METHOD_MODEL);
        
        methodElement.setAttribute(METHOD_ID, methodId);
        
        methodElement.setAttribute(METHOD_NAME, methodName);
        
        if (methodTitle != null)
        {
            methodElement.setAttribute(METHOD_TITLE, methodTitle);
        }
        
        if (methodDesc != null)
        {
            Element descElement = new Element(METHOD_DESC);
            methodElement.getChildren().add(descElement);
            
            // CDATA keeps characters such as < and & in the description as written.
            descElement.addContent(new CDATA(methodDesc));
        }
        
        methodElement.setAttribute(STATIC_METHOD, String.valueOf(staticMethod));
        
        methodElement.setAttribute(ABSTRACT_METHOD, String.valueOf(abstractMethod));
        
        methodResult.addElement(methodElement);
        
        if (methodParams.size() > 0)
        {
            Element methodParamsElement = new Element(MethodParamModel.METHOD_PARAM_MODELS);
            methodElement.getChildren().add(methodParamsElement);
            
            Iterator paramIterator = methodParams.values().iterator();
            while (paramIterator.hasNext())
            {
                MethodParamModel methodParam = (MethodParamModel) paramIterator.next();
                
                methodParam.addElement(methodParamsElement);
            }
        }
        
        if (methodExceptions.size() > 0)
        {
            Element methodExceptionsElement = new Element("method-exceptions");
            methodElement.getChildren().add(methodExceptionsElement);
            
            Iterator exceptionIterator = methodExceptions.values().iterator();
            while (exceptionIterator.hasNext())
            {
                MethodExceptionModel methodException = (MethodExceptionModel) exceptionIterator.next();
                
                methodException.addElement(methodExceptionsElement);
            }
        }
        
        return methodElement;
    }
    
    /**
     * A plain put, identical to updateMethodException: an entry with an equal key is replaced, not
     * rejected.
     */
    public void addMethodException(MethodExceptionModel methodException)
    {
        this.methodExceptions.put(methodException.getKey(), methodException);
    }

    public void updateMethodException(MethodExceptionModel methodException)
    {
        this.methodExceptions.put(methodException.getKey(), methodException);
    }

    /**
     * Walks the live map values in insertion order; changing the map during the walk, other than
     * through this iterator, makes it throw ConcurrentModificationException.
     */
    public Iterator getMethodExceptionIterator()
    {
        Iterator result = this.methodExceptions.values().iterator();
        
        return result;
    }    
    
    public MethodExceptionModel getMethodException(String shortPack, String shortClass)
    {
        String exceptionKey = MethodExceptionModel.createKey(shortPack, shortClass);
        MethodExceptionModel methodException = (MethodExceptionModel) this.methodExceptions.get(exceptionKey);
        
        return methodException;
    }    
    
    public void deleteMethodException(String shortPack, String shortClass)
    {
        String exceptionKey = MethodExceptionModel.createKey(shortPack, shortClass);
        this.methodExceptions.remove(exceptionKey);
    }    
    
    /**
     * Keyed by the name at insertion time; renaming the param later with setParamName leaves it
     * stored under the old name.
     */
    public void addMethodParam(MethodParamModel param)
    {
        this.methodParams.put(param.getParamName(), param);
    }
    
    public void updateMethodParam(MethodParamModel param)
    {
        this.methodParams.put(param.getParamName(), param);
    }
    
    public Iterator getMethodParamIterator()
    {
        Iterator result = this.methodParams.values().iterator();
        
        return result;
    }
    
    public MethodParamModel getMethodParam(String paramName)
    {
        MethodParamModel methodParam = (MethodParamModel) this.methodParams.get(paramName);
        
        return methodParam;
    }
    
    public void deleteMethodParam(String paramName)
    {
        this.methodParams.remove(paramName);
    }
    
    public boolean isAbstractMethod()
    {
        return abstractMethod;
    }

    public void setAbstractMethod(boolean abstractMethod)
    {
        this.abstractMethod = abstractMethod;
    }

    public String getAccessKind()
    {
        return accessKind;
    }

    public void setAccessKind(String accessKind)
    {
        this.accessKind = accessKind;
    }

    public String getMethodDesc()
    {
        return methodDesc;
    }

    public void setMethodDesc(String methodDesc)
    {
        this.methodDesc = methodDesc;
    }

    public String getMethodTitle()
    {
        return methodTitle;
    }

    public void setMethodTitle(String methodTitle)
    {
        this.methodTitle = methodTitle;
    }

    public boolean isStaticMethod()
    {
        return staticMethod;
    }

    public void setStaticMethod(boolean staticMethod)
    {
        this.staticMethod = staticMethod;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    public String getMethodId()
    {
        return methodId;
    }

    public void setMethodId(String methodId)
    {
        this.methodId = methodId;
    }

}
