/*
 * Models one cust-report XML element: four text attributes plus an optional report-attrs child
 * whose entries become ReportAttrModel objects. initElement reads the element and passes each
 * child through addReportAttr. createElement walks the same map to rebuild the element, so entries
 * come out in the order they were first added. The map is keyed by attribute name, which makes the
 * name the identity for lookup, replacement and deletion.
 */
package ces.cbc.report.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class CustReportInfo {

    public static final String CUST_REPORT_INFOS = "cust-reports";

    public static final String CUST_REPORT_INFO = "cust-report";

    public static final String REPORT_SYSTEM_NAME = "report-system-name";

    public static final String UNIT_CODE = "unit-code";

    public static final String UNIT_NAME = "unit-name";

    public static final String REPORTER_NAME = "reporter-name";

    private String reportSystemName;
    private String unitCode;
    private String unitName;
    private String reporterName;

    /**
     * An insertion-ordered map from attribute name to ReportAttrModel. A repeated name replaces
     * the stored value but keeps its first position.
     */
    private Map reportAttrs;

    public CustReportInfo() {

        reportAttrs = new LinkedHashMap();
    }

    /**
     * Scalar fields are overwritten and become null where absent. Entries are added to the
     * existing map without clearing it, so entries with other names from an earlier call survive.
     */
    public void initElement(Element confElement) {

        reportSystemName = confElement.getAttributeValue(REPORT_SYSTEM_NAME);

        unitCode = confElement.getAttributeValue(UNIT_CODE);
        unitName = confElement.getAttributeValue(UNIT_NAME);
        reporterName = confElement.getAttributeValue(REPORTER_NAME);

        Element attrsElement = confElement.getChild(ReportAttrModel.REPORT_ATTR_MODELS);

        // Without a report-attrs child the map is left as it was.
        if (attrsElement == null) return;

        List attrList = attrsElement.getChildren();
        // Every child element is parsed as an entry whatever its tag. Two children with the same
        // name leave only the later one.
        for (int i = 0; i < attrList.size(); i++) {
            Element attrElement = (Element) attrList.get(i);

            ReportAttrModel reportAttr = new ReportAttrModel();
            reportAttr.initElement(attrElement);

            addReportAttr(reportAttr);
        }

    }

    @SuppressWarnings({"unchecked"})
	public void addElement(Element parentElement) {

        Element reportElement = createElement(parentElement);

        parentElement.getChildren().add(reportElement);
    }

    @SuppressWarnings({"unchecked"})
	public Element createElement(Element parentElement) {

        Element reportElement = new Element(CUST_REPORT_INFO);

        // The report system name is set without a null check, unlike the three attributes that
        // follow.
        reportElement.setAttribute(REPORT_SYSTEM_NAME, reportSystemName);

        if (unitCode != null) reportElement.setAttribute(UNIT_CODE, unitCode);
        if (unitName != null) reportElement.setAttribute(UNIT_NAME, unitName);

        if (reporterName != null) reportElement.setAttribute(REPORTER_NAME, reporterName);

        // The report-attrs wrapper is written only when at least one entry exists, which matches
        // initElement treating a missing wrapper as no entries.
        if (reportAttrs.size() > 0) {
            Element reportAttrsElement = new Element(ReportAttrModel.REPORT_ATTR_MODELS);

            reportElement.getChildren().add(reportAttrsElement);

            Iterator reportAttrIterator = reportAttrs.values().iterator();

            while (reportAttrIterator.hasNext()) {

                ReportAttrModel reportAttr = (ReportAttrModel) reportAttrIterator.next();

                reportAttr.addElement(reportAttrsElement);
            }

        }

        return reportElement;
    }

    /**
     * Keys by the entry's name, so this behaves like updateReportAttr: an entry with the same name
     * is replaced in place.
     */
    public void addReportAttr(ReportAttrModel reportAttr) {

        reportAttrs.put(reportAttr.getAttrName(), reportAttr);
    }

    public void updateReportAttr(ReportAttrModel reportAttr) {

        reportAttrs.put(reportAttr.getAttrName(), reportAttr);
    }

    /**
     * Iterates the live map values in insertion order. Changing the map during iteration, other
     * than through the iterator, makes LinkedHashMap throw ConcurrentModificationException.
     */
    public Iterator getReportAttrIterator() {

        return reportAttrs.values().iterator();
    }

    /**
     * Returns null when no entry has that name.
     */
    public ReportAttrModel getReportAttr(String attrName) {

        ReportAttrModel reportAttr = (ReportAttrModel) reportAttrs.get(attrName);

        return reportAttr;
    }

    public void deleteReportAttr(String attrName) {

        reportAttrs.remove(attrName);
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getReportSystemName() {
        return reportSystemName;
    }

    public void setReportSystemName(String reportSystemName) {
        this.reportSystemName = reportSystemName;
    }
}
