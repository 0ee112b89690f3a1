/*
 * Describes one query-page field with its title, input kind, list width, list format, algin,
 * etsKindName, column count and two order positions; every value is stored as given without
 * checks, and the three int fields are 0 until set.
 */
package ces.workflow.wapi.querydefine;

/**
 * A field of a query page, shown as a condition or as a list column.
 */
public class DataField {

	private String fieldName;

	private String fieldTitle;

	/** Input kind of a condition field (date, drop-down, person, organisation, text). */
	private String uiKind;

	/**
	 * Kept as text, so whatever size notation the page uses passes through unchanged.
	 */
	private String listWidth;

	private String listFormat;

	private String algin;

	private String etsKindName;

	private int columnCount;

	/**
	 * inputOrder and listOrder are separate ints, so a field can sit at one position among the
	 * conditions and another among the list columns; nothing here sorts by them, and unset fields
	 * all tie at 0.
	 */
	private int inputOrder;

	private int listOrder;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldTitle() {
		return fieldTitle;
	}

	public void setFieldTitle(String fieldTitle) {
		this.fieldTitle = fieldTitle;
	}

	public String getUiKind() {
		return uiKind;
	}

	public void setUiKind(String uiKind) {
		this.uiKind = uiKind;
	}

	public String getListWidth() {
		return listWidth;
	}

	public void setListWidth(String listWidth) {
		this.listWidth = listWidth;
	}

	public String getListFormat() {
		return listFormat;
	}

	public void setListFormat(String listFormat) {
		this.listFormat = listFormat;
	}

	public String getAlgin() {
		return algin;
	}

	public void setAlgin(String algin) {
		this.algin = algin;
	}

	public String getEtsKindName() {
		return etsKindName;
	}

	public void setEtsKindName(String etsKindName) {
		this.etsKindName = etsKindName;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public int getInputOrder() {
		return inputOrder;
	}

	public void setInputOrder(int inputOrder) {
		this.inputOrder = inputOrder;
	}

	public int getListOrder() {
		return listOrder;
	}

	public void setListOrder(int listOrder) {
		this.listOrder = listOrder;
	}
}
