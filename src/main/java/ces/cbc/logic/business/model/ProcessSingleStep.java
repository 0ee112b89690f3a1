/*
 * Models a single invocation step of a process and maps it to and from a JDOM element. initElement
 * lets ProcessStep read the shared name, title and kind, then reads this step's variable and
 * invocation attributes. It then builds one ProcessStepParam per child of the process-step-params
 * element, keyed by parameter name in document order. popElement mirrors this: base attributes,
 * then this step's attributes, then a fresh params element filled by each parameter's addElement.
 * Callers edit parameters through the map-backed add, update, get and delete methods.
 */
package ces.cbc.logic.business.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ProcessSingleStep extends ProcessStep{
	
	public static final String NEW_STEP="new-step";
	public static final String VAR_ID="var-id";
	public static final String VAR_NAME="var-name";
	public static final String VAR_SHORT_PACK="var-short-pack";
	public static final String VAR_SHORT_CLASS="var-short-class";
	public static final String STATIC_INVOKE="static-invoke";
	public static final String INVOKED_VAR_ID="invoked-var-id";
	public static final String METHOD_SHORT_NAME="method-short-name";
	
	public static final String TRUE_VALUE="true";
	
	private boolean newStep;
	private String varId;
	private String varName;
	private String varShortPack;
	private String varShortClass;
	/**
	 * varPackageName, varClassName and the three real* fields are never read by initElement or
	 * written by popElement, so they hold values only in memory, through their setters.
	 */
	private String varPackageName;
	private String varClassName;
	private boolean staticInvoke;
	private String invokedVarId;
	private String methodShortName;
	private String realMethodName;
	private String realPackageName;
	private String realClassName;
	/**
	 * Keyed by parameter name. LinkedHashMap keeps first-insertion order, which is the order
	 * popElement writes the parameters back out.
	 */
	private Map stepParams=new LinkedHashMap();
	
	public void initElement(Element confElement) {
		super.initElement(confElement);
		// equalsIgnoreCase on the constant gives false for a missing attribute, so an absent
		// attribute means false, while TRUE or True mean true.
		newStep=TRUE_VALUE.equalsIgnoreCase(confElement.getAttributeValue(NEW_STEP));
		varId=confElement.getAttributeValue(VAR_ID);
		varName=confElement.getAttributeValue(VAR_NAME);
		varShortPack=confElement.getAttributeValue(VAR_SHORT_PACK);
		varShortClass=confElement.getAttributeValue(VAR_SHORT_CLASS);
		staticInvoke=TRUE_VALUE.equalsIgnoreCase(confElement.getAttributeValue(STATIC_INVOKE));
		invokedVarId=confElement.getAttributeValue(INVOKED_VAR_ID);
		methodShortName=confElement.getAttributeValue(METHOD_SHORT_NAME);
		// Only the first process-step-params child is read, and each of its child elements becomes
		// a parameter whatever its element name.
		Element paramsElement=confElement.getChild(ProcessStepParam.PROCESS_STEP_PARAMS);
		if(paramsElement!=null){
			List paramList=paramsElement.getChildren();
			for(int i=0;i<paramList.size();i++){
				Element paramElement=(Element)paramList.get(i);
				ProcessStepParam stepParam=new ProcessStepParam();
				stepParam.initElement(paramElement);
				// A repeated param-name replaces the earlier parameter but keeps its slot: names
				// a, b, a give two entries, the second a and then b.
				stepParams.put(stepParam.getParamName(), stepParam);
			}			
		}
	}

	public void popElement(Element stepElement) {
		super.popElement(stepElement);
		
    	// Both booleans are always written as true or false, so a step read with no new-step
    	// attribute is saved with new-step=false.
    	stepElement.setAttribute(NEW_STEP, String.valueOf(newStep));
		
		if(varId!=null) stepElement.setAttribute(VAR_ID, varId);
		if(varName!=null) stepElement.setAttribute(VAR_NAME, varName);
		if(varShortPack!=null) stepElement.setAttribute(VAR_SHORT_PACK, varShortPack);
		if(varShortClass!=null) stepElement.setAttribute(VAR_SHORT_CLASS, varShortClass);
    	stepElement.setAttribute(STATIC_INVOKE, String.valueOf(staticInvoke));
		if(invokedVarId!=null) stepElement.setAttribute(INVOKED_VAR_ID, invokedVarId);
		if(methodShortName!=null) stepElement.setAttribute(METHOD_SHORT_NAME, methodShortName);
		
		// The params element is appended even when the map is empty, so every saved step carries
		// one, possibly with no children.
		Element stepParamsElement=new Element(ProcessStepParam.PROCESS_STEP_PARAMS);
		stepElement.getChildren().add(stepParamsElement);
		Iterator paramIterator=stepParams.values().iterator();
		while(paramIterator.hasNext()){
			ProcessStepParam stepParam=(ProcessStepParam)paramIterator.next();
			stepParam.addElement(stepParamsElement);
		}
	}	
	
	/**
	 * Adding and updating are the same put: a known name is replaced in place and a new name goes
	 * to the end. The key is the name at call time, so renaming a parameter afterwards leaves it
	 * under its old key.
	 */
	public void addStepParam(ProcessStepParam stepParam){
		stepParams.put(stepParam.getParamName(), stepParam);
	}
	
	public void updateStepParam(ProcessStepParam stepParam){
		stepParams.put(stepParam.getParamName(), stepParam);
	}
	
	/**
	 * Walks the live map, so calling deleteStepParam while this iterator is in use trips
	 * LinkedHashMap's fail-fast check.
	 */
	public Iterator getStepParamIterator(){
		return stepParams.values().iterator();
	}
	
	public ProcessStepParam getStepParam(String paramName){
		ProcessStepParam stepParam=(ProcessStepParam)stepParams.get(paramName);
		return stepParam;
	}
	
	public void deleteStepParam(String paramName){
		stepParams.remove(paramName);
	}
	
	public String getInvokeVarId() {
		return invokedVarId;
	}
	public void setInvokeVarId(String invokeVarId) {
		this.invokedVarId = invokeVarId;
	}
	public String getMethodShortName() {
		return methodShortName;
	}
	public void setMethodShortName(String methodShortName) {
		this.methodShortName = methodShortName;
	}
	public boolean isNewStep() {
		return newStep;
	}
	public void setNewStep(boolean newStep) {
		this.newStep = newStep;
	}
	public String getRealClassName() {
		return realClassName;
	}
	public void setRealClassName(String realClassName) {
		this.realClassName = realClassName;
	}
	public String getRealMethodName() {
		return realMethodName;
	}
	public void setRealMethodName(String realMethodName) {
		this.realMethodName = realMethodName;
	}
	public String getRealPackageName() {
		return realPackageName;
	}
	public void setRealPackageName(String realPackageName) {
		this.realPackageName = realPackageName;
	}
	public boolean isStaticInvoke() {
		return staticInvoke;
	}
	public void setStaticInvoke(boolean staticInvoke) {
		this.staticInvoke = staticInvoke;
	}
	/**
	 * Returns the live map rather than a copy, so changes made through it are saved by popElement.
	 * setStepParams makes the caller's map take this role.
	 */
	public Map getStepParams() {
		return stepParams;
	}
	public void setStepParams(Map stepParams) {
		this.stepParams = stepParams;
	}

	public String getVarClassName() {
		return varClassName;
	}

	public void setVarClassName(String varClassName) {
		this.varClassName = varClassName;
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

	public String getVarPackageName() {
		return varPackageName;
	}

	public void setVarPackageName(String varPackageName) {
		this.varPackageName = varPackageName;
	}

	public String getVarShortClass() {
		return varShortClass;
	}

	public void setVarShortClass(String varShortClass) {
		this.varShortClass = varShortClass;
	}

	public String getVarShortPack() {
		return varShortPack;
	}

	public void setVarShortPack(String varShortPack) {
		this.varShortPack = varShortPack;
	}

}
