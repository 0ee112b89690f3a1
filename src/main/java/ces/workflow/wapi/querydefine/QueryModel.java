/*
 * Holds one designed query page as plain string settings plus two raw lists of condition and
 * display fields. Getters return the stored references themselves, so callers that change a
 * returned list change this model. Nothing here validates or defaults a value.
 */
package ces.workflow.wapi.querydefine;

import java.util.ArrayList;
import java.util.List;

/**
 * A designed query page of a process: condition fields, list fields and layout.
 */
public class QueryModel {

	/** Columns of the condition table when none is set (the deploy engine's default too). */
	public static String DEFAULT_COLUMNCOUNT = "2";

	/**
	 * Also the key ProcessDefineModel.addQueryModel files this page under, so renaming it after
	 * adding leaves the map entry under the old name.
	 */
	private String queryName;

	private String queryTitle;

	/** "packageId,version,processId". */
	private String queryKey;

	private String queryStatus;

	private String startFlowJsp;

	/**
	 * Stays null until set; nothing in this class substitutes DEFAULT_COLUMNCOUNT when it is
	 * unset.
	 */
	private String columnCount;

	private String orderFieldName;

	private String orderNodeName;

	/** Comma-separated business action names. */
	private String busiActionNames;

	/** Condition fields (DataField). */
	private List condFields = new ArrayList();

	/** List (display) fields (DataField). */
	private List dispFields = new ArrayList();

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getQueryTitle() {
		return queryTitle;
	}

	public void setQueryTitle(String queryTitle) {
		this.queryTitle = queryTitle;
	}

	public String getQueryKey() {
		return queryKey;
	}

	/**
	 * Stored as given; the three comma-separated parts described on the field are not checked.
	 */
	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public String getQueryStatus() {
		return queryStatus;
	}

	public void setQueryStatus(String queryStatus) {
		this.queryStatus = queryStatus;
	}

	public String getStartFlowJsp() {
		return startFlowJsp;
	}

	public void setStartFlowJsp(String startFlowJsp) {
		this.startFlowJsp = startFlowJsp;
	}

	public String getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(String columnCount) {
		this.columnCount = columnCount;
	}

	public String getOrderFieldName() {
		return orderFieldName;
	}

	public void setOrderFieldName(String orderFieldName) {
		this.orderFieldName = orderFieldName;
	}

	public String getOrderNodeName() {
		return orderNodeName;
	}

	public void setOrderNodeName(String orderNodeName) {
		this.orderNodeName = orderNodeName;
	}

	public String getBusiActionNames() {
		return busiActionNames;
	}

	public void setBusiActionNames(String busiActionNames) {
		this.busiActionNames = busiActionNames;
	}

	public List getCondFields() {
		return condFields;
	}

	/**
	 * Replaces the list reference without copying; passing null makes getCondFields return null.
	 */
	public void setCondFields(List condFields) {
		this.condFields = condFields;
	}

	public List getDispFields() {
		return dispFields;
	}

	/**
	 * Replaces the list reference without copying; passing null makes getDispFields return null.
	 */
	public void setDispFields(List dispFields) {
		this.dispFields = dispFields;
	}
}
