/*
 * Holds a signal's source and target activity instance ids and its status as an edge for palette
 * layout. ProcessTrack replaces a zero target with a placeholder id through setToId.
 */
package ces.workflow.graph.stat;

import ces.workflow.core.engine.runtime.WFSignal;

import java.util.Date;

public class TransitionLine {
	private long fromId;
	private long toId;

	private int status;

	public TransitionLine(){
		
	}
	/**
	 * Ids of 0 are kept unchanged here; only the target is later rewritten, by
	 * ProcessTrack.addSignal.
	 */
	public TransitionLine(WFSignal signal) {
		this.fromId = signal.getFromActivityInstanceId();
		this.toId = signal.getToActivityInstanceId();
		this.status = signal.getStatus();
	}

	public ActivityNode getFromActivityNode() {
		return null;
	}

	public ActivityNode getToActivityNode() {
		return null;
	}

	public boolean isRollback() {
		return true;
	}

	public Date getTransactionTime() {
		return null;
	}

	public long getToId() {
		return toId;
	}

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}
	public int getStatus() {
		return status;
	}

}
