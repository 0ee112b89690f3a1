/*
 * Builds an in-memory graph of one process instance, with activity instances as vertices and
 * routing signals as edges, and uses it to create instances and signals, answer lookups, and run
 * rollback, roll-back-to and retreat. The constructor loads the activity and signal lists from the
 * runtime DAOs and wraps every signal in a MarkedSignal. init then links each signal, and
 * getLinkedActivityInstance creates vertices on demand. The walks change signal and vertex state
 * in memory, and store or storeRollBack then writes every signal followed by every vertex. The
 * ContextMap temp list serves as a visited set shared by the recursive walks, and each public
 * operation clears it before and after use.
 */
package ces.workflow.core.engine.runtime;

import ces.coral.dbo.DBHandle;
import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.ActivityInstance;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.status.WFStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RouteCacheGraph{
	/**
	 * Activity instances of the process, searched by id and by activity id; createActivityInstance
	 * appends to it.
	 */
	private List activityList;//活动实例
	/**
	 * Holds MarkedSignal objects once the constructor has run, although the DAO fills it with
	 * WFSignal.
	 */
	private List signalList;//路由
	/**
	 * LinkedActivityInstance wrappers; getLinkedActivityInstance reuses an entry with the same id,
	 * while createActivityInstance appends without checking.
	 */
	private List vertices = new ArrayList();//链表
	/**
	 * Loaded lazily by getAttributeByProcessInstance and stays null when no table name is defined,
	 * so each later call queries again.
	 */
	private List attributeInstanceList;

	private long processInstanceId;//流程实例
	private String packageId;
	private String packageVersion;
	private String processId;
	private Log log = LogFactory.getLog(this.getClass());
	/**
	 * Delegates with isFullData true, so the full signal and activity lists are loaded.
	 */
	protected RouteCacheGraph(WFProcessInstance processInstance) throws WFException {
		this( processInstance.packageId, processInstance.packageVersion, processInstance.processId, processInstance.id, true);
	}

	protected RouteCacheGraph(String packageId, String packageVersion, String processId, long id) throws WFException {
		this(packageId, packageVersion, processId, id, true);
	}
	/**
	 * Keys the graph on the process instance that owns the given activity instance.
	 */
	protected RouteCacheGraph(WFActivityInstance activityInstance) throws WFException {
		this( activityInstance.packageId, activityInstance.packageVersion, activityInstance.processId, activityInstance.getProcessInstanceId(), true);
	}
	protected RouteCacheGraph(WFActivityInstance activityInstance, boolean isFullData) throws WFException {
		this( activityInstance.packageId, activityInstance.packageVersion, activityInstance.processId, activityInstance.getProcessInstanceId(), isFullData);
	}
	/**
	 * With isFullData the lists come from getUsefulActivityByProcess and
	 * getNotCancelSignalByProcess, otherwise from the active-only queries.
	 */
	protected RouteCacheGraph(String packageId, String packageVersion, String processId, long id, boolean isFullData) throws WFException {
		log.debug("缓存对象被创建！"+System.currentTimeMillis());
		this.packageId = packageId;
		this.packageVersion = packageVersion;
		this.processId = processId;
		processInstanceId = id;
		if(isFullData){
			activityList = RuntimeDaoFactory.getInstance().getActivityInstanceAccess().getUsefulActivityByProcess(processInstanceId);
			signalList = RuntimeDaoFactory.getInstance().getSignalAccess().getNotCancelSignalByProcess(processInstanceId);
		}else{
			activityList = RuntimeDaoFactory.getInstance().getActivityInstanceAccess().getActiveActivityByProcess(processInstanceId);
			signalList = RuntimeDaoFactory.getInstance().getSignalAccess().getAllActiveSignalByProcess(processInstanceId);
		}
		// Replaces each WFSignal in place with a MarkedSignal; every later cast to MarkedSignal
		// depends on this pass running before init.
		for(int i = 0; i<signalList.size(); i++){
			MarkedSignal signal = new MarkedSignal((WFSignal)signalList.get(i)); 
			signalList.set(i, signal);
		}
		init();
		log.debug("缓存对象创建完毕！"+System.currentTimeMillis());
	}

	/**
	 * Links every loaded signal into the graph, which creates the vertices at its endpoints as a
	 * side effect.
	 */
	private void init()throws WFException {
		MarkedSignal signal = null;
		for(int i = 0; i<signalList.size(); i++){
			signal = (MarkedSignal)signalList.get(i);
			addPath(signal);
		}
	}
	/**
	 * Linear scan of activityList; returns null when no instance has the id.
	 */
	private WFActivityInstance getActivityInstance(long activityInstanceId){
		for(int i = 0; i<activityList.size(); i++){
			if(((WFActivityInstance)activityList.get(i)).getId()==activityInstanceId){
				return (WFActivityInstance)activityList.get(i);
			}
		}
		return null;
	}

	/**
	 * Id 0 means the signal has no endpoint yet and yields null. A positive id gets a vertex only
	 * if activityList holds that instance, otherwise null and nothing is added. A negative id gets
	 * a vertex with no backing instance. Example: a signal from 101 to -5 wraps instance 101 if it
	 * is loaded and creates a bare vertex -5.
	 */
	protected LinkedActivityInstance getLinkedActivityInstance(long id){
		if(id==0){
			return null;
		}
		for(int i = 0; i<vertices.size(); i++){
			if(((LinkedActivityInstance)vertices.get(i)).getId()==id){
				return (LinkedActivityInstance)vertices.get(i);
			}
		}
		LinkedActivityInstance la;
		if(id>0){
			WFActivityInstance a = getActivityInstance( id );
			if(a == null){
				return null;
			}
			la = new LinkedActivityInstance( a );
		}else{
			la = new LinkedActivityInstance( id);
		}
		vertices.add( la );
		return la;
	}
	/**
	 * When flagIsNew is true, a new instance is built with the given id. Otherwise the instance
	 * found by activity id and thread in the context cache is reused, and it is still appended to
	 * activityList. Either way it gets a deadline, initialized status and initActivity, and is
	 * added as a new vertex.
	 */
	protected LinkedActivityInstance createActivityInstance( long id, String packageId, String packageVersion, String processId, Activity activity, int threadId, String ignoreFlag, ContextMap context, boolean flagIsNew ) throws WFException{
		// Copies the process instance summary into the context once, so later instances in the
		// same context reuse it.
		if(context.getSummary() == null){
			context.setSummary(WorkflowContext.getEngineInstance().getProcessInstance(processInstanceId).getSummary());
		}
		WFActivityInstance activityInstance = flagIsNew?new WFActivityInstance( packageId, packageVersion, activity.getId(), 0, processId, processInstanceId, threadId, 0, context.getSummary()):context.getCache().getActivityInstanceByActivity( activity.getId(), threadId );
		if(flagIsNew){
			activityInstance.setIgnoreFlag(ignoreFlag);
			activityInstance.setCreatedTime(new Date());
			activityInstance.id = id;
		}
		activityList.add( activityInstance );
		Activity act = WorkflowContext.getDefineServiceInstance().getActivity(activityInstance.getPackageId(), activityInstance.getPackageVersion(), activityInstance.getProcessId(), activityInstance.getActivityId());
		// deadline is the end of the third working day after creation, taken from the system calendar
		if(act.getDeadline() != null){
		    java.sql.Date createTime = new java.sql.Date(activityInstance.createdTime.getTime());
			String startData = createTime.toString().substring(0,10);
			DBHandle dbh = new DBHandle("system");
			// Dates flagged '1' that fall strictly after the creation day are read in ascending
			// order. The third row becomes the deadline, and with fewer than three rows lDate
			// stays empty and the WorkingDayCalculator result is used instead.
			String sql = "select to_char(calendar_date,'yyyy-mm-dd') ldate from t_sys_calendar where flag = '1' and  calendar_date > to_date('"+startData.substring(0,10)+"','yyyy-mm-dd') order by calendar_date asc";
			java.util.Vector datas = dbh.select(sql);
			String lDate = "";
			if(datas!=null&&datas.size()>2){
			   lDate = ((String[])datas.get(2))[0];
			}
		   if(lDate!=null&&!"".equals(lDate)){
		      // The Date constructor takes years since 1900 and a zero-based month, so the
		      // yyyy-mm-dd parts are shifted before the time is set to 23:59:59.
		      int year = Integer.parseInt(lDate.substring(0,4))-1900;
			  int month = Integer.parseInt(lDate.substring(5,7))-1;
			  int day = Integer.parseInt(lDate.substring(8,10));
			  activityInstance.setDeadline(new Date(year,month,day,23,59,59));
		   }else{
			    activityInstance.setDeadline(new Date(new WorkingDayCalculator().getLimitTime(act.getDeadline().getDeadlineCondition())));
		    }
		}
		// A configured limit overrides any deadline set above and counts from the current time,
		// not from createdTime. Example: unit HOUR and count "8" give now plus eight hours. Any
		// other unit leaves the calendar untouched, so the deadline becomes now, and a non-numeric
		// count throws NumberFormatException.
		if(act.getLimitUnit()!=null&&act.getLimitUnit().trim().length()>0&&act.getLimitCount()!=null&&act.getLimitCount().trim().length()>0){
			Calendar calendar=Calendar.getInstance();
			int limitCount=Integer.parseInt(act.getLimitCount());
			if("DAY".equalsIgnoreCase(act.getLimitUnit())){
				calendar.add(Calendar.DATE, limitCount);
			}
			if("MONTH".equalsIgnoreCase(act.getLimitUnit())){
				calendar.add(Calendar.MONTH, limitCount);
			}
			if("HOUR".equalsIgnoreCase(act.getLimitUnit())){
				calendar.add(Calendar.HOUR_OF_DAY, limitCount);
			}
			activityInstance.setDeadline(calendar.getTime());
		}

		activityInstance.status = WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue();
		WorkflowRunner.initActivity(activityInstance, context);
		LinkedActivityInstance lai = new LinkedActivityInstance(activityInstance , flagIsNew);
		vertices.add( lai );
		return lai;
	}
	/**
	 * Always builds a fresh instance from an activity id string and marks its vertex as new;
	 * otherwise it follows the same deadline and initialization steps as the overload above.
	 */
	protected LinkedActivityInstance createActivityInstance( long id, String packageId, String packageVersion, String processId, String activityId, int threadId, String ignoreFlag, ContextMap context) throws WFException{
		if(context.getSummary() == null){
			context.setSummary(WorkflowContext.getEngineInstance().getProcessInstance(processInstanceId).getSummary());
		}
		WFActivityInstance activityInstance = new WFActivityInstance( packageId, packageVersion, activityId, 0, processId, processInstanceId, threadId, 0, context.getSummary());
		activityInstance.setIgnoreFlag(ignoreFlag);
		activityInstance.setCreatedTime(new Date());
		activityInstance.id = id;
	    activityList.add( activityInstance );
	    
	    Activity act = WorkflowContext.getDefineServiceInstance().getActivity(activityInstance.getPackageId(), activityInstance.getPackageVersion(), activityInstance.getProcessId(), activityInstance.getActivityId());
		// deadline is the end of the third working day after creation, taken from the system calendar
	   if(act.getDeadline() != null){
		    java.sql.Date createTime = new java.sql.Date(activityInstance.createdTime.getTime());
			String startData = createTime.toString().substring(0,10);
			DBHandle dbh = new DBHandle("system");
			String sql = "select to_char(calendar_date,'yyyy-mm-dd') ldate from t_sys_calendar where flag = '1' and  calendar_date > to_date('"+startData.substring(0,10)+"','yyyy-mm-dd') order by calendar_date asc";
			java.util.Vector datas = dbh.select(sql);
			String lDate = "";
			if(datas!=null&&datas.size()>2){
			   lDate = ((String[])datas.get(2))[0];
			}
		   if(lDate!=null&&!"".equals(lDate)){
		      int year = Integer.parseInt(lDate.substring(0,4))-1900;
			  int month = Integer.parseInt(lDate.substring(5,7))-1;
			  int day = Integer.parseInt(lDate.substring(8,10));
			  activityInstance.setDeadline(new Date(year,month,day,23,59,59));
		   }else{
			    activityInstance.setDeadline(new Date(new WorkingDayCalculator().getLimitTime(act.getDeadline().getDeadlineCondition())));
		    }
		}
		if(act.getLimitUnit()!=null&&act.getLimitUnit().trim().length()>0&&act.getLimitCount()!=null&&act.getLimitCount().trim().length()>0){
			Calendar calendar=Calendar.getInstance();
			int limitCount=Integer.parseInt(act.getLimitCount());
			if("DAY".equalsIgnoreCase(act.getLimitUnit())){
				calendar.add(Calendar.DATE, limitCount);
			}
			if("MONTH".equalsIgnoreCase(act.getLimitUnit())){
				calendar.add(Calendar.MONTH, limitCount);
			}
			if("HOUR".equalsIgnoreCase(act.getLimitUnit())){
				calendar.add(Calendar.HOUR_OF_DAY, limitCount);
			}
			activityInstance.setDeadline(calendar.getTime());
		}
		activityInstance.status = WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue();
		WorkflowRunner.initActivity(activityInstance, context);
		LinkedActivityInstance lai = new LinkedActivityInstance(activityInstance , true);
		vertices.add( lai );
		return lai;
	}
	/**
	 * Only value 2 resolves a target instance id, through getMarkedId, which returns an existing
	 * target or a new negative id. Other values get target 0, so addPath leaves them without a
	 * to-vertex until completeSignal supplies one. The signal starts with id 0, active status and
	 * the new mark.
	 */
	protected MarkedSignal createSignal( long pid, long faiid, int tid, String iflag, String faid, String taid, int value )throws WFException {
		long nextaid = 0;
		if(value==2){
			nextaid = getMarkedId(taid, tid);
		}
		WFSignal signal = new WFSignal( 0, pid, faiid, nextaid, tid, iflag, 0, faid, taid, value);
		signal.status = WFStatus.SIGNAL_ACTIVE.getValue();
		MarkedSignal msignal = new MarkedSignal(signal, true);
		signalList.add(msignal);
		addPath(msignal);
		return msignal;
	}

	/**
	 * Binds a pending signal to the instance id that actually received it. The to-vertex must
	 * exist, otherwise WF_0031 is thrown, but the from-vertex may be absent. Unlike addPath, every
	 * value except 3 links the two vertices in both directions.
	 */
	protected void completeSignal(MarkedSignal signal, long id) throws WFException {
		long fromVertices = signal.getSignal().getFromActivityInstanceId();
		long toVertices = id;
		LinkedActivityInstance fla = getLinkedActivityInstance(fromVertices);
		LinkedActivityInstance tla = getLinkedActivityInstance(toVertices);
		if(tla == null){
			throw new WFException("WF_0031:to节点不存在！"+signal.getSignal().getId());
		}
		tla.addPreSignal(signal);
		if(signal.getSignal().getValue() != 3 && fla != null){
			tla.addPreVertices(fla);
			fla.addNextVertices(tla);
		}
		signal.complete(id);
	}

	/**
	 * Each signal is registered as an outgoing signal of its source and an incoming signal of its
	 * target. Value 3 signals never link vertices. Value 1 links only forward, so the target does
	 * not list the source as a predecessor, which keeps the backward walks in roolback and
	 * getLastActivityInstanceId from following that edge.
	 */
	private void addPath(MarkedSignal signal)throws WFException {
		long fromVertices = signal.getSignal().getFromActivityInstanceId();
		long toVertices = signal.getSignal().getToActivityInstanceId();
		LinkedActivityInstance fla = getLinkedActivityInstance(fromVertices);
		LinkedActivityInstance tla = getLinkedActivityInstance(toVertices);
		if(fla != null){
			fla.addNextSignal(signal);
		}
		if(tla != null){
			tla.addPreSignal(signal);
			if(signal.getSignal().getValue() != 3 && fla != null){
				if(signal.getSignal().getValue() != 1){
					tla.addPreVertices(fla);
				}
				fla.addNextVertices(tla);
			}
		}
	}

	/**
	 * Resets la to its initial state after cancelling everything downstream of it. Outgoing value
	 * 3 signals are reactivated and all other outgoing signals are cancelled. If la finishes
	 * automatically it cannot stay waiting, so the rollback continues to its predecessors, and a
	 * subflow or start activity at that point aborts with WF_0032.
	 */
	private void roolbackToVertices(LinkedActivityInstance la, ContextMap context) throws WFException{
		String id = String.valueOf(la.getId());
		// The temp list marks vertices already handled, so cycles and shared descendants are
		// processed once.
		if(context.tempListContains(id)){
			return;
		}
		context.addTempList(id);
		for(int i = 0; i<la.getNextVerticesCount(); i++){
			retreatVertices(la.getNextVertices(i), context);
		}
		for(int i = 0; i<la.getNextSignalCount(); i++){
			if(la.getNextSignal(i).getSignal().getValue() == 3 ){
				la.getNextSignal(i).reActive();
			}else{
				la.getNextSignal(i).cancel();
			}
		}
		la.setInit();
		Activity activity = WorkflowContext.getDefineServiceInstance().getActivity( la.getPackageId(), la.getPackageVersion(), la.getProcessId(), la.getActivityId() );
		if(WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activity.getFinishMode())){
			if(WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(activity.getImplementation())) {
				throw new WFException("WF_0032:子流程节点不能被退回到！");
			}
			if(activity.isStartActivity()) {
				throw new WFException("WF_0032:开始节点是自动节点不能被撤回到！");
			}
			roolback(la,context);
        }
	}
	/**
	 * Depth-first cancellation of every vertex reachable from la. Each vertex cancels its outgoing
	 * signals and reactivates its incoming ones, so the edge that led to the first cancelled
	 * vertex becomes active again.
	 */
	private void retreatVertices(LinkedActivityInstance la, ContextMap context){
		String id = String.valueOf(la.getId());
		if(context.tempListContains(id)){
			return;
		}
		context.addTempList(id);
		for(int i = 0; i<la.getNextVerticesCount(); i++){
			retreatVertices(la.getNextVertices(i), context);
		}
		for(int i = 0; i<la.getNextSignalCount(); i++){
			la.getNextSignal(i).cancel();
		}
		for(int i = 0; i<la.getPreSignalCount(); i++){
			la.getPreSignal(i).reActive();
		}
		la.cancel();
	}

	/**
	 * Entry point for rolling back from vertex id. A missing vertex throws WF_0033. The result is
	 * persisted with storeRollBack, not store.
	 */
	protected void roolback( long id,ContextMap context) throws WFException{
		if(context == null){
			context = new ContextMap();
		}
		LinkedActivityInstance la = getLinkedActivityInstance(id);
		if(la == null){
			throw new WFException("WF_0033:节点"+id+"没有找到！");
		}
		context.clearTempList();
		roolback(la, context);
		context.clearTempList();
		storeRollBack( context );
	}

	/**
	 * Subflow vertices abort the rollback. A start vertex is allowed only when the process has a
	 * parent workitem; that workitem is set running and rolled back with a fresh context that
	 * carries the current user and summary. The temp list is then cleared and each predecessor is
	 * reset through roolbackToVertices.
	 */
	private void roolback(LinkedActivityInstance la, ContextMap context) throws WFException{
		if(context == null){
			context = new ContextMap();
		}
		Activity activity = WorkflowContext.getDefineServiceInstance().getActivity( la.getPackageId(), la.getPackageVersion(), la.getProcessId(), la.getActivityId() );
        if(WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(activity.getImplementation())) {
        	throw new WFException("WF_0032:退回影响到子流程节点，不能退回！");
        }

        if(activity.isStartActivity()) {
        	WFProcessInstance p = WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().getProcessInstanceById(la.getProcessInstanceId());
        	if(p.getParentWorkitemId()==0){
        		throw new WFException("WF_0032:开始节点是自动节点不能被撤回到！");
        	}
        	WFWorkitem w = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess().getWorkitemById(p.getParentWorkitemId());
        	w.setStatus(WFStatus.WORKITEM_RUNNING.getValue());
        	ContextMap map=new ContextMap();
            map.setCurrentUserId(context.getCurrentUserId());
            map.setSummary(context.getSummary());
            w.rollback(map);
        }

        context.clearTempList();
		for(int i = 0; i<la.getPreVerticesCount(); i++){
			roolbackToVertices(la.getPreVertices(i), context);
		}
		return;
	}
	/**
	 * Makes vertex id current again: the target is reset to initial, its descendants are
	 * cancelled, and the graph is stored.
	 */
	protected void roolbackTo( long id,ContextMap context) throws WFException{
		if(context == null){
			context = new ContextMap();
		}
		LinkedActivityInstance la = getLinkedActivityInstance(id);
		if(la == null){
			throw new WFException("WF_0034:节点"+id+"没有找到！");
		}
		context.clearTempList();
		roolbackToVertices(la, context);
		context.clearTempList();
		store(context);
	}
	/**
	 * Withdraws what vertex id has sent without changing the vertex itself. Adding it to the temp
	 * list first stops the downstream walk from cancelling it through a cycle. The canRetreat and
	 * subflow checks both run before any state changes, so a refusal leaves the graph untouched.
	 */
	protected void retreat( long id,ContextMap context) throws WFException{
		if(context == null){
			context = new ContextMap();
		}
		LinkedActivityInstance la = getLinkedActivityInstance(id);
		if(la == null){
			throw new WFException("WF_0035:节点"+id+"没有找到！");
		}
		context.clearTempList();
		context.addTempList(String.valueOf(la.getId()));
		if(!canRetreat(la)){
			throw new WFException("WF_0035:该节点发送出去的节点已经被激活，不能执行撤回操作！");
		}
		if(WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(WorkflowContext.getDefineServiceInstance().getActivity( la.getPackageId(), la.getPackageVersion(), la.getProcessId(), la.getActivityId() ).getImplementation())) {
        	throw new WFException("WF_0035:撤回操作影响到子流程，不能执行撤回操作！");
        }
		for(int i = 0; i<la.getNextVerticesCount(); i++){
			retreatVertices(la.getNextVertices(i), context);
		}
		for(int i = 0; i<la.getNextSignalCount(); i++){
			if(la.getNextSignal(i).getSignal().getValue() == 3){
				la.getNextSignal(i).reActive();
			}else{
				la.getNextSignal(i).cancel();
			}
		}
		context.clearTempList();
		store(context);
	}
	/**
	 * Negative-id placeholder vertices are looked through recursively. Every real successor must
	 * still be initialized, cancelled or rejected. Example: A to -7 to B where B is running
	 * returns false.
	 */
	private boolean canRetreat(LinkedActivityInstance la){
		for(int i = 0; i<la.getNextVerticesCount(); i++){
			if(la.getNextVertices(i).getId()>0)log.debug(la.getNextVertices(i).getId()+"判断状态是："+la.getNextVertices(i).getStatus());
			if(la.getNextVertices(i).getId()<0){
				if(!canRetreat(la.getNextVertices(i))){
					return false;
				}
			}else if(la.getNextVertices(i).getStatus()!=WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue()&&la.getNextVertices(i).getStatus()!=WFStatus.ACTIVITY_INSTANCE_CANCELED.getValue()&&la.getNextVertices(i).getStatus()!=WFStatus.ACTIVITY_INSTANCE_REJECTED.getValue()){
				log.debug("不能通过返回！");
				return false;
			}
		}
		return true;
	}
	/**
	 * Persists all signals first and then all vertices, including vertices the walks did not
	 * touch.
	 */
	protected void store(ContextMap context) throws WFException{
		log.debug("缓存对象被储存！"+System.currentTimeMillis());
		for(int i = 0; i<signalList.size(); i++){
			((MarkedSignal)signalList.get(i)).store();
		}
		for(int i = 0; i<vertices.size(); i++){
			((LinkedActivityInstance)vertices.get(i)).store(context);
		}
		log.debug("缓存对象储存完毕！"+System.currentTimeMillis());
	}
	/**
	 * Same order as store, but each vertex is written through its rollback-specific store.
	 */
	protected void storeRollBack(ContextMap context)throws WFException {
		log.debug("缓存对象被储存！"+System.currentTimeMillis());
		for(int i = 0; i<signalList.size(); i++){
			((MarkedSignal)signalList.get(i)).store();
		}
		for(int i = 0; i<vertices.size(); i++){
			((LinkedActivityInstance)vertices.get(i)).storeRollBack( context );
		}
		log.debug("缓存对象储存完毕！"+System.currentTimeMillis());
	}
	/**
	 * Loads one process instance inside a transaction, committing if the graph builds and rolling
	 * back on any exception.
	 */
	public static void main(String[] args) throws WFDBException {
		WFTransaction t = WFTransaction.begin();
		try{
			new RouteCacheGraph(WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().getProcessInstanceById(1341));
			t.commit();
		}catch(Exception ex){
			t.rollback();
			ex.printStackTrace();
		}
	}
	/**
	 * Depth-first backward search over predecessor links that returns the first ancestor whose
	 * activity id matches, or 0 when none does. Example: C has predecessor B and B has predecessor
	 * A; searching from C for A's activity id checks B, then recurses from B and returns A's
	 * instance id.
	 */
	protected long getLastActivityInstanceId(long currentAI, String activityId)throws WFException {
		long id = 0;
		LinkedActivityInstance lai = getLinkedActivityInstance(currentAI);
		if(lai==null){
			throw new WFException("WF_0036:节点没有找到"+currentAI);
		}
		for(int i = 0; i<lai.getPreVerticesCount();i++){
			LinkedActivityInstance pai = lai.getPreVertices(i);
			if(activityId.equals(pai.getActivityId())){
				return pai.getId();
			}else{
				id = getLastActivityInstanceId(pai.getId(), activityId);
				if(id!=0){
					return id;
				}
			}
		}
		return id;
	}
	/**
	 * Uses the client API only to learn the process instance id of instance id, then builds a new
	 * WFActivityInstance for the given activity and thread.
	 */
	protected WFActivityInstance getActivityInstanceByActivity(ContextMap context,Activity activity, int threadId, String userId, long id) throws WFException {
		ClientAPI client = Coflow.getClientAPI(userId);
		ActivityInstance activityInstance = client.getActivityInstance(id);
		WFActivityInstance ai = new WFActivityInstance(activityInstance.getProcessInstanceId(), activity, threadId, context);
		return ai;
	}
	/**
	 * Returns the first instance, in load and append order, on the given thread and activity whose
	 * status is initialized or running, or completed when the multiterminal flag is on.
	 */
	protected WFActivityInstance getActivityInstanceByActivity( String activityId, int threadId) throws WFException{
		WFActivityInstance ai = null;
		for(int i = 0; i<activityList.size(); i++){
			ai = (WFActivityInstance)activityList.get(i);
			if((ai.status==WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue()||ai.status==WFStatus.ACTIVITY_INSTANCE_RUNNING.getValue()||
					(WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG&&ai.status==WFStatus.ACTIVITY_INSTANCE_COMPLETED.getValue())
			   )&&ai.getThreadId()==threadId&&activityId.equals(ai.getActivityId())){
				return ai;
			}
			// Resetting ai on each miss makes the method return null when the loop finds no match.
			ai = null;
		}
		return ai;
	}
	
	/**
	 * Finds the first active signal from activityId to toActivityId on the thread, ignoring value
	 * 3 signals.
	 */
	protected WFSignal getActiveSignalByActivity(String activityId, String toActivityId, int threadId) {
		for(int i = 0; i<signalList.size(); i++){
			MarkedSignal signal = (MarkedSignal)signalList.get(i);
			if(signal.getSignal().getValue() != 3 &&
					(activityId.equals(signal.getSignal().getFromActivityId()) &&
							toActivityId.equals(signal.getSignal().getToActivityId()) &&
							signal.getSignal().getThreadId() == threadId &&
							signal.getSignal().status == WFStatus.SIGNAL_ACTIVE.getValue()
					)){
				return signal.getSignal();
			}
		}
		return null;
	}
	/**
	 * Returns MarkedSignal objects rather than WFSignal, whatever their status, for every signal
	 * into toActivityId on the thread except value 3 ones.
	 */
	protected List getAllSignalByActivity(String toActivityId, int threadId) {
		List r = new ArrayList();
		for(int i = 0; i<signalList.size(); i++){
			MarkedSignal signal = (MarkedSignal)signalList.get(i);
			if(signal.getSignal().getValue() != 3 &&
					(toActivityId.equals(signal.getSignal().getToActivityId()) &&
							signal.getSignal().getThreadId() == threadId
					)){
				r.add( signal );
			}
		}
		return r;
	}
	/**
	 * The table name comes from the define manager. The result is cached only when the name is
	 * non-null.
	 */
	protected List getAttributeByProcessInstance()throws WFException {
		if(attributeInstanceList==null){
			String tableName = Coflow.getDefineManager().getReventDatetablename(packageId,packageVersion,processId);
			if(tableName != null){
				attributeInstanceList = RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().getAttributeByProcessInstance(tableName,processInstanceId);
			}
		}
		return attributeInstanceList;
	}

	/**
	 * Among active value 3 signals leaving activityId on the thread, keeps the one with the
	 * largest source instance id. Starting the bound at 0 with a strict comparison skips signals
	 * whose source id is 0 or negative.
	 */
	protected MarkedSignal getIgnoreFlagSignal(String activityId, int threadId) {
		log.debug("来获取标志信号");
		MarkedSignal rSignal = null;
		long lastActivityInstanceId = 0; // 上一个节点的实例id也是最大的，距离最近
		for(int i = 0; i<signalList.size(); i++){
			MarkedSignal signal = (MarkedSignal)signalList.get(i);
			if(signal.getSignal().value == 3 &&
					activityId.equals(signal.getSignal().fromActivityId) &&
					signal.getSignal().threadId == threadId &&
					signal.getSignal().status == WFStatus.SIGNAL_ACTIVE.getValue() &&
					signal.getSignal().fromActivityInstanceId > lastActivityInstanceId){
				rSignal = signal;
				lastActivityInstanceId = signal.getSignal().fromActivityInstanceId;
			}
		}
		return rSignal;
	}
	/**
	 * Returns the target instance id of the first active value 2 signal into activityId on the
	 * thread, so repeated value 2 signals to the same activity share one vertex.
	 */
	protected long getMarkedId(String activityId, int threadId) {
		for(int i = 0; i<signalList.size(); i++){
			MarkedSignal signal = (MarkedSignal)signalList.get(i);
			if((signal.getSignal().value == 2 ) &&
					activityId.equals(signal.getSignal().toActivityId) &&
					signal.getSignal().threadId == threadId &&
					signal.getSignal().status == WFStatus.SIGNAL_ACTIVE.getValue() ){
				return signal.getSignal().getToActivityInstanceId();
			}
		}
		// no marked target yet: a fresh negative id stands for a placeholder vertex
		return -1 * IdGeneration.generateId(WFActivityInstance.class);
	}
}
