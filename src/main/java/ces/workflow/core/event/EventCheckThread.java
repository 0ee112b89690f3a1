/*
 * Holds a single private long interval and has no methods.
 */
package ces.workflow.core.event;

public class EventCheckThread {


		    /**
		     * 时间间隔
		     */
		    private long interval;

}
