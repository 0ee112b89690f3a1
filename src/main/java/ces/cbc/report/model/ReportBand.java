/*
 * Models one report-band XML element: a name, title and kind plus an optional report-cells child
 * holding ReportCell entries. initElement parses each cell child and stores it by cell id in an
 * insertion-ordered map. createElement walks that map to rebuild the element, with cells in
 * first-added order. getReportCells hands out the live map itself.
 */
package ces.cbc.report.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ReportBand {

    public static final String REPORT_BAND = "report-band";

    public static final String REPORT_BANDS = "report-bands";

    public String BAND_NAME = "band-name";

    public String BAND_TITLE = "band-title";

    public String BAND_KIND = "band-kind";

    private String bandName;


    private String bandTitle;

    private String bandKind;

    /**
     * Keyed by cell id. A repeated id replaces the stored cell but keeps its first position, and
     * LinkedHashMap accepts a single null id as a key.
     */
    private Map reportCells;

    public ReportBand() {

        reportCells = new LinkedHashMap();
    }

    /**
     * Scalar fields are overwritten and become null where absent. Cells are merged into the
     * existing map without replacing it.
     */
    public void initElement(Element confElement) {

        bandName = confElement.getAttributeValue(BAND_NAME);

        bandTitle = confElement.getAttributeValue(BAND_TITLE);

        bandKind = confElement.getAttributeValue(BAND_KIND);

        Element reportCellsElement = confElement.getChild(ReportCell.REPORT_CELLS);

        if (reportCellsElement == null) return;

        List reportCellList = reportCellsElement.getChildren();

        // Every child of report-cells is parsed as a cell regardless of its tag. A non-integer
        // position throws out of this loop, and cells added before it stay in the map.
        for (int i = 0; i < reportCellList.size(); i++) {

            Element reportCellElement = (Element) reportCellList.get(i);

            ReportCell reportCell = new ReportCell();

            reportCell.initElement(reportCellElement);

            addReportCell(reportCell);

        }
    }

    @SuppressWarnings({"unchecked"})
	public void addElement(Element parentElement) {

        Element bandElement = createElement(parentElement);

        parentElement.getChildren().add(bandElement);
    }

    @SuppressWarnings({"unchecked"})
	public Element createElement(Element parentElement) {

        Element bandElement = new Element(REPORT_BAND);

        bandElement.setAttribute(BAND_NAME, bandName);

        if (bandTitle != null) bandElement.setAttribute(BAND_TITLE, bandTitle);

        if (bandKind != null) bandElement.setAttribute(BAND_KIND, bandKind);

        // The wrapper is written only when at least one cell exists, so an empty band round-trips
        // without a report-cells child.
        if (reportCells.size() > 0) {
            Element reportCellsElement = new Element(ReportCell.REPORT_CELLS);

            bandElement.getChildren().add(reportCellsElement);

            Iterator cellIterator = reportCells.values().iterator();

            while (cellIterator.hasNext()) {
                ReportCell reportCell = (ReportCell) cellIterator.next();

                reportCell.addElement(reportCellsElement);
            }
        }

        return bandElement;

    }

    public void addReportCell(ReportCell reportCell) {

        reportCells.put(reportCell.getCellId(), reportCell);
    }

    public void updateReportCell(ReportCell reportCell) {

        reportCells.put(reportCell.getCellId(), reportCell);
    }

    public Iterator getReportCellIterator() {

        return reportCells.values().iterator();
    }

    public ReportCell getReportCell(String cellId) {

        ReportCell reportCell = (ReportCell) reportCells.get(cellId);

        return reportCell;
    }

    public void deleteReportCell(String cellId) {

        reportCells.remove(cellId);
    }

    public String getBandName() {
        return bandName;
    }

    public void setBandName(String bandName) {
        this.bandName = bandName;
    }

    public String getBandTitle() {
        return bandTitle;
    }

    public void setBandTitle(String bandTitle) {
        this.bandTitle = bandTitle;
    }

    public Map getReportCells() {
        return reportCells;
    }

    /**
     * The given map becomes the backing store. createElement calls size on it, so it must not be
     * null, and its values must be ReportCell objects.
     */
    public void setReportCells(Map reportCells) {
        this.reportCells = reportCells;
    }

    public String getBandKind() {
        return bandKind;
    }

    public void setBandKind(String bandKind) {
        this.bandKind = bandKind;
    }
}
