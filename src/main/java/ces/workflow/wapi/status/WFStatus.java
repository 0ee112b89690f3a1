package ces.workflow.wapi.status;

import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.WFDefineConstant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Typed status constants of process instances, activity instances, workitems and signals, the
 * action-log types and the workitem transact types, with the allowed status transitions.
 * <p>
 * The ints are stored in the tables. Workitem statuses keep the values that raw SQL uses
 * (INITIALIZED 11, RUNNING 12, CANCELED 13, COMPLETED 14) and the order the engine compares
 * (BEFOREINIT below INITIALIZED below every later state). The statuses and action-log types are
 * unique across kinds, so getStatus(int) names any of them.
 */
public final class WFStatus {

	private static final int PROCESS = 1;
	private static final int ACTIVITY = 2;
	private static final int WORKITEM = 3;
	private static final int SIGNAL = 4;
	private static final int ACTION_LOG = 5;
	private static final int TRANSACT_TYPE = 6;

	/** Statuses and action-log types by value (transact types are not listed). */
	private static final Map statuses = new HashMap();

	// ---- process instance ----
	public static final WFStatus PROCESS_INSTANCE_INITIALIZED = new WFStatus(PROCESS, 1, "初始化");
	public static final WFStatus PROCESS_INSTANCE_RUNNING = new WFStatus(PROCESS, 2, "运行中");
	public static final WFStatus PROCESS_INSTANCE_SUSPENDED = new WFStatus(PROCESS, 3, "挂起");
	public static final WFStatus PROCESS_INSTANCE_TERMINATED = new WFStatus(PROCESS, 4, "终止");
	public static final WFStatus PROCESS_INSTANCE_COMPLETED = new WFStatus(PROCESS, 5, "完成");

	// ---- activity instance ----
	public static final WFStatus ACTIVITY_INSTANCE_INITIALIZED = new WFStatus(ACTIVITY, 21, "初始化");
	public static final WFStatus ACTIVITY_INSTANCE_RUNNING = new WFStatus(ACTIVITY, 22, "运行中");
	public static final WFStatus ACTIVITY_INSTANCE_CANCELED = new WFStatus(ACTIVITY, 23, "取消");
	public static final WFStatus ACTIVITY_INSTANCE_COMPLETED = new WFStatus(ACTIVITY, 24, "完成");
	public static final WFStatus ACTIVITY_INSTANCE_SUSPENDED = new WFStatus(ACTIVITY, 25, "挂起");
	public static final WFStatus ACTIVITY_INSTANCE_REJECTED = new WFStatus(ACTIVITY, 26, "退回");

	// ---- workitem ----
	public static final WFStatus WORKITEM_BEFOREINIT = new WFStatus(WORKITEM, 10, "未开始");
	public static final WFStatus WORKITEM_INITIALIZED = new WFStatus(WORKITEM, 11, "初始化");
	public static final WFStatus WORKITEM_RUNNING = new WFStatus(WORKITEM, 12, "运行中");
	public static final WFStatus WORKITEM_CANCELED = new WFStatus(WORKITEM, 13, "取消");
	public static final WFStatus WORKITEM_COMPLETED = new WFStatus(WORKITEM, 14, "完成");
	public static final WFStatus WORKITEM_SUSPENDED = new WFStatus(WORKITEM, 15, "挂起");
	public static final WFStatus WORKITEM_REJECTED = new WFStatus(WORKITEM, 16, "退回");

	// ---- signal ----
	public static final WFStatus SIGNAL_ACTIVE = new WFStatus(SIGNAL, 31, "有效");
	public static final WFStatus SIGNAL_CANCELED = new WFStatus(SIGNAL, 32, "取消");
	public static final WFStatus SIGNAL_COMPLETED = new WFStatus(SIGNAL, 33, "完成");

	// ---- action-log types (T_WF_ACTION_LOG.ACTION_TYPE) ----
	public static final WFStatus ACTION_LOG_PROCESS = new WFStatus(ACTION_LOG, 41, "流程实例");
	public static final WFStatus ACTION_LOG_ACTIVITY = new WFStatus(ACTION_LOG, 42, "节点实例");
	public static final WFStatus ACTION_LOG_WORKITEM = new WFStatus(ACTION_LOG, 43, "工作项");

	// ---- workitem transact types (T_WF_WORKITEM.TRANSACT_TYPE, 0 = normal) ----
	public static final WFStatus TRANSACT_TYPE_REDIRECT = new WFStatus(TRANSACT_TYPE, 1, "转办");

	/** Allowed transitions: "from>to" keys. */
	private static final Set transitions = new HashSet();

	static {
		// A process runs once started; it can be suspended and resumed while running, and it
		// ends completed or terminated.
		allow(PROCESS_INSTANCE_INITIALIZED, new WFStatus[] { PROCESS_INSTANCE_RUNNING,
				PROCESS_INSTANCE_TERMINATED, PROCESS_INSTANCE_COMPLETED });
		allow(PROCESS_INSTANCE_RUNNING, new WFStatus[] { PROCESS_INSTANCE_SUSPENDED,
				PROCESS_INSTANCE_TERMINATED, PROCESS_INSTANCE_COMPLETED });
		allow(PROCESS_INSTANCE_SUSPENDED, new WFStatus[] { PROCESS_INSTANCE_RUNNING,
				PROCESS_INSTANCE_TERMINATED });

		// An open activity (initialized or running) can start, complete, be suspended, cancelled
		// or sent back. A running one may be started again (free dispatch starts it once per
		// workitem) and recalled while still running. Resume returns a suspended one to its
		// earlier state; recall reopens a completed one.
		allow(ACTIVITY_INSTANCE_INITIALIZED, new WFStatus[] { ACTIVITY_INSTANCE_RUNNING,
				ACTIVITY_INSTANCE_COMPLETED, ACTIVITY_INSTANCE_SUSPENDED,
				ACTIVITY_INSTANCE_CANCELED, ACTIVITY_INSTANCE_REJECTED });
		allow(ACTIVITY_INSTANCE_RUNNING, new WFStatus[] { ACTIVITY_INSTANCE_RUNNING,
				ACTIVITY_INSTANCE_COMPLETED, ACTIVITY_INSTANCE_SUSPENDED,
				ACTIVITY_INSTANCE_CANCELED, ACTIVITY_INSTANCE_REJECTED });
		allow(ACTIVITY_INSTANCE_SUSPENDED, new WFStatus[] { ACTIVITY_INSTANCE_INITIALIZED,
				ACTIVITY_INSTANCE_RUNNING, ACTIVITY_INSTANCE_CANCELED });
		allow(ACTIVITY_INSTANCE_COMPLETED, new WFStatus[] { ACTIVITY_INSTANCE_RUNNING });

		// A workitem is claimed (running) and completed; an open one can be suspended,
		// cancelled or sent back. Resume returns a suspended one to its earlier state; recall
		// reopens a completed one.
		allow(WORKITEM_BEFOREINIT, new WFStatus[] { WORKITEM_INITIALIZED, WORKITEM_CANCELED });
		allow(WORKITEM_INITIALIZED, new WFStatus[] { WORKITEM_BEFOREINIT, WORKITEM_RUNNING,
				WORKITEM_COMPLETED, WORKITEM_SUSPENDED, WORKITEM_CANCELED, WORKITEM_REJECTED });
		allow(WORKITEM_RUNNING, new WFStatus[] { WORKITEM_BEFOREINIT, WORKITEM_COMPLETED,
				WORKITEM_SUSPENDED, WORKITEM_CANCELED, WORKITEM_REJECTED });
		allow(WORKITEM_SUSPENDED, new WFStatus[] { WORKITEM_INITIALIZED, WORKITEM_RUNNING,
				WORKITEM_CANCELED });
		allow(WORKITEM_COMPLETED, new WFStatus[] { WORKITEM_RUNNING });
	}

	private final int kind;
	private final int value;
	private final String name;

	private WFStatus(int kind, int value, String name) {
		this.kind = kind;
		this.value = value;
		this.name = name;
		if (kind != TRANSACT_TYPE) {
			statuses.put(new Integer(value), this);
		}
	}

	private static void allow(WFStatus from, WFStatus[] to) {
		for (int i = 0; i < to.length; i++) {
			transitions.add(from.value + ">" + to[i].value);
		}
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	/**
	 * The status or action-log type with this value, or null when there is none.
	 */
	public static WFStatus getStatus(int value) {
		return (WFStatus) statuses.get(new Integer(value));
	}

	/**
	 * Checks the change from the status value <code>from</code> to <code>to</code> and returns the
	 * new value.
	 * 
	 * @throws WFException when the change is not allowed
	 */
	public static int changeTo(int from, WFStatus to) throws WFException {
		return changeTo(from, to, null);
	}

	/**
	 * As changeTo(int, WFStatus); with multi-terminal dispatch a completed activity instance may
	 * be completed again (each terminal's workitem completes it).
	 */
	public static int changeTo(int from, WFStatus to, String dispatchType) throws WFException {
		if (to == null) {
			throw new WFException("未知的目标状态，当前状态为:" + from);
		}
		if (transitions.contains(from + ">" + to.value)) {
			return to.value;
		}
		if (from == ACTIVITY_INSTANCE_COMPLETED.value && to == ACTIVITY_INSTANCE_COMPLETED
				&& WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL.getValue().equals(dispatchType)) {
			return to.value;
		}
		WFStatus current = getStatus(from);
		throw new WFException("状态不能从" + (current == null ? String.valueOf(from) : current.name + "(" + from + ")")
				+ "变为" + to.name + "(" + to.value + ")");
	}
}
