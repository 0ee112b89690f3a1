/*
 * An empty class whose only member is a public no-argument constructor.
 */
package ces.cbc.report.action;

public class BaseReportAction {

    public BaseReportAction() {
    }
}
