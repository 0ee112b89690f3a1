/*
 * Models one report-cell XML element: an id, title, value kind, value and path, plus a top and a
 * left position, each made of a kind string and an integer. initElement reads the attributes and
 * parses the two integer positions. createElement writes them back, always emitting both numeric
 * positions even when they were absent on input. ReportBand keys cells by the id, so set the id
 * before adding a cell there.
 */
package ces.cbc.report.model;

import org.jdom.Element;

public class ReportCell {

    public static final String REPORT_CELL = "report-cell";

    public static final String REPORT_CELLS = "report-cells";

    public static final String CELL_ID = "cell-id";

    public static final String CELL_TITLE = "cell-title";

    public static final String VALUE_KIND = "value-kind";

    public static final String CELL_VALUE = "cell-value";

    public static final String CELL_PATH = "cell-path";

    public static final String TOP_POSITION_KIND = "top-position-kind";

    public static final String CELL_TOP_POSITION = "cell-top-position";

    public static final String LEFT_POSITION_KIND = "left-position-kind";

    public static final String CELL_LEFT_POSITION = "cell-left-position";

    /**
     * Used by ReportBand as the map key for this cell.
     */
    private String cellId;

    private String cellTitle;

    private String valueKind;

    private String cellValue;

    private String cellPath;

    private String topPositionKind;

    private int cellTopPosition;

    private String leftPositionKind;

    private int cellLeftPosition;

    public ReportCell() {
    }

    /**
     * String fields become null where the attribute is missing. An absent position leaves its int
     * untouched, which is 0 on a fresh cell.
     */
    public void initElement(Element confElement) {
        cellId = confElement.getAttributeValue(CELL_ID);

        cellTitle = confElement.getAttributeValue(CELL_TITLE);

        valueKind = confElement.getAttributeValue(VALUE_KIND);

        cellValue = confElement.getAttributeValue(CELL_VALUE);

        cellPath = confElement.getAttributeValue(CELL_PATH);

        topPositionKind = confElement.getAttributeValue(TOP_POSITION_KIND);

        String cellTopPositionStr =
            confElement.getAttributeValue(CELL_TOP_POSITION);

        // Integer.parseInt throws NumberFormatException on text such as "1.5", and the
        // left-position fields that follow are then not read.
        if (cellTopPositionStr != null)
            cellTopPosition =
                    Integer.parseInt(cellTopPositionStr);

        leftPositionKind = confElement.getAttributeValue(LEFT_POSITION_KIND);

        String cellLeftPositionStr =
            confElement.getAttributeValue(CELL_LEFT_POSITION);

        if (cellLeftPositionStr != null)
            cellLeftPosition =
                    Integer.parseInt(cellLeftPositionStr);

    }

    @SuppressWarnings({"unchecked"})
	public void addElement(Element parentElement) {

        Element cellElement = createElement(parentElement);

        parentElement.getChildren().add(cellElement);
    }

    @SuppressWarnings({"unchecked"})
	public Element createElement(Element parentElement) {

        Element cellElement = new Element(REPORT_CELL);

        // The id and value kind are written without null checks, while the other string attributes
        // are skipped when null.
        cellElement.setAttribute(CELL_ID, cellId);

        if (cellTitle != null) cellElement.setAttribute(CELL_TITLE, cellTitle);

        cellElement.setAttribute(VALUE_KIND, valueKind);

        if (cellValue != null) cellElement.setAttribute(CELL_VALUE, cellValue);

        if (cellPath != null) cellElement.setAttribute(CELL_PATH, cellPath);

        if (topPositionKind != null) cellElement.setAttribute(TOP_POSITION_KIND,
                                                              topPositionKind);

        // Always written, so a cell read without cell-top-position is saved with
        // cell-top-position="0". The left position below behaves the same way.
        cellElement.setAttribute(CELL_TOP_POSITION,
                                 String.valueOf(cellTopPosition));

        // String.valueOf returns a non-null string unchanged, so the kind is written exactly as it
        // was read.
        if (leftPositionKind != null) {
            cellElement.setAttribute(LEFT_POSITION_KIND,
                                     String.valueOf(leftPositionKind));
        }

        cellElement.setAttribute(CELL_LEFT_POSITION,
                                 String.valueOf(cellLeftPosition));

        return cellElement;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public int getCellLeftPosition() {
        return cellLeftPosition;
    }

    public void setCellLeftPosition(int cellLeftPosition) {
        this.cellLeftPosition = cellLeftPosition;
    }

    /**
     * These path accessors read and write the same cellPath field that the cell-path attribute
     * fills.
     */
    public String getCellpath() {
        return cellPath;
    }

    public void setCellpath(String cellpath) {
        this.cellPath = cellpath;
    }

    public String getCellTitle() {
        return cellTitle;
    }

    public void setCellTitle(String cellTitle) {
        this.cellTitle = cellTitle;
    }

    public int getCellTopPosition() {
        return cellTopPosition;
    }

    public void setCellTopPosition(int cellTopPosition) {
        this.cellTopPosition = cellTopPosition;
    }

    public String getCellValue() {
        return cellValue;
    }

    public void setCellValue(String cellValue) {
        this.cellValue = cellValue;
    }

    /**
     * These accessors read and write the leftPositionKind field behind the left-position-kind
     * attribute.
     */
    public String getLeftPostionKind() {
        return leftPositionKind;
    }

    public void setLeftPostionKind(String leftPostionKind) {
        this.leftPositionKind = leftPostionKind;
    }

    public String getTopPositionKind() {
        return topPositionKind;
    }

    public void setTopPositionKind(String topPositionKind) {
        this.topPositionKind = topPositionKind;
    }

    public String getValueKind() {
        return valueKind;
    }

    public void setValueKind(String valueKind) {
        this.valueKind = valueKind;
    }
}
