/*
 * Holds the request values of the query-list design page as plain properties, all of them strings
 * except queryModel, which carries a QueryModel object. Each setter stores its argument unchanged
 * and each getter returns it as stored, so a value that was never posted or set reads back as
 * null. Values that look numeric, such as columncount, stay text, and any caller that needs a
 * number must parse them itself.
 */
package ces.workflow.app.form;

import ces.workflow.wapi.querydefine.QueryModel;

/**
 * Form bean of FlowDefinedAction (query-list designer). selectAttributeNameList and
 * selectAttributeIdList hold comma-separated names and ids; query and list hold the posted
 * condition and list field designs.
 */
public class FlowDefinedForm extends BaseForm {

	/**
	 * Used by Java serialization to check that a stored instance matches this class layout.
	 */
	private static final long serialVersionUID = 1L;

	private String currentWorkflowProcessId;

	private String processId;

	private String processName;

	private String selectAttributeNameList;

	private String selectAttributeIdList;

	/**
	 * Kept as text: a caller that needs a count must parse it and must handle a null or
	 * non-numeric value.
	 */
	private String columncount;

	private String startFlowJsp;

	private String newProcessJspName;

	private String queryName;

	private String selectParams;

	private String processInfo;

	private String tree;

	private String query;

	private String list;

	private String operation;

	private String orderField;

	/**
	 * The only property that is not a string; it stays null until setQueryModel is called.
	 */
	private QueryModel queryModel;

	/**
	 * This accessor and all those below only store or return their field; none of them trims,
	 * defaults, validates or converts a value.
	 */
	public String getCurrentWorkflowProcessId() {
		return currentWorkflowProcessId;
	}

	public void setCurrentWorkflowProcessId(String currentWorkflowProcessId) {
		this.currentWorkflowProcessId = currentWorkflowProcessId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getSelectAttributeNameList() {
		return selectAttributeNameList;
	}

	public void setSelectAttributeNameList(String selectAttributeNameList) {
		this.selectAttributeNameList = selectAttributeNameList;
	}

	public String getSelectAttributeIdList() {
		return selectAttributeIdList;
	}

	public void setSelectAttributeIdList(String selectAttributeIdList) {
		this.selectAttributeIdList = selectAttributeIdList;
	}

	public String getColumncount() {
		return columncount;
	}

	public void setColumncount(String columncount) {
		this.columncount = columncount;
	}

	public String getStartFlowJsp() {
		return startFlowJsp;
	}

	public void setStartFlowJsp(String startFlowJsp) {
		this.startFlowJsp = startFlowJsp;
	}

	public String getNewProcessJspName() {
		return newProcessJspName;
	}

	public void setNewProcessJspName(String newProcessJspName) {
		this.newProcessJspName = newProcessJspName;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getSelectParams() {
		return selectParams;
	}

	public void setSelectParams(String selectParams) {
		this.selectParams = selectParams;
	}

	public String getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(String processInfo) {
		this.processInfo = processInfo;
	}

	public String getTree() {
		return tree;
	}

	public void setTree(String tree) {
		this.tree = tree;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	/**
	 * Returns the same QueryModel object that was set, so a change made through it is seen by
	 * anyone else holding that object.
	 */
	public QueryModel getQueryModel() {
		return queryModel;
	}

	public void setQueryModel(QueryModel queryModel) {
		this.queryModel = queryModel;
	}
}
