/*
 * An empty class whose only member is a public no-argument constructor.
 */
package ces.cbc.report.engine;

public class ReportEngine {

    public ReportEngine() {
    }
}
