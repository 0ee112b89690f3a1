/*
 * An empty class whose only member is a public no-argument constructor.
 */
package ces.cbc.report.manager;

public class ReportManager {

    public ReportManager() {
    }
}
