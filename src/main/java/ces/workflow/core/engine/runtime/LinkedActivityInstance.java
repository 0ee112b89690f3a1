/*
 * Wraps one WFActivityInstance as a vertex of an in-memory graph, with growable arrays for
 * incoming and outgoing MarkedSignal edges and neighbour vertices. The status moves in setActive,
 * setInit, cancel, roolback, start and complete change only the wrapped instance's status in
 * memory. store or storeRollBack later writes the difference by comparing against oldStatus, the
 * status as loaded or last written. start looks up the activity definition and invokes its
 * application, and for an automatic finish mode it completes the activity in the same call. A
 * vertex built from an id alone has no wrapped instance.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.status.WFStatus;

import java.util.Date;

public class LinkedActivityInstance {
	/**
	 * Null when built by the id-only constructor. store, storeRollBack and cancel then skip it,
	 * and the package, version, process, thread and ignore-flag accessors throw a
	 * RuntimeException.
	 */
	private WFActivityInstance activityInstance;

	/**
	 * Each count is the filled prefix of its array. Each capacity tracks its array's length,
	 * starting at 5 and growing in steps of 5.
	 */
	private int preSignalCount = 0;

	private int preVerticesCount = 0;

	private int nextSignalCount = 0;

	private int nextVerticesCount = 0;

	private int preSignalCapacity = 5;

	private int preVerticesCapacity = 5;

	private int nextSignalCapacity = 5;

	private int nextVerticesCapacity = 5;

	private MarkedSignal preSignals[] = new MarkedSignal[5];

	private LinkedActivityInstance preVertices[] = new LinkedActivityInstance[5];

	private long id;

	/**
	 * Status as loaded or as last written by store; a current status that differs from it is what
	 * makes store write.
	 */
	private int oldStatus;

	private MarkedSignal nextSignals[] = new MarkedSignal[5];

	private LinkedActivityInstance nextVertices[] = new LinkedActivityInstance[5];

	/**
	 * Set by the two-argument constructor, so the first store creates the instance instead of
	 * updating it, and clears this flag.
	 */
	private boolean isnew = false;

	/**
	 * Set only by setIgnoreFlag, so an instance whose status has not moved is still written when
	 * the ignore flag changed.
	 */
	private boolean changed = false;

	public long getId() {
		return id;
	}

	// ******************构造器*****************************//

	protected LinkedActivityInstance(WFActivityInstance activityInstance,
			boolean isnew) {
		this.activityInstance = activityInstance;
		this.oldStatus = activityInstance.status;
		this.id = this.activityInstance.getId();
		this.isnew = isnew;
	}

	protected LinkedActivityInstance(WFActivityInstance activityInstance) {
		this.activityInstance = activityInstance;
		this.oldStatus = activityInstance.status;
		this.id = this.activityInstance.getId();
	}

	protected LinkedActivityInstance(long id) {
		this.id = id;
	}

	protected void addPreSignal(MarkedSignal signal) {
		// Example: with 5 signals held, the sixth call sees 5 >= 5, raises capacity to 10, copies
		// the 5 entries and puts the new one at index 5.
		if (preSignalCount >= preSignalCapacity) {
			preSignalCapacity += 5;
			MarkedSignal[] oldSignal = preSignals;
			preSignals = new MarkedSignal[preSignalCapacity];
			System.arraycopy(oldSignal, 0, preSignals, 0, oldSignal.length);

		}
		preSignals[preSignalCount++] = signal;
	}

	protected void addNextSignal(MarkedSignal signal) {
		if (nextSignalCount >= nextSignalCapacity) {
			nextSignalCapacity += 5;
			MarkedSignal[] oldSignal = nextSignals;
			nextSignals = new MarkedSignal[nextSignalCapacity];
			System.arraycopy(oldSignal, 0, nextSignals, 0, oldSignal.length);

		}
		nextSignals[nextSignalCount++] = signal;
	}

	/**
	 * Grows by the same rule as addPreSignal, 5 slots at a time.
	 */
	protected void addNextVertices(LinkedActivityInstance vertices) {
		if (nextVerticesCount >= nextVerticesCapacity) {
			nextVerticesCapacity += 5;
			LinkedActivityInstance[] oldVertices = nextVertices;
			nextVertices = new LinkedActivityInstance[nextVerticesCapacity];
			System.arraycopy(oldVertices, 0, nextVertices, 0,
					oldVertices.length);
		}
		nextVertices[nextVerticesCount++] = vertices;
	}

	protected void addPreVertices(LinkedActivityInstance vertices) {
		if (preVerticesCount >= preVerticesCapacity) {
			preVerticesCapacity += 5;
			LinkedActivityInstance[] oldVertices = preVertices;
			preVertices = new LinkedActivityInstance[preVerticesCapacity];
			System.arraycopy(oldVertices, 0, preVertices, 0, oldVertices.length);
		}
		preVertices[preVerticesCount++] = vertices;
	}

	protected void setActive() {
		activityInstance.status = WFStatus.ACTIVITY_INSTANCE_RUNNING.getValue();
	}

	protected void setInit() {
		activityInstance.status = WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue();
	}

	protected void cancel() {
		// Only the first incoming signal whose source instance id equals this vertex's id is
		// canceled; other incoming signals keep their status.
		for (int i = 0; i < this.getPreSignalCount(); i++) {
			if (getPreSignal(i).getSignal().getFromActivityInstanceId() == this
					.getId()) {
				getPreSignal(i).cancel();
				break;
			}
		}
		// Guarded because an id-only vertex has no wrapped instance; the signal loop above still
		// runs for it.
		if (activityInstance != null)
			activityInstance.status = WFStatus.ACTIVITY_INSTANCE_CANCELED
					.getValue();
	}

	protected void roolback() {
		activityInstance.status = WFStatus.ACTIVITY_INSTANCE_REJECTED.getValue();
	}

	protected void start(ContextMap context) throws WFException {
		// WFStatus.changeTo derives the new status from the current one. It is written before the
		// definition lookup, so a missing definition leaves the in-memory status already changed.
		int newStatus = WFStatus.changeTo(activityInstance.status,
				WFStatus.ACTIVITY_INSTANCE_RUNNING);
		activityInstance.status = newStatus;
		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(activityInstance.packageId,
						activityInstance.packageVersion,
						activityInstance.processId,
						activityInstance.getActivityId());
		if (activity == null)
			throw new WFException(
					"WF_0018:节点没有找到！packageid = "
							+ activityInstance.packageId
							+ ";version = "
							+ activityInstance.packageVersion
							+ ";processId = "
							+ activityInstance.processId
							+ ";activityId = "
							+ activityInstance.getActivityId());
		// The application runs before the finish-mode check, so an automatic activity runs it and
		// then completes in the same call.
		activityInstance.invokeApplication(context);
		// 这里需要自动完成
		if (WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(
				activity.getFinishMode())) {
			// The context user is set to String.valueOf(Integer.MIN_VALUE) before open workitems
			// are canceled and the activity is completed.
			context.setCurrentUserId(String.valueOf(Integer.MIN_VALUE));
			activityInstance.cancelAllWorkitems(context);
			complete(context);
		}
	}

	protected void complete(ContextMap context) throws WFException {
		int newStatus = WFStatus.changeTo(activityInstance.status,
				WFStatus.ACTIVITY_INSTANCE_COMPLETED);
		activityInstance.status = newStatus;
		// The completion time is set before the runner call, so the runner receives both the new
		// status and the time.
		activityInstance.completedTime = new java.util.Date();
		WorkflowRunner.completeActivityNotCommited(activityInstance, context);
	}

	protected int getPreSignalCount() {
		return preSignalCount;
	}

	protected MarkedSignal getPreSignal(int i) {
		return preSignals[i];
	}

	protected MarkedSignal getNextSignal(int i) {
		return nextSignals[i];
	}

	protected LinkedActivityInstance getNextVertices(int i) {
		return nextVertices[i];
	}

	protected LinkedActivityInstance getPreVertices(int i) {
		return preVertices[i];
	}

	protected int getNextSignalCount() {
		return nextSignalCount;
	}

	protected int getNextVerticesCount() {
		return nextVerticesCount;
	}

	protected int getPreVerticesCount() {
		return preVerticesCount;
	}

	protected void store(ContextMap context) throws WFException {
		if (activityInstance == null)
			return;
		// A new instance is created once and the method returns after recording the created
		// status in oldStatus. A later store therefore compares against the persisted status.
		if (this.isnew) {
			activityInstance.create();
			this.oldStatus = activityInstance.status;
			this.changed = false;
			this.isnew = false;
			return;
		}

		// A status change back to INITIALIZED or RUNNING goes through setInit with the context and
		// leaves the changed flag as it is. Any other new status is stored directly.
		if (oldStatus != activityInstance.status) {
			if (activityInstance.status == WFStatus.ACTIVITY_INSTANCE_INITIALIZED
					.getValue()
					|| activityInstance.status == WFStatus.ACTIVITY_INSTANCE_RUNNING
							.getValue()) {
				activityInstance.setInit(context);
				this.oldStatus = activityInstance.status;
			} else {
				// Workitems are canceled only when leaving INITIALIZED or RUNNING, for example
				// RUNNING to COMPLETED, and before the row is written.
				if (oldStatus == WFStatus.ACTIVITY_INSTANCE_RUNNING.getValue()
						|| oldStatus == WFStatus.ACTIVITY_INSTANCE_INITIALIZED
								.getValue())
					activityInstance.cancelAllWorkitems(context);
				activityInstance.store();
				oldStatus = activityInstance.status;
				changed = false;
			}
		} else {
			// When the status is unchanged, a write happens only if setIgnoreFlag marked the
			// instance changed.
			if (changed) {
				activityInstance.store();
				oldStatus = activityInstance.status;
				changed = false;
			}
		}

	}

	/**
	 * 回退时使用，与 store 相同，但恢复初始状态时调用 setInitRollBack
	 * 
	 * @param context
	 * @throws WFException
	 */
	protected void storeRollBack(ContextMap context) throws WFException {
		if (activityInstance == null)
			return;
		if (this.isnew) {
			activityInstance.create();
			this.oldStatus = activityInstance.status;
			this.changed = false;
			this.isnew = false;
			return;
		}

		if (oldStatus != activityInstance.status) {
			if (activityInstance.status == WFStatus.ACTIVITY_INSTANCE_INITIALIZED
					.getValue()
					|| activityInstance.status == WFStatus.ACTIVITY_INSTANCE_RUNNING
							.getValue()) {
				activityInstance.setInitRollBack(context);
				this.oldStatus = activityInstance.status;
			} else {
				if (oldStatus == WFStatus.ACTIVITY_INSTANCE_RUNNING.getValue()
						|| oldStatus == WFStatus.ACTIVITY_INSTANCE_INITIALIZED
								.getValue())
					activityInstance.cancelAllWorkitems(context);
				activityInstance.store();
				oldStatus = activityInstance.status;
				changed = false;
			}
		} else {
			if (changed) {
				activityInstance.store();
				oldStatus = activityInstance.status;
				changed = false;
			}
		}
	}

	/**
	 * 下面的几个方法是节点的几个属性方法
	 */
	public String getActivityId() {
		return activityInstance.getActivityId();
	}

	public java.util.Date getDeadline() {
		return activityInstance.getDeadline();
	}

	public String getPerformerIds() {
		return activityInstance.getPerformerIds();
	}

	public long getProcessInstanceId() {
		return activityInstance.getProcessInstanceId();
	}

	public java.util.Date getCompletedTime() {
		return activityInstance.completedTime;
	}

	public java.util.Date getCreatedTime() {
		return activityInstance.createdTime;
	}

	public int getStatus() {
		return activityInstance.status;
	}

	/**
	 * 下面的几个方法用于取得版本号，包号，流程号等属性
	 */
	protected String getPackageId() {
		if (activityInstance == null)
			throw new RuntimeException("不能获得包号！");
		return activityInstance.packageId;
	}

	protected String getPackageVersion() {
		if (activityInstance == null)
			throw new RuntimeException("不能获得包版本号！");
		return activityInstance.packageVersion;
	}

	protected String getProcessId() {
		if (activityInstance == null)
			throw new RuntimeException("不能获得流程号！");
		return activityInstance.processId;
	}

	protected void setIgnoreFlag(String ignoreFlag) {
		if (activityInstance == null)
			throw new RuntimeException("不能设置忽略标志！");
		changed = true;
		activityInstance.setIgnoreFlag(ignoreFlag);
	}

	protected int getThreadId() {
		if (activityInstance == null)
			throw new RuntimeException("不能获得进程号！");
		return activityInstance.getThreadId();
	}
}
