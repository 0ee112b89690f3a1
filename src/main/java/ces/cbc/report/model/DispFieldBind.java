/*
 * Models one disp-field-bind XML element that ties a named field to two bind kinds, two integer
 * positions and a display format. initElement parses the attributes and turns both position
 * strings into ints. createElement writes them back, always emitting both positions even when they
 * were absent on input.
 */
package ces.cbc.report.model;

import org.jdom.Element;

public class DispFieldBind {

    public static final String DISP_FIELD_BIND = "disp-field-bind";
    public static final String DISP_FIELD_BINDS = "disp-field-binds";

    public static final String FIELD_NAME = "field-name";

    public static final String BIND_KIND = "bind-kind";

    public static final String POSITION = "position";

    public static final String TOP_BIND_KIND = "top-bind-kind";

    public static final String TOP_POSITION = "top-psition";

    public static final String DISP_FORMAT = "disp-format";

    private String fieldName;

    private String bindKind;

    /**
     * Exposed through getLeftPosition and setLeftPosition, but read and written under the position
     * attribute.
     */
    private int position;

    private String topBindKind;

    private int topPosition;

    private String dispFormat;

    public DispFieldBind() {
    }

    /**
     * String fields become null where absent. An absent position keeps the int's current value,
     * which is 0 on a fresh object.
     */
    public void initElement(Element confElement) {

        fieldName = confElement.getAttributeValue(FIELD_NAME);

        bindKind = confElement.getAttributeValue(BIND_KIND);

        String positionStr = confElement.getAttributeValue(POSITION);

        // Integer.parseInt throws NumberFormatException for text such as "12px" or an empty value,
        // and the fields after this point are then not read.
        if (positionStr != null) position =
                Integer.parseInt(positionStr);

        topBindKind = confElement.getAttributeValue(TOP_BIND_KIND);

        // Read under the TOP_POSITION constant, which createElement also uses to write, so reading
        // and writing stay consistent.
        String topPositionStr = confElement.getAttributeValue(TOP_POSITION);

        if (topPositionStr != null) topPosition =
                Integer.parseInt(topPositionStr);

        dispFormat = confElement.getAttributeValue(DISP_FORMAT);
    }

    @SuppressWarnings({"unchecked"})
	public void addElement(Element parentElement) {

        Element bindFieldElement = createElement(parentElement);

        parentElement.getChildren().add(bindFieldElement);
    }

    @SuppressWarnings({"unchecked"})
	public Element createElement(Element parentElement) {

        Element bindFieldElement = new Element(DISP_FIELD_BIND);

        // The field name is set without a null check, while the bind kinds and format are skipped
        // when null.
        bindFieldElement.setAttribute(FIELD_NAME,
                                      fieldName);

        if (bindKind != null) bindFieldElement.setAttribute(BIND_KIND,
                                                            bindKind);

        // Written unconditionally, so an input without a position attribute comes back with
        // position="0".
        bindFieldElement.setAttribute(POSITION, String.valueOf(position));

        if (topBindKind != null) bindFieldElement.setAttribute(TOP_BIND_KIND,
                                                               topBindKind);

        bindFieldElement.setAttribute(TOP_POSITION, String.valueOf(topPosition));

        if (dispFormat != null) bindFieldElement.setAttribute(DISP_FORMAT, dispFormat);

        return bindFieldElement;
    }

    public String getBindKind() {
        return bindKind;
    }

    public void setBindKind(String bindKind) {
        this.bindKind = bindKind;
    }

    public String getDispFormat() {
        return dispFormat;
    }

    public void setDispFormat(String dispFormat) {
        this.dispFormat = dispFormat;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getLeftPosition() {
        return position;
    }

    public void setLeftPosition(int leftPosition) {
        this.position = leftPosition;
    }

    public String getTopBindKind() {
        return topBindKind;
    }

    public void setTopBindKind(String topBindKind) {
        this.topBindKind = topBindKind;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
    }
}
