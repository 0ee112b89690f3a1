/*
 * A block that adds four variable attributes (kind, id, name and path) to the child steps handled
 * by ProcessStepBlock. Both overrides call super first, so child steps are read and written before
 * these attributes are touched.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class SwitchStepBlock extends ProcessStepBlock{
	
	public static final String VAR_KIND="var-kind";
	
	/**
	 * var-id and var-name are the same attribute strings that ProcessSingleStep uses, declared
	 * again here.
	 */
	public static final String VAR_ID="var-id";
	
	public static final String VAR_NAME="var-name";
	
	public static final String VAR_PATH="var-path";
	
	private String varKind;
	
	private String varId;
	
	private String varName;
	
	private String varPath;
	
	public void initElement(Element confElement) {
		super.initElement(confElement);
		varKind=confElement.getAttributeValue(VAR_KIND);
		varId=confElement.getAttributeValue(VAR_ID);
		varName=confElement.getAttributeValue(VAR_NAME);
		varPath=confElement.getAttributeValue(VAR_PATH);
	}

	public void popElement(Element stepElement){
		super.popElement(stepElement);
		// Each attribute is written only when non-null, so attributes that were absent on reading
		// are not added as empty values.
		if(varKind!=null) stepElement.setAttribute(VAR_KIND, varKind);
		if(varId!=null) stepElement.setAttribute(VAR_ID, varId);
		if(varName!=null) stepElement.setAttribute(VAR_NAME, varName);
		if(varPath!=null) stepElement.setAttribute(VAR_PATH, varPath);
	}

	public String getVarId() {
		return varId;
	}

	public void setVarId(String varId) {
		this.varId = varId;
	}

	public String getVarKind() {
		return varKind;
	}

	public void setVarKind(String varKind) {
		this.varKind = varKind;
	}

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public String getVarPath() {
		return varPath;
	}

	public void setVarPath(String varPath) {
		this.varPath = varPath;
	}

}
