/*
 * Polling support for timeouts. Each check, run by the inherited background thread, opens a
 * transaction and loads the timed-out activity instances. It wraps each one in a TimerEvent with a
 * null action, marks it timed out, then commits and returns the events for firing. A WFException
 * rolls back any open transaction and yields an empty array.
 */
package ces.workflow.core.event.supports;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.events.TimerEvent;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.WFException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 计时器事件支持
 *
 */
public class TimerEventSupport extends VoluntaryEventSupport {
	private Log log = LogFactory.getLog(TimerEventSupport.class);

	public TimerEventSupport() {

	}

	/**
	 * @see VoluntaryEventSupport#check()
	 */
	protected IWFEvent[] check() {
		try {
			WFTransaction.begin();
			WFActivityInstance[] ais = WorkflowContext.getRuntimeDaoFactory().
					   getActivityInstanceAccess().
					   getTimeoutActivity();
			log.info("事件检查程序检测到了" + ais.length + "条！");
			TimerEvent[] te = new TimerEvent[ais.length];
			for (int i = 0; i < ais.length; i++) {
				// The events array matches ais one to one, so three timed-out instances give three
				// TimerEvents.
				te[i] = new TimerEvent(ais[i], null);
				WorkflowContext.getRuntimeDaoFactory().
				getActivityInstanceAccess().setTimeOut(ais[i].getId());
			}
			// The commit comes only after every instance is marked, so all marks are committed
			// together.
			WFTransaction.getTransactionFromThread().commit();
			return te;
		} catch (WFException ex) {
			try {
				if(WFTransaction.getTransactionFromThread()!=null)
					WFTransaction.getTransactionFromThread().rollback();
			} catch (WFDBException ex1) {}
			ex.printStackTrace();
			// An empty array makes the polling loop fire nothing in this cycle.
			return new IWFEvent[0];
		}
	}

	/**
	 * @see ces.workflow.core.event.IEventSupport#getSupportEvent()
	 */
	public Class getSupportEvent() {
		return TimerEvent.class;
	}
}
