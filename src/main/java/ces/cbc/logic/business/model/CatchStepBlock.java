/*
 * Carries four attributes of a catch step block element on top of what ProcessStepBlock handles.
 * initElement reads short-pack, short-class, var-id and var-name after the base call, and
 * popElement writes them back the same way, so a loaded block keeps them when written out again.
 * The packageName and className fields are not part of the element form and are only set and read
 * through their accessors.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class CatchStepBlock extends ProcessStepBlock {

    public static final String SHORT_PACK = "short-pack";
    public static final String SHORT_CLASS = "short-class";
    public static final String VAR_ID = "var-id";
    
    public static final String VAR_NAME = "var-name";
    private String shortPack;
    private String shortClass;
    private String varId;
    private String varName;
    
    /**
     * Not read by initElement and not written by popElement; callers fill it through
     * setPackageName, as with className through setClassName.
     */
    private String packageName;
    private String className;

    /**
     * The base class reads its part first; an absent attribute leaves its field null.
     */
    public void initElement(Element confElement) {
        super.initElement(confElement);
        shortPack = confElement.getAttributeValue(SHORT_PACK);
        shortClass = confElement.getAttributeValue(SHORT_CLASS);
        varId = confElement.getAttributeValue(VAR_ID);
        varName = confElement.getAttributeValue(VAR_NAME);
        
    }

    /**
     * Each attribute is written only when its field is non-null, so an attribute that was missing
     * on load stays missing on write.
     */
    public void popElement(Element stepElement) {
        super.popElement(stepElement);
        if (shortPack != null) {
            stepElement.setAttribute(SHORT_PACK, shortPack);
        }
        if (shortClass != null) {
            stepElement.setAttribute(SHORT_CLASS, shortClass);
        }
        
        if (varId != null) {
            stepElement.setAttribute(VAR_ID, varId);
        }
        
        if (varName != null) {
            stepElement.setAttribute(VAR_NAME, varName);
        }
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getShortClass() {
        return shortClass;
    }

    public void setShortClass(String shortClass) {
        this.shortClass = shortClass;
    }

    public String getShortPack() {
        return shortPack;
    }

    public void setShortPack(String shortPack) {
        this.shortPack = shortPack;
    }


    public String getVarId() {
        return varId;
    }


    public void setVarId(String varId) {
        this.varId = varId;
    }

    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }
}
