/*
 * An empty class whose only member is a public no-argument constructor.
 */
package ces.cbc.report.form;

public class BaseReportForm {

    public BaseReportForm() {
    }
}
