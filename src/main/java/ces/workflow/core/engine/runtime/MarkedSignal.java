/*
 * Wraps one WFSignal so that status transitions happen in memory and store writes them later,
 * comparing against oldStatus. complete also records the target activity instance id, while ignore
 * sets COMPLETED without one. active and reActive both set ACTIVE.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.wapi.WFException;
import ces.workflow.wapi.status.WFStatus;

public class MarkedSignal {
	private WFSignal signal;

	protected int oldStatus;

	private boolean isnew;

	protected MarkedSignal(WFSignal signal) {
		this(signal, false);
	}

	protected MarkedSignal(WFSignal signal, boolean isnew) {
		this.signal = signal;
		this.oldStatus = signal.status;
		this.isnew = isnew;
	}

	protected WFSignal getSignal() {
		return signal;
	}

	protected void active() {
		signal.status = WFStatus.SIGNAL_ACTIVE.getValue();
	}

	protected void reActive() {
		signal.status = WFStatus.SIGNAL_ACTIVE.getValue();
	}

	protected void cancel() {
		signal.status = WFStatus.SIGNAL_CANCELED.getValue();
	}

	protected void complete(long tid) {
		signal.setToActivityInstanceId(tid);
		signal.status = WFStatus.SIGNAL_COMPLETED.getValue();
	}

	protected void ignore() {
		signal.status = WFStatus.SIGNAL_COMPLETED.getValue();
	}

	protected void store() throws WFException {
		if (signal.status != oldStatus) {
			// Reaching ACTIVE from another status writes the current signal as CANCELED. It then
			// replaces it with a clone from cloneSignal that is set ACTIVE and stored, so later
			// calls act on the clone.
			if (signal.status == WFStatus.SIGNAL_ACTIVE.getValue()) {
				signal.status = WFStatus.SIGNAL_CANCELED.getValue();
				signal.store();
				signal = signal.cloneSignal();
				signal.setStatus(WFStatus.SIGNAL_ACTIVE.getValue());
				oldStatus = signal.status;
				signal.store();
				this.isnew = false;
			} else {
				oldStatus = signal.status;
				signal.store();
				this.isnew = false;

			}
		} else {
			// With an unchanged status, a new signal is still written once.
			if (isnew) {
				this.isnew = false;
				signal.store();
			}

		}
	}

}
