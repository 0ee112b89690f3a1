/*
 * Records a persistent signal passed from one activity instance to another within a process
 * instance, carrying source and target activity ids, a thread id, an integer value and an ignore
 * flag. Its status moves between active, completed and canceled. cancel, ignore, active, reActive
 * and complete each set the status and store the signal at once. store() inserts the row when the
 * id is zero and updates it otherwise, so a signal gets its id on its first store.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.status.WFStatus;

public final class WFSignal extends AbstractRuntimeEntity {
	protected long id;
	protected long processInstanceId;
	protected long fromActivityInstanceId;
	protected long toActivityInstanceId;
	protected int threadId;
	
	protected String fromActivityId;
	protected String toActivityId;
	
	protected int value;
	protected int status;
	protected String ignoreFlag;
	
	/**
	 * Restores a signal with all fields supplied, without storing it.
	 */
	protected WFSignal(long id, long processInstanceId,long fromActivityInstanceId,long toActivityInstanceId, int threadId, String ignoreFlag, int status,
			String from, String to, int value) {
		super();
		this.id = id;
		this.processInstanceId = processInstanceId;
		this.threadId = threadId;
		this.fromActivityId = from;
		this.toActivityId = to;
		this.fromActivityInstanceId = fromActivityInstanceId;
		this.toActivityInstanceId = toActivityInstanceId;
		this.status =status;
		this.value = value;
		this.ignoreFlag=ignoreFlag;

	}
	
	/**
	 * Builds the runtime signal from the persisted model, copying every column.
	 */
	public WFSignal(ces.workflow.core.dao.model.WFSignal signal)
	{
		this.id = signal.getId();
		this.processInstanceId = signal.getProcessInstanceId();
		this.threadId = signal.getThreadId();
		this.fromActivityId = signal.getFromActivityId();
		this.toActivityId = signal.getToActivityId();
		this.fromActivityInstanceId = signal.getFromActivityInstanceId();
		this.toActivityInstanceId = signal.getToActivityInstanceId();
		this.status = signal.getStatus();
		this.value = signal.getValue();
		this.ignoreFlag = signal.getIgnoreFlag();
		this.fromActivityId = signal.getFromActivityId();
		this.fromActivityInstanceId = signal.getFromActivityInstanceId();
	}
	/**
	 * Creates a new signal from a source activity; it is made active and stored immediately, so it
	 * already has an id when the constructor returns. The target instance id stays 0 until
	 * complete() records one.
	 */
	protected WFSignal(long processInstanceId,long fromActivityInstanceId, int threadId, String ignoreFlag,
			String from, String to, int value) throws WFException {
		super();
		this.fromActivityInstanceId = fromActivityInstanceId;
		this.processInstanceId = processInstanceId;
		this.threadId = threadId;
		this.fromActivityId = from;
		this.toActivityId=to; 
		this.value = value;
		this.ignoreFlag=ignoreFlag;
		this.status = WFStatus.SIGNAL_ACTIVE.getValue();
		this.active();
	}


	/**
	 * The copy has id 0, so its first store inserts a separate row with a fresh id; the copy
	 * itself is not stored here.
	 */
	protected WFSignal cloneSignal(){
		WFSignal signal =new WFSignal(0,processInstanceId,fromActivityInstanceId,toActivityInstanceId, threadId,ignoreFlag, status, fromActivityId, toActivityId,value);
		return signal;
	}
	


	
	@Override
	protected void store() throws WFException {
		// Generates the id before create(); create() sees a nonzero id and does not generate a
		// second one.
		if(this.id==0){
			this.id=IdGeneration.generateId(this.getClass());
			create();
		}else
			update();
	}

	public String getFromActivityId() {
		return fromActivityId;
	}

	public void setFromActivityId(String fromActivityId) {
		this.fromActivityId = fromActivityId;
	}

	public void setFromActivityInstanceId(long fromActivityInstanceId) {
		this.fromActivityInstanceId = fromActivityInstanceId;
	}

	public long getFromActivityInstanceId() {
		return fromActivityInstanceId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) { 
		this.id = id;
	}

	public long getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public int getThreadId() {
		return threadId; 
	}

	public String getToActivityId() {
		return toActivityId;
	}

	public void setToActivityId(String toActivityId) {
		this.toActivityId = toActivityId;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getStatus() {  
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getToActivityInstanceId() {
		return toActivityInstanceId;
	}

	public void setToActivityInstanceId(long toActivityInstanceId) {
		this.toActivityInstanceId = toActivityInstanceId;
	}
	protected void cancel() throws WFException {
		setStatus(WFStatus.SIGNAL_CANCELED.getValue());
		store();
	}
	
	/**
	 * Ignoring marks the signal completed like complete(), but leaves the target activity instance
	 * id unchanged.
	 */
	protected void ignore() throws WFException{
		setStatus(WFStatus.SIGNAL_COMPLETED.getValue());
		store();
	}

	protected void active() throws WFException {
		setStatus(WFStatus.SIGNAL_ACTIVE.getValue());
		store();
	}
	
	/**
	 * Clearing the target instance id to 0 lets the signal be consumed again, by a different
	 * target activity instance.
	 */
	protected void reActive() throws WFException{
		setStatus(WFStatus.SIGNAL_ACTIVE.getValue());
		this.setToActivityInstanceId(0);
		store();
	}

	/**
	 * Records the activity instance that consumed the signal, together with the completed status,
	 * in a single store.
	 */
	protected void complete(long toActivityInstanceId) throws WFException{
		this.toActivityInstanceId = toActivityInstanceId;
		setStatus(WFStatus.SIGNAL_COMPLETED.getValue());
		store();
	}

	public String getIgnoreFlag() {
		return ignoreFlag;
	}

	public void setIgnoreFlag(String ignoreFlag) {
		this.ignoreFlag = ignoreFlag;
	}

	/* (non-Javadoc)
	 * @see ces.workflow.core.engine.runtime.AbstractRuntimeEntity#update()
	 */
	protected void update() throws WFDBException {
		WorkflowContext.getRuntimeDaoFactory().getSignalAccess().update(this);
			
	}

	/* (non-Javadoc)
	 * @see ces.workflow.core.engine.runtime.AbstractRuntimeEntity#create()
	 */
	protected void create() throws WFDBException {
		if(this.id==0)
			this.id=IdGeneration.generateId(this.getClass());
		WorkflowContext.getRuntimeDaoFactory().getSignalAccess().create(this);
	}
}
