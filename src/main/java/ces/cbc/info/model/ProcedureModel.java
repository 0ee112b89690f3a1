/*
 * Describes a stored procedure: a name, title, description, result kind and parameter kind, plus
 * two ordered maps of ProcedureResult and ProcedureParam entries keyed by item name and parameter
 * name. initElement reads all of this from a JDOM element and hands each nested child to the
 * initElement of a new ProcedureResult or ProcedureParam. createElement rebuilds the element the
 * same way through their addElement methods. Between the two, callers add, replace, look up or
 * remove entries by key, and the maps' insertion order becomes the order of child elements on
 * output.
 */
package ces.cbc.info.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * <p>Title: 定义存储过程</p>
 */
public class ProcedureModel {
	public static final String PROCEDURE_MODEL = "procedure-model";
	public static final String PROCEDURE_MODELS = "procedure-models";
	
	public static final String PROCEDURE_NAME = "procedure-name";
	public static final String PROCEDURE_TITLE = "procedure-title";
	public static final String PROCEDURE_DESC = "procedure-desc";
	public static final String RESULT_KIND = "result-kind";
	public static final String PARAM_KIND = "param-kind";
	
	/**
	 * These and the PARAM_KIND values below are the strings expected in the kind attributes; the
	 * class stores whatever string it reads and does not compare it with them.
	 */
	public static final String RESULT_KIND_VOID = "void";
	public static final String RESULT_KIND_MULTI = "multi";
	public static final String RESULT_KIND_SINGL = "single";
	
	public static final String PARAM_KIND_BLANK = "blank";
	public static final String PARAM_KIND_MULTI = "multi";
	
	private String procedureName;
	private String procedureTitle;
	private String procedureDesc;
	private String resultKind;
	/**
	 * Keyed by item name. LinkedHashMap keeps insertion order, and a put with an existing key
	 * replaces the value without moving its position.
	 */
	private Map procedureResults = new LinkedHashMap();
	private String paramKind;
	private Map procedureParams = new LinkedHashMap();
	
	public void initElement(Element confElement) {
		procedureName = confElement.getAttributeValue(PROCEDURE_NAME);
		procedureTitle = confElement.getAttributeValue(PROCEDURE_TITLE);
		// The description is a child element, not an attribute. getText returns its text including
		// CDATA content, so a description written by createElement reads back as plain text. If
		// the child is absent, the field keeps its previous value.
		Element descElement = confElement.getChild(PROCEDURE_DESC);
		if (descElement != null) {
			procedureDesc = descElement.getText();
		}
		resultKind = confElement.getAttributeValue(RESULT_KIND);
		paramKind = confElement.getAttributeValue(PARAM_KIND);
		
		// Results are read from the child named by PROCEDURE_MODELS, the same wrapper name
		// createElement writes. Entries are added to the existing maps, so calling initElement
		// twice merges entries. A repeated item name replaces the earlier entry at its original
		// position.
		Element resultsElement = confElement.getChild(PROCEDURE_MODELS);
		if (resultsElement != null) {
			List resultList = resultsElement.getChildren();
			
			for (int i = 0; i < resultList.size(); i++) {
				Element resultElement = (Element) resultList.get(i);
				ProcedureResult procedureResult = new ProcedureResult();
				procedureResult.initElement(resultElement);
				
				addProcessResult(procedureResult);
			}
		}
		
		// Parameters sit under the wrapper named by ProcedureParam.PROCEDURE_PARAMS. As with
		// results, a later duplicate parameter name replaces the earlier one.
		Element paramsElement = confElement.getChild(ProcedureParam.PROCEDURE_PARAMS);
		if (paramsElement != null) {
			List paramList = paramsElement.getChildren();
			
			for (int i = 0; i < paramList.size(); i++) {
				Element paramElement = (Element) paramList.get(i);
				ProcedureParam procedureParam = new ProcedureParam();
				procedureParam.initElement(paramElement);
				
				addProedureParam(procedureParam);
			}
		}
	}
	
	public void addElement(Element parentElement) {
		Element procedureElement = createElement(parentElement);
		
		parentElement.getChildren().add(procedureElement);
	}
	
	public Element createElement(Element parentElement) {
		Element procedureElement = new Element(PROCEDURE_MODEL);
		
		// The name is always set; title, description, result kind and parameter kind are written
		// only when not null.
		procedureElement.setAttribute(PROCEDURE_NAME, procedureName);
		if (procedureTitle != null) {
			procedureElement.setAttribute(PROCEDURE_TITLE, procedureTitle);
		}
		
		if (procedureDesc != null) {
			Element descElement = new Element(PROCEDURE_DESC);
			procedureElement.getChildren().add(descElement);
			
			// The description is stored as a CDATA section inside its own child element, which
			// initElement reads back with getText.
			descElement.addContent(new CDATA(procedureDesc));
		}
		
		if (resultKind != null) {
			procedureElement.setAttribute(RESULT_KIND, resultKind);
		}
		
		if (paramKind != null) {
			procedureElement.setAttribute(PARAM_KIND, paramKind);
		}
		
		// Both wrapper elements are always added, even when their map is empty, so the output
		// holds an empty wrapper rather than none. Children follow map order; for example, results
		// added as a, b, then a again come out as a, b.
		Element resultsElement = new Element(PROCEDURE_MODELS);
		procedureElement.getChildren().add(resultsElement);
		Iterator resultIterator = procedureResults.values().iterator();
		while (resultIterator.hasNext()) {
			ProcedureResult procedureResult = (ProcedureResult) resultIterator.next();
			procedureResult.addElement(resultsElement);
		}
		
		Element paramsElement = new Element(ProcedureParam.PROCEDURE_PARAMS);
		procedureElement.getChildren().add(paramsElement);
		Iterator paramIterator = procedureParams.values().iterator();
		while (paramIterator.hasNext()) {
			ProcedureParam procedureParam = (ProcedureParam) paramIterator.next();
			procedureParam.addElement(paramsElement);
		}
		
		return procedureElement;
	}
	
	/**
	 * This is the same put as updateProcessResult: an entry whose item name already exists is
	 * replaced, so adding a duplicate never fails.
	 */
	public void addProcessResult(ProcedureResult procedureResult) {
		procedureResults.put(procedureResult.getItemName(), procedureResult);
	}
	
	public void updateProcessResult(ProcedureResult procedureResult) {
		procedureResults.put(procedureResult.getItemName(), procedureResult);
	}
	
	/**
	 * Iterates over the live map values in insertion order. Adding or deleting through this object
	 * while iterating makes the next step throw ConcurrentModificationException.
	 */
	public Iterator getProcessResultIterator() {
		return procedureResults.values().iterator();
	}
	
	/**
	 * Returns null when no result has that item name.
	 */
	public ProcedureResult getProcedureResult(String itemName) {
		ProcedureResult procedureResult = (ProcedureResult) procedureResults.get(itemName);
		return procedureResult;
	}
	
	public void deleteProcessResult(String itemName) {
		procedureResults.remove(itemName);
	}
	
	/**
	 * Uses the same put as updateProedureParam, keyed by parameter name, so a duplicate name
	 * replaces the earlier parameter.
	 */
	public void addProedureParam(ProcedureParam procedureParam) {
		procedureParams.put(procedureParam.getParamName(), procedureParam);
	}
	
	public void updateProedureParam(ProcedureParam procedureParam) {
		procedureParams.put(procedureParam.getParamName(), procedureParam);
	}
	
	/**
	 * Returns null when no parameter has that name.
	 */
	public ProcedureParam getProcedureParam(String paramName) {
		ProcedureParam procedureParam = (ProcedureParam) procedureParams.get(paramName);
		return procedureParam;
	}
	
	public Iterator getProcedureParamIterator() {
		return procedureParams.values().iterator();
	}
	
	public void deleteProcedureParam(String paramName) {
		procedureParams.remove(paramName);
	}

	public String getParamKind() {
		return paramKind;
	}

	public void setParamKind(String paramKind) {
		this.paramKind = paramKind;
	}

	public String getProcedureName() {
		return procedureName;
	}

	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}

	public String getProcedureTitle() {
		return procedureTitle;
	}

	public void setProcedureTitle(String procedureTitle) {
		this.procedureTitle = procedureTitle;
	}

	public String getResultKind() {
		return resultKind;
	}

	public void setResultKind(String resultKind) {
		this.resultKind = resultKind;
	}

	public String getProcedureDesc() {
		return procedureDesc;
	}

	public void setProcedureDesc(String procedureDesc) {
		this.procedureDesc = procedureDesc;
	}
}
