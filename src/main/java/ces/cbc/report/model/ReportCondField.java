/*
 * Models one cond-field XML element describing a condition field: a name, title, UI kind, ets kind
 * name, column count and null-field flag. initElement parses the count as an int and the flag as a
 * boolean. createElement writes every value back, with the count and flag always present as text.
 */
package ces.cbc.report.model;

import org.jdom.Element;

public class ReportCondField {

    public static final String REPORT_COND_FIELDS = "cond-fields";

    public static final String REPORT_COND_FIELD = "cond-field";

    public static final String FIELD_NAME = "field-name";

    public static final String FIELD_TITLE = "field-title";

    public static final String UI_KIND = "ui-kind";

    public static final String ETS_KIND_NAME = "ets-kind-name";

    public static final String COLUMN_COUNT = "column-count";

    public static final String NULL_FIELD = "null-field";

    /**
     * Only the text true, in any letter case, turns the null-field flag on.
     */
    public static final String TRUE_VALUE = "true";

    private String fieldName;

    private String fieldTitle;

    private String uiKind;

    private String etsKindName;

    private int columnCount;

    /**
     * False on a fresh object, and whenever the null-field attribute is missing or holds anything
     * other than true.
     */
    private boolean nullField;

    public ReportCondField() {
    }

    public void initElement(Element confElement) {

        fieldName = confElement.getAttributeValue(FIELD_NAME);

        fieldTitle = confElement.getAttributeValue(FIELD_TITLE);

        uiKind = confElement.getAttributeValue(UI_KIND);

        etsKindName = confElement.getAttributeValue(ETS_KIND_NAME);

        String columnCountStr = confElement.getAttributeValue(COLUMN_COUNT);

        // An absent column-count keeps the current value, which is 0 on a fresh object.
        // Non-integer text such as "two" makes parseInt throw before the flag is read.
        if (columnCountStr != null) columnCount =
                Integer.parseInt(columnCountStr);

        // equalsIgnoreCase returns false for a null argument, so a missing attribute yields false,
        // while "TRUE" or "True" yields true.
        nullField =
                TRUE_VALUE.equalsIgnoreCase(confElement.getAttributeValue(NULL_FIELD));


    }

    @SuppressWarnings({"unchecked"})
	public void addElement(Element parentElement) {

        Element condFieldElement = createElement(parentElement);

        parentElement.getChildren().add(condFieldElement);
    }

    @SuppressWarnings({"unchecked"})
	public Element createElement(Element parentElement) {

        Element condFieldElement = new Element(REPORT_COND_FIELD);

        // The field name is set without a null check. The title, UI kind and ets kind name are
        // skipped when null.
        condFieldElement.setAttribute(FIELD_NAME, fieldName);

        if (fieldTitle != null) condFieldElement.setAttribute(FIELD_TITLE,
                                                              fieldTitle);

        if (uiKind != null) condFieldElement.setAttribute(UI_KIND, uiKind);

        if (etsKindName != null) condFieldElement.setAttribute(ETS_KIND_NAME,
                                                               etsKindName);

        condFieldElement.setAttribute(COLUMN_COUNT,
                                      String.valueOf(columnCount));

        // Written as "true" or "false", which initElement reads back to the same flag.
        condFieldElement.setAttribute(NULL_FIELD, String.valueOf(nullField));

        return condFieldElement;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public String getEtsKindName() {
        return etsKindName;
    }

    public void setEtsKindName(String etsKindName) {
        this.etsKindName = etsKindName;
    }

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

    public boolean getNullField() {
        return nullField;
    }

    public void setNullField(boolean nullField) {
        this.nullField = nullField;
    }

    public String getUiKind() {
        return uiKind;
    }

    public void setUiKind(String uiKind) {
        this.uiKind = uiKind;
    }
}
