/*
 * One cell of the condition form: it carries a title or a field input, with colSpans a plain int
 * that stays 0 until set.
 */
package ces.workflow.wapi.querydefine;

/**
 * A cell of the condition form layout: a field's title or its input.
 */
public class CellModel {

	private String cellId;

	private String cellTitle;

	/**
	 * This resolves to the querydefine DataField in the same package, not the definition model's
	 * DataField.
	 */
	private DataField dataField;

	private int colSpans;

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getCellTitle() {
		return cellTitle;
	}

	public void setCellTitle(String cellTitle) {
		this.cellTitle = cellTitle;
	}

	public DataField getDataField() {
		return dataField;
	}

	public void setDataField(DataField dataField) {
		this.dataField = dataField;
	}

	public int getColSpans() {
		return colSpans;
	}

	public void setColSpans(int colSpans) {
		this.colSpans = colSpans;
	}
}
