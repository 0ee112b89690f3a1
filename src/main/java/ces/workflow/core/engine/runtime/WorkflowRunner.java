/*
 * Drives the runtime life cycle of workflow processes, activity instances and work items, reading
 * definitions from the define service and persisting through the runtime DAOs. Control usually
 * runs initProcess for a new process, then initActivity to assign users and create work items,
 * then startActivity to run a tool or launch a child process. After that, completeWorkitem decides
 * whether the activity instance is done, completeActivity routes signals to the next activities,
 * and completeProcess hands a finished child's output back to its parent work item. Every call
 * shares one ContextMap, which carries the current user, user selections, manual transfer targets,
 * the route cache and the "CURRENT_WORKITEM_ID" parameter. The routing and subflow code reads
 * context.getCache(), so a cache must be set before those methods run.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.core.script.EvaluatorManager;
import ces.workflow.core.script.ScriptContext;
import ces.workflow.wapi.ActivityInstance;
import ces.workflow.wapi.AttributeInstance;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFContext;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.application.ApplicationInstance;
import ces.workflow.wapi.application.ApplicationManager;
import ces.workflow.wapi.application.Procedure;
import ces.workflow.wapi.application.WebPage;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.Application;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.FormalParameter;
import ces.workflow.wapi.define.Participant;
import ces.workflow.wapi.define.Tool;
import ces.workflow.wapi.define.Transition;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.org.IUserParser;
import ces.workflow.wapi.org.User;
import ces.workflow.wapi.org.WFDepartment;
import ces.workflow.wapi.org.WFUser;
import ces.workflow.wapi.status.WFStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: WorkflowRunner
 * </p>
 * <p>
 * Description: 工作流运行器
 * </p>
 */
public class WorkflowRunner {

	/**
	 * Shared logger; the routing code writes millisecond timestamps to it at debug level around
	 * each step, which lets slow condition evaluation be located.
	 */
	private static Log log = LogFactory.getLog(WorkflowRunner.class);

	/**
	 * Every member is static, so callers never need an instance; the protected constructor only
	 * allows subclasses in this package hierarchy.
	 */
	protected WorkflowRunner() {

	}

	/**
	 * Closes a finished process: removes its lend-out records marked to end with the process and,
	 * when it was started as a subflow, copies its OUT and INOUT parameters into the parent
	 * process's relevant data and completes the parent work item.
	 */
	protected static void completeProcess(WFProcessInstance processInstance,
			ContextMap context) throws WFException {
		//删除流程借还记录
		List lendOuts = WorkflowContext.getDataAccessFactory()
				.getWFLendOutDAO().findByProcessInstanceId(
						processInstance.getId());
		// Only records whose endByProcess flag equals 1 are removed; records with any other value
		// survive the end of the process.
		for (int i = 0; i < lendOuts.size(); i++) {
			if (((ces.workflow.core.dao.model.WFLendOut)lendOuts.get(i)).getEndByProcess() == 1){
				WorkflowContext.getRuntimeDaoFactory().getLendOutAccess()
				.remove(new WFLendOut((ces.workflow.core.dao.model.WFLendOut)lendOuts.get(i)));
			}
		}
		
		//直接产生的流程，没有父流程信息
		if (processInstance.getParentWorkitemId() == 0) return;
		
		//通知父流程完成工作项
		WFWorkitem wi = RuntimeDaoFactory.getInstance().getWorkitemAccess()
				.getWorkitemById(processInstance.getParentWorkitemId());

		// The parent work item id is recorded by startActivity when it launches the child; a row
		// that no longer exists is treated as an error rather than ignored.
		if (wi == null) {
			throw new WFException("子流程的父工作项已经不存在！"
					+ processInstance.getId());
		}

		// The activity is looked up with the parent work item's package, version and process ids,
		// because the subflow node belongs to the parent definition, not the child's.
		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(wi.getPackageId(), wi.getPackageVersion(),
						wi.getProcessId(), wi.getActivityId());

		if (activity == null) {
			throw new WFException("");
		}

		// Only a synchronous subflow node can be resumed here; an asynchronous one throws, and any
		// other implementation type throws in the final else branch.
		if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(
				activity.getImplementation())) {
			if (WFDefineConstant.SUBFLOW_EXECUTION_ASYNCHR.getValue().equals(
					activity.getSubFlow().getExecution())) {
				throw new WFException("异步子流程暂时不支持!");
			}

			// The parent is completed with a clone whose cache is cleared and whose user
			// selections are removed, so the child's route cache and user choices are not carried
			// into routing the parent activity.
			ContextMap context1 = (ContextMap) context.clone();
			context1.setCache(null);
			context1.setCurrentUserId(context.getCurrentUserId());
			context1.clearUserSelect();

			// wp is the child process definition; its formal parameters decide which child values
			// flow back to the parent.
			WorkflowProcess wp = WorkflowContext.getDefineServiceInstance()
					.getProcess(processInstance.getPackageId(),
							processInstance.getPackageVersion(),
							processInstance.getProcessId());

			// flist holds the parent's subflow data fields, where position k stands for the child
			// formal parameter with index k+1; values are the child's attributes taken from the
			// cache, so context.getCache() must not be null here.
			List list = wp.getFormalParameters();
			List flist = activity.getSubFlow().getDataFields();
			List values = context.getCache().getAttributeByProcessInstance();

			// The table name comes from the parent work item's package and process, so the updates
			// below write into the parent's relevant-data table.
			String tablename = Coflow.getDefineManager()
				.getReventDatetablename(wi.getPackageId(), 
						wi.getPackageVersion(), 
						wi.getProcessId());
			// IN parameters only carried data into the child and are skipped; OUT and INOUT
			// parameters are copied back.
			for (int i = 0; i < list.size(); i++) {
				FormalParameter fp = (FormalParameter) list.get(i);
				if (WFDefineConstant.FORMAL_PARAMETER_MODE_IN.getValue()
						.equals(fp.getMode()))
					continue;

				// The index is 1-based: an index of "2" requires flist to hold at least two fields
				// and reads flist.get(1); an index larger than flist is skipped silently and a
				// non-numeric index throws NumberFormatException.
				int index = Integer.parseInt(fp.getIndex());
				if (flist.size() >= index) {
					DataField field = (DataField) flist.get(index - 1);

					// The target attribute is named with the parent field id, while the source
					// value is found by the child formal parameter id compared ignoring case; when
					// no child attribute matches, the attribute keeps the value given to its
					// constructor.
					WFAttribute attribute = new WFAttribute("", "");
					attribute.setName(WFDefineConstant.RELEVANT_DATA_SUFFIX.getValue() + field.getId());
					for (int j = 0; j < values.size(); j++) {
						if (((WFAttribute) values.get(j)).getName()
								.equalsIgnoreCase(
										WFDefineConstant.RELEVANT_DATA_SUFFIX
												.getValue() + (fp.getId()))) {
							attribute
									.setValue(((WFAttribute) values.get(j))
											.getValue());
							break;
						}
					}

					// The value is stored on the parent process instance, not on the finished
					// child.
					WorkflowContext.getRuntimeDaoFactory().getAttributeInstanceAccess().
					update(wi.getProcessInstanceId(), attribute,tablename);
				}
			}
			// Both status fields of the parent work item are forced to running right before it is
			// completed with the cloned context, whatever state it held while the child ran.
			wi.setStatus(WFStatus.WORKITEM_RUNNING.getValue());
			wi.setPreStatus(WFStatus.WORKITEM_RUNNING.getValue());
			wi.complete(context1);
		} else {
			throw new WFException("不是子流程的节点分出了子流程" + processInstance.getId());
		}
	}

	/**
	 * Writes the initial relevant data of a new process instance, one attribute per process data
	 * field, taking positional start values from the context where a formal parameter asks for
	 * them.
	 */
	protected static void initProcess(WFProcessInstance processInstance,
			ContextMap context) throws WFException {

		WorkflowProcess process = WorkflowContext.getDefineServiceInstance()
				.getProcess(processInstance.packageId,
						processInstance.packageVersion,
						processInstance.processId);

		List attributeInstances = new ArrayList();
		List<DataField> fields = new ArrayList<DataField>();

		// poname is the relevant-data table of this process definition, used for every write
		// below.
		String poname = Coflow.getDefineManager()
		.getReventDatetablename(processInstance.packageId, 
				processInstance.packageVersion, 
				processInstance.processId);
		
		List dataFieldList = process.getDataFields();
		DataField field = null;
		for (int i = 0; i < dataFieldList.size(); i++) {
			field = (DataField) dataFieldList.get(i);
			// The data field's initial value is the default whenever no usable start value exists.
			String value = field.getInitialValue();
			// The formal parameter is found by the data field's name, not its id; an OUT-only
			// parameter never receives a start value and keeps the initial value.
			if (process.getFormalParameter(field.getName()) != null
					&& !WFDefineConstant.FORMAL_PARAMETER_MODE_OUT.getValue()
							.equals(
									process.getFormalParameter(
											field.getName()).getMode())) {
				// Formal parameter indexes are 1-based: index "1" gives idx 0, so the first value
				// passed in the context feeds it; startActivity fills these values in subflow data
				// field order.
				int idx = Integer.parseInt(process
						.getFormalParameter(field.getName())
						.getIndex()) - 1;
				// If fewer values were supplied than the index needs, for example none at all, the
				// field falls back to its initial value.
				if (context.getFieldParameterValues().size() > idx) {
					Object given = context.getFieldParameterValues().get(idx);
					// A null start value stays null; any other object is stored as its toString()
					// text.
					value = given == null ? null : given.toString();
				} else {
					value = field.getInitialValue();
				}
			}
			
			// Attribute names are the relevant-data suffix plus the field id, the same naming that
			// the subflow and tool code match against later.
			WFAttribute attribute = new WFAttribute(
					WFDefineConstant.RELEVANT_DATA_SUFFIX.getValue()
							+ field.getId(), value);
			// The first field goes through insert and all later fields through update for the same
			// process instance id, so the insert must come first; a process with no data fields
			// writes nothing.
			if (i == 0) {
				RuntimeDaoFactory.getInstance().getAttributeInstanceAccess()
						.insert(processInstance.getId(), attribute, poname);
			} else {
				RuntimeDaoFactory.getInstance().getAttributeInstanceAccess()
						.update(processInstance.getId(), attribute, poname);
			}
		}
	}

	/**
	 * Starts an activity instance: a tool node invokes its application, a subflow node launches a
	 * child process linked to this instance, and an automatic-finish node is then completed at
	 * once.
	 */
	protected static void startActivity(WFActivityInstance activityInstance,
			ContextMap context) throws WFException {

		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(activityInstance.packageId,
						activityInstance.packageVersion,
						activityInstance.processId,
						activityInstance.getActivityId());
		
		// A missing definition throws WF_0082, with the package, version, process and activity ids
		// in the message.
		if (activity == null) {
			throw new WFException("WF_0082:节点没有找到！packageid = "
					+ activityInstance.packageId + ";version = "
					+ activityInstance.packageVersion + ";processId = "
					+ activityInstance.processId + ";activityId = "
					+ activityInstance.getActivityId());
		}
		
		// After a tool invocation control falls through to the automatic-finish check below.
		if(WFDefineConstant.ACTIVITY_IMPLEMENT_TOOL.getValue().equals(
					activity.getImplementation())){
		
				activityInstance.invokeApplication(context);
			} else if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue()
					.equals(activity.getImplementation())) {
				// The subflow branch reads this process instance's current relevant data straight
				// from its table, not from the route cache.
				String tableName = Coflow.getDefineManager()
					.getReventDatetablename(activityInstance.getPackageId(),
						activityInstance.getPackageVersion(), 
						activityInstance.getProcessId());
				List alist = RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().
					getAttributeByProcessInstance(tableName, activityInstance.getProcessInstanceId());
				List list = activity.getSubFlow().getDataFields();
				List valueList = new ArrayList();
				// For each subflow data field the matching attribute is found by suffix plus field
				// id, ignoring case, so valueList follows the subflow field order; a missing one
				// throws WF_0051 before any child is created.
				for (int k = 0; k < list.size(); k++) {
					boolean find = false;
					DataField field = (DataField) list.get(k);
					for (int m = 0; m < alist.size(); m++) {
						if (((WFAttribute) alist.get(m)).getName().toLowerCase()
								.equals((WFDefineConstant.RELEVANT_DATA_SUFFIX.getValue()
								+ field.getId()).toLowerCase())) {
							valueList.add(alist.get(m));
							find = true;
							break;
						}
					}

					if (!find) {
						throw new WFException("WF_0051:实参对应相关数据没有找到"
								+ field.getName());
					}
				}

				// Values are added positionally, so the k-th subflow field becomes the child's
				// start value for the formal parameter with index k+1 when initProcess runs.
				WFContext contextsub = new WFContext();
				for (int i = 0; i < list.size(); i++) {
					contextsub.addFieldParameterValue(((WFAttribute) valueList.get(i)).getValue());
				}
				contextsub.setCurrentUserId(context.getCurrentUserId());
				contextsub.setSummary(activityInstance.getSummary());
				// The child process is started in the same package id with the caller as owner,
				// and its summary is copied from this activity instance.
				long pid = WorkflowContext.getEngineInstance().startProcessInstance(
						activityInstance.getPackageId(),
						activity.getSubFlow().getId(), 
						context.getCurrentUserId(),
						contextsub);

				// The new child row is reloaded and linked back to this process instance and
				// activity instance, so completeProcess can find its way back.
				WFProcessInstance wfp = WorkflowContext.getRuntimeDaoFactory()
						.getProcessInstanceAccess().getProcessInstanceById(pid);
				wfp.setParentProcessInstanceId(activityInstance
						.getProcessInstanceId());
				wfp.setParentActivityInstanceId(activityInstance.getId());					
				// "CURRENT_WORKITEM_ID" is placed in the context as a Long by initActivity before
				// it starts the activity; without it no parent work item id is set here.
				if(context.getParameterValue("CURRENT_WORKITEM_ID")!=null){//保存父工作项id
					wfp.setParentWorkitemId((Long)context.getParameterValue("CURRENT_WORKITEM_ID"));
				}
				wfp.store();
				// The subflow branch returns early, so the automatic-finish check never applies to
				// it; the activity waits until completeProcess resumes the parent work item.
				return;
			}
		// An automatic-finish activity cancels all its work items and completes immediately under
		// user id "-2147483648"; the context keeps that user id afterwards, since it is not
		// restored here.
		if(WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(
				activity.getFinishMode())){
			context.setCurrentUserId(String
					.valueOf(Integer.MIN_VALUE));
			
			activityInstance.cancelAllWorkitems(context);
			activityInstance.complete(context);
		}
	}

	/**
	 * Routes a completed activity: makes sure a route cache exists, computes and sends the signals
	 * through completeActivityNotCommited, then persists the cache with store(context).
	 */
	protected static void completeActivity(
			WFActivityInstance activityInstance, ContextMap context)
			throws WFException {
		
		if (context.getCache() == null){
			context.setCache(new RouteCacheGraph(activityInstance, false));	
			context.setSummary(context.getSummary());
		}
		// Routing only updates the cache; nothing is written through the cache until the store
		// call below, so callers that already hold a cache can group several completions before
		// one store.
		completeActivityNotCommited(activityInstance, context);
		context.getCache().store(context);
	}

	/**
	 * Work-item variant used for multi-terminal dispatch; it builds the cache with the
	 * multi-terminal init flag when that mode is enabled and passes the work item on to routing.
	 */
	protected static void completeActivity(
			WFActivityInstance activityInstance, ContextMap context,WFWorkitem workitem)
			throws WFException {
		
		if (context.getCache() == null){
			// With multi-terminal support on, the second RouteCacheGraph argument comes from the
			// configured init flag instead of the fixed false used elsewhere.
			if (WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG){
				context.setCache(new RouteCacheGraph(activityInstance,
						WFDefineConstant.ACTIVITY_MULTITERMINAL_RouteCacheGraph_INITFLAG));		
			}else{
				context.setCache(new RouteCacheGraph(activityInstance, false));		
			}
			context.setSummary(context.getSummary());
		}
		
		completeActivityNotCommited(activityInstance,					
				context,workitem);
		context.getCache().store(context);
	}
	
	/**
	 * Works out which outgoing transitions fire for a finished activity and sends a true signal to
	 * each chosen target and a false signal to each rejected one, through a fresh SignalEngine.
	 */
	protected static void completeActivityNotCommited(
			WFActivityInstance activityInstance, ContextMap context,WFWorkitem workitem)
			throws WFException {
		
		SignalEngine engine = new SignalEngine();

		// A manual transfer runs before the finish-activity check and skips all conditions: each
		// target activity id gets a true signal and no false signals are sent.
		if (context.isManualTransfer()) {
			List activitys = context.getTransferTargets();

			for (int i = 0; i < activitys.size(); i++) {
				Activity toActivity = 
					WorkflowContext.getDefineServiceInstance().getActivity(
							activityInstance.getPackageId(), 
							activityInstance.getPackageVersion(),
							activityInstance.getProcessId(), 
							(String) activitys.get(i));

				MarkedSignal signal = engine.createTrueSignal(activityInstance, 
						toActivity,
						context);

				engine.calculator(signal, toActivity,context);
			}
			return;
		}

		// The two lists hold target activities that get true and false signals; both stay empty
		// for a finish activity, so no signal follows process completion.
		List sendTrueActyList = new ArrayList();
		List sendFalseActyList = new ArrayList();
		Activity activity = WorkflowContext.getDefineServiceInstance().getActivity(
				activityInstance.packageId, 
				activityInstance.packageVersion,
				activityInstance.processId,
				activityInstance.getActivityId());
		
		// Prints the dispatch type to standard output on every call.
		System.out.println(" activity type = " + activity.getDispatchType());
		if (!activity.isFinishActivity()) {
			log.debug("开始获取所有t:"+System.currentTimeMillis());
			List transitions = activity.getSplitTransitions();
			log.debug("获取到所有t:"+System.currentTimeMillis());
			boolean hasR = false;
			boolean hasN = false;
			// An AND split sends true to every target, except that manual transitions only fire
			// for targets the user selected.
			if (WFDefineConstant.JOIN_SPLIT_TYPE_AND.getValue().equals(activity
					.getSplitType())) {
				for (int i = 0; i < transitions.size(); i++) {
					Transition transition = (Transition) transitions.get(i);
					Activity toActivity = WorkflowContext
							.getDefineServiceInstance().getActivity(
									activityInstance.packageId,
									activityInstance.packageVersion,
									activityInstance.processId,
									transition.getTo());
					
					// Rollback and normal transitions may not be mixed under AND: for transitions
					// [normal, rollback] the second sets hasR while hasN is already true and
					// throws WF_0083, in either order.
					if (transition.getExtendedAttributeValue(
							WFDefineConstant.TRANSITION_ROLLBACK.getValue()) != null) {
						hasR = true;
						if (hasN) {
							throw new WFException(
									"WF_0083:有撤回路线split类型不允许用and!");
						}
					} else {
						hasN = true;
						if (hasR) {
							throw new WFException(
									"WF_0083:有撤回路线split类型不允许用and!");
						}
					}
					
					// Under AND a transition counts as manual only when its manual attribute
					// equals "TRUE" ignoring case.
					if ("TRUE".equalsIgnoreCase(transition
							.getExtendedAttributeValue(WFDefineConstant.TRANSITION_MANUAL
									.getValue()))) {
						if (context.hasUserSelect(transition.getTo())) {
							sendTrueActyList.add(toActivity);
						}
					} else {
						sendTrueActyList.add(toActivity);
					}
	
				}
			} else {
				// An OR split decides each transition separately, by user selection or by its
				// condition.
				if (WFDefineConstant.JOIN_SPLIT_TYPE_OR.getValue().equals(
						activity.getSplitType())) {
					for (int i = 0; i < transitions.size(); i++) {
						Transition transition = (Transition) transitions.get(i);
						Activity toActivity = WorkflowContext
								.getDefineServiceInstance().getActivity(
										activityInstance.packageId,
										activityInstance.packageVersion,
										activityInstance.processId,
										transition.getTo());
						boolean pass = true;
	
						log.debug("开始计算路径t:"+ System.currentTimeMillis());
						// Under OR any non-null manual attribute makes the transition manual; it
						// passes only if the user selected its target, and its condition is not
						// evaluated.
						if (transition.getExtendedAttributeValue(
								WFDefineConstant.TRANSITION_MANUAL.getValue()) != null) {
	
							log.debug("人工选择："
									+ context.hasUserSelect(transition.getTo()));
							log.debug(transition.getTo() + ":"
									+ context.getSelectedUser(transition.getTo()));
	
							pass = context.hasUserSelect(transition.getTo()) ? true
									: false;
						} else {
							// A transition without a condition or expression always passes.
							if (transition.getCondition() != null							
									&& transition.getCondition().getExpress() != null) {
								log.debug("计算开始t:" +System.currentTimeMillis());
								ScriptContext sContext = new ScriptContext();							
								// All process relevant data held by the route cache becomes script
								// data, so the cache must already be set on the context.
								List list = context.getCache().getAttributeByProcessInstance();														
								for (int k = 0; k < list.size(); k++) {
									AttributeInstance a = (AttributeInstance) list
											.get(k);
									sContext
											.putRelevantData(a.getName(), a
													.getValue());
								}
	
								// Scripts can also test "userselected" to see whether the user
								// picked this target.
								if (context.hasUserSelect(transition.getTo())) {
									sContext.putSystemData("userselected",
											new Boolean(true));
								} else {
									sContext.putSystemData("userselected",
											new Boolean(false));
								}
								
								// The script language comes from the package, two parents above
								// the activity.
								String jstype = ((WFPackage)activity.getParent().getParent()).getScriptType();
								String expressTemp = transition.getCondition().getExpress();								
								// An expression starting with "$", with or without leading blanks,
								// takes the typed path: " $x>1" has indexOf("$") equal to 1 but 0
								// after trim, so it goes to the else branch.
								if((expressTemp.indexOf("$")!=0)&&(expressTemp.trim().indexOf("$")!=0)){//普通条件								
									pass = EvaluatorManager.getEvaluator(jstype)
									.evaluate(
											transition.getCondition()
													.getExpress(),sContext);
								}else{//含有工作流变量的条件计算
									WorkflowProcess workflowProcess = null;
									Map map = null;
									workflowProcess = Coflow.getDefineService().
									getProcess(activityInstance.getPackageId(), 
											activityInstance.getPackageVersion(), 
											activityInstance.getProcessId());
									if(workflowProcess!=null){
										// The typed path passes a map from each data field id to
										// its declared type, in definition order; if the process
										// cannot be found the plain evaluation is used.
										map = new LinkedHashMap();		
										List listDataField = workflowProcess.getDataFields();
										for(int j=0;j<listDataField.size();j++){
											DataField dataField = (DataField)listDataField.get(j);
											map.put(dataField.getId(), dataField.getDataType());
										}								
										pass = EvaluatorManager.getEvaluator(jstype)
										.evaluate(
												transition.getCondition().getExpress(),
												sContext,
												map);//使用帶有表達式屬性類型的方法									
									}else{
										pass = EvaluatorManager.getEvaluator(jstype)
										.evaluate(
												transition.getCondition()
														.getExpress(),sContext);//直接使用表達式									
									}
								}								
								log.debug("计算结束t:" +System.currentTimeMillis());
							} else {
								pass = true;
							}
						}
						log.debug("计算结果：" + pass);
						// The first rollback transition that passes clears both lists, keeps only
						// its own target, marks "SYSTEM_ROOLBACK" in the context and stops
						// checking later transitions; targets that passed earlier get no signal at
						// all.
						if (pass) {// 通过
							if (transition.getExtendedAttributeValue(
									WFDefineConstant.TRANSITION_ROLLBACK
											.getValue()) != null) {
								sendTrueActyList.clear();
								sendFalseActyList.clear();
								sendTrueActyList.add(toActivity);
								context.put("SYSTEM_ROOLBACK", "true");
								break;
							}
	
							sendTrueActyList.add(toActivity);
						} else {// 不通过
							// A rollback transition that fails is dropped, so it never sends a
							// false signal; only failed normal transitions do.
							if (transition.getExtendedAttributeValue(
									WFDefineConstant.TRANSITION_ROLLBACK
											.getValue()) == null) {
								sendFalseActyList.add(toActivity);
							}
						}
					}
				} else {
					// Any split type other than AND or OR throws WF_0084.
					throw new WFException("WF_0084:未知的split类型"
							+ activity.getSplitType());
				}
			}
		} else {
			// A finish activity completes the whole process instead of routing.
			WFProcessInstance processInstance = null;
	
			processInstance = WorkflowContext.getRuntimeDaoFactory()
					.getProcessInstanceAccess().getProcessInstanceById(
							activityInstance.getProcessInstanceId());
			processInstance.complete(context);
		}
		log.debug("所有线路是否通过条件判断完毕"+System.currentTimeMillis());
		// all logic completed
		List calculatorTrueSignals = new ArrayList();
		List calculatorFalseSignals = new ArrayList();
		// A rejected target keeps its false signal unless regulation3 returns true for it against
		// any accepted target.
		for (int i = 0; i < sendFalseActyList.size(); i++) {
			Activity toActivity = (Activity) sendFalseActyList.get(i);
			boolean send = true;
			log.debug("开始判断一个false是否应该发送"+System.currentTimeMillis());
			for (int j = 0; j < sendTrueActyList.size(); j++) {
				Activity activityTemp = (Activity) sendTrueActyList.get(j);
				// 规则3
				if (regulation3(activity, toActivity, activityTemp)) {
					send = false;
					break;
				}
			}
			log.debug("一个false是否发送判断完毕，开始创建"+System.currentTimeMillis());
			if(send){
				Object[] objects = { engine.createFalseSignal(activityInstance, toActivity, context), toActivity };
				calculatorFalseSignals.add(objects);
			}
		}
		log.debug("所有false都创建完毕"+System.currentTimeMillis());
		// Every signal is created before any is sent, so sending one cannot change which signals
		// are created.
		for (int i = 0; i < sendTrueActyList.size(); i++) {
			Activity toActivity = (Activity) sendTrueActyList.get(i);
			Object[] objects = { engine.createTrueSignal(activityInstance, toActivity, context), toActivity };
			calculatorTrueSignals.add(objects);
		}
		log.debug("开始发送false信号"+System.currentTimeMillis());
		// All false signals are sent before any true signal.
		for (int i = 0; i < calculatorFalseSignals.size(); i++) {
			Object[] pair = (Object []) calculatorFalseSignals.get(i);
			engine.calculator((MarkedSignal) pair[0], (Activity) pair[1],
					context);
		}
		log.debug("开始发送true信号"+System.currentTimeMillis());
		for (int i = 0; i < calculatorTrueSignals.size(); i++) {
			Object[] pair = (Object []) calculatorTrueSignals.get(i);
			
			// Only when multi-terminal support is on and this activity itself uses the
			// multi-terminal dispatch type does the engine get the source activity as a fourth
			// argument.
			if (WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG ){//模式选择-多端模式
				if(WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL.getValue().equals(
						activity.getDispatchType())){//并且当前节点模式也为多端模式，才对信号这个字段赋值
					engine.calculator((MarkedSignal) pair[0], (Activity) pair[1],
							context, activity);
				}else{
					engine.calculator((MarkedSignal) pair[0], (Activity) pair[1],
							context);
				}
			}else{
				engine.calculator((MarkedSignal) pair[0], (Activity) pair[1],
						context);
			}
		}
		log.debug("发送true信号完毕"+System.currentTimeMillis());
	}
	
	/**
	 * Routing variant without a work item; unlike the other variant it checks for a finish
	 * activity first, so a finish activity completes the process even when a manual transfer was
	 * requested.
	 */
	protected static void completeActivityNotCommited(
			WFActivityInstance activityInstance, ContextMap context)
			throws WFException {

		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(activityInstance.packageId,
						activityInstance.packageVersion,
						activityInstance.processId,
						activityInstance.getActivityId());
		if (activity.isFinishActivity()) {
			WFProcessInstance processInstance = null;

			processInstance = WorkflowContext.getRuntimeDaoFactory()
					.getProcessInstanceAccess().getProcessInstanceById(
							activityInstance.getProcessInstanceId());
			processInstance.complete(context);
			return;
		}
		
		SignalEngine engine = new SignalEngine();
		
		// Manual transfer sends true signals to the listed target ids and returns, with no
		// condition checks and no false signals.
		if (context.isManualTransfer()) {
			List activitys = context.getTransferTargets();

			for (int i = 0; i < activitys.size(); i++) {
				Activity toActivity = 
					WorkflowContext.getDefineServiceInstance().getActivity(
							activityInstance.getPackageId(), 
							activityInstance.getPackageVersion(),
							activityInstance.getProcessId(), 
							(String) activitys.get(i));

				MarkedSignal signal = engine.createTrueSignal(activityInstance, 
						toActivity,
						context);

				engine.calculator(signal, toActivity,context);
			}
			return;
		}

		// From here on the split handling matches the work-item variant: AND sends to all, with
		// manual transitions needing a user selection; OR evaluates each condition, and a passing
		// rollback transition replaces all other targets.
		List sendTrueActyList = new ArrayList();
		List sendFalseActyList = new ArrayList();
		if (!activity.isFinishActivity()) {
			log.debug("开始获取所有t:"+System.currentTimeMillis());
			List transitions = activity.getSplitTransitions();
			log.debug("获取到所有t:"+System.currentTimeMillis());
			boolean hasR = false;
			boolean hasN = false;
			if (WFDefineConstant.JOIN_SPLIT_TYPE_AND.getValue().equals(activity
					.getSplitType())) {
				for (int i = 0; i < transitions.size(); i++) {
					Transition transition = (Transition) transitions.get(i);
					Activity toActivity = WorkflowContext
							.getDefineServiceInstance().getActivity(
									activityInstance.packageId,
									activityInstance.packageVersion,
									activityInstance.processId,
									transition.getTo());
					
					if (transition.getExtendedAttributeValue(
							WFDefineConstant.TRANSITION_ROLLBACK.getValue()) != null) {
						hasR = true;
						if (hasN) {
							throw new WFException(
									"WF_0083:有撤回路线split类型不允许用and!");
						}
					} else {
						hasN = true;
						if (hasR) {
							throw new WFException(
									"WF_0083:有撤回路线split类型不允许用and!");
						}
					}
					
					if ("TRUE".equalsIgnoreCase(transition
							.getExtendedAttributeValue(WFDefineConstant.TRANSITION_MANUAL
									.getValue()))) {
						if (context.hasUserSelect(transition.getTo())) {
							sendTrueActyList.add(toActivity);
						}
					} else {
						sendTrueActyList.add(toActivity);
					}
	
				}
			} else {
				if (WFDefineConstant.JOIN_SPLIT_TYPE_OR.getValue().equals(
						activity.getSplitType())) {
					for (int i = 0; i < transitions.size(); i++) {
						Transition transition = (Transition) transitions.get(i);
						Activity toActivity = WorkflowContext
								.getDefineServiceInstance().getActivity(
										activityInstance.packageId,
										activityInstance.packageVersion,
										activityInstance.processId,
										transition.getTo());
						boolean pass = true;
	
						log.debug("开始计算路径t:"+ System.currentTimeMillis());
						if (transition.getExtendedAttributeValue(
								WFDefineConstant.TRANSITION_MANUAL.getValue()) != null) {
	
							log.debug("人工选择："
									+ context.hasUserSelect(transition.getTo()));
							log.debug(transition.getTo() + ":"
									+ context.getSelectedUser(transition.getTo()));
	
							pass = context.hasUserSelect(transition.getTo()) ? true
									: false;
						} else {
							if (transition.getCondition() != null							
									&& transition.getCondition().getExpress() != null) {
								log.debug("计算开始t:" +System.currentTimeMillis());
								ScriptContext sContext = new ScriptContext();							
								List list = context.getCache().getAttributeByProcessInstance();														
								for (int k = 0; k < list.size(); k++) {
									AttributeInstance a = (AttributeInstance) list
											.get(k);
									sContext
											.putRelevantData(a.getName(), a
													.getValue());
								}
	
								if (context.hasUserSelect(transition.getTo())) {
									sContext.putSystemData("userselected",
											new Boolean(true));
								} else {
									sContext.putSystemData("userselected",
											new Boolean(false));
								}
								
								String jstype = ((WFPackage)activity.getParent().getParent()).getScriptType();
								String expressTemp = transition.getCondition().getExpress();								
								if((expressTemp.indexOf("$")!=0)&&(expressTemp.trim().indexOf("$")!=0)){//普通条件								
									pass = EvaluatorManager.getEvaluator(jstype)
									.evaluate(
											transition.getCondition()
													.getExpress(),sContext);
								}else{//含有工作流变量的条件计算
									WorkflowProcess workflowProcess = null;
									Map map = null;
									workflowProcess = Coflow.getDefineService().
									getProcess(activityInstance.getPackageId(), 
											activityInstance.getPackageVersion(), 
											activityInstance.getProcessId());
									if(workflowProcess!=null){
										map = new LinkedHashMap();		
										List listDataField = workflowProcess.getDataFields();
										for(int j=0;j<listDataField.size();j++){
											DataField dataField = (DataField)listDataField.get(j);
											map.put(dataField.getId(), dataField.getDataType());
										}								
										pass = EvaluatorManager.getEvaluator(jstype)
										.evaluate(
												transition.getCondition().getExpress(),
												sContext,
												map);//使用帶有表達式屬性類型的方法									
									}else{
										pass = EvaluatorManager.getEvaluator(jstype)
										.evaluate(
												transition.getCondition()
														.getExpress(),sContext);//直接使用表達式									
									}
								}								
								log.debug("计算结束t:" +System.currentTimeMillis());
							} else {
								pass = true;
							}
						}
						log.debug("计算结果：" + pass);
						if (pass) {// 通过
							if (transition.getExtendedAttributeValue(
									WFDefineConstant.TRANSITION_ROLLBACK
											.getValue()) != null) {
								sendTrueActyList.clear();
								sendFalseActyList.clear();
								sendTrueActyList.add(toActivity);
								context.put("SYSTEM_ROOLBACK", "true");
								break;
							}
	
							sendTrueActyList.add(toActivity);
						} else {// 不通过
							if (transition.getExtendedAttributeValue(
									WFDefineConstant.TRANSITION_ROLLBACK
											.getValue()) == null) {
								sendFalseActyList.add(toActivity);
							}
						}
					}
				} else {
					throw new WFException("WF_0084:未知的split类型"
							+ activity.getSplitType());
				}
			}
		}
		log.debug("所有线路是否通过条件判断完毕"+System.currentTimeMillis());
		// all logic completed
		List calculatorTrueSignals = new ArrayList();
		List calculatorFalseSignals = new ArrayList();
		// False signals are filtered with regulation3 exactly as in the work-item variant.
		for (int i = 0; i < sendFalseActyList.size(); i++) {
			Activity toActivity = (Activity) sendFalseActyList.get(i);
			boolean send = true;
			log.debug("开始判断一个false是否应该发送"+System.currentTimeMillis());
			for (int j = 0; j < sendTrueActyList.size(); j++) {
				Activity activityTemp = (Activity) sendTrueActyList.get(j);
				// 规则3
				if (regulation3(activity, toActivity, activityTemp)) {
					send = false;
					break;
				}
			}
			log.debug("一个false是否发送判断完毕，开始创建"+System.currentTimeMillis());
			if(send){
				Object[] objects = { engine.createFalseSignal(activityInstance, toActivity, context), toActivity };
				calculatorFalseSignals.add(objects);
			}
		}
		log.debug("所有false都创建完毕"+System.currentTimeMillis());
		for (int i = 0; i < sendTrueActyList.size(); i++) {
			Activity toActivity = (Activity) sendTrueActyList.get(i);
			Object[] objects = { engine.createTrueSignal(activityInstance, toActivity, context), toActivity };
			calculatorTrueSignals.add(objects);
		}
		log.debug("开始发送false信号"+System.currentTimeMillis());
		for (int i = 0; i < calculatorFalseSignals.size(); i++) {
			Object[] pair = (Object []) calculatorFalseSignals.get(i);
			engine.calculator((MarkedSignal) pair[0], (Activity) pair[1],
					context);
		}
		log.debug("开始发送true信号"+System.currentTimeMillis());
		// True signals here never carry the source activity, whatever the dispatch type.
		for (int i = 0; i < calculatorTrueSignals.size(); i++) {
			Object[] pair = (Object []) calculatorTrueSignals.get(i);
			engine.calculator((MarkedSignal) pair[0], (Activity) pair[1],
					context);
		}
		log.debug("发送true信号完毕"+System.currentTimeMillis());
	}

	/**
	 * Retreat works on a RouteCacheGraph built from this activity instance and is keyed by the
	 * instance id.
	 */
	protected static void retreatActivity(
			WFActivityInstance activityInstance, ContextMap context)
			throws WFException {
		RouteCacheGraph graph = new RouteCacheGraph(activityInstance);
		graph.retreat(activityInstance.getId(), context);
	}


	/**
	 * Rollback uses the same graph setup as retreat but calls its roolback method.
	 */
	protected static void rollbackActivity(
			WFActivityInstance activityInstance, ContextMap context)
			throws WFException {
		RouteCacheGraph graph = new RouteCacheGraph(activityInstance);
		graph.roolback(activityInstance.getId(), context);
	}

	/**
	 * Creates the work items of a new activity instance for the users chosen in the context or
	 * derived from the activity's performers, according to the dispatch type, and starts the
	 * activity at once when its start mode is automatic.
	 */
	protected static void initActivity(WFActivityInstance activityInstance,
			ContextMap context) throws WFException {

		log.debug("节点" + activityInstance.getActivityId() + "实例"
				+ activityInstance.id + "被创建工作项。"+ System.currentTimeMillis());


		// Users picked for this activity id in the context take priority; the list returned must
		// not be null.
		List selectedUser = context.getSelectedUser(activityInstance
				.getActivityId());

		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(activityInstance.packageId,
						activityInstance.packageVersion,
						activityInstance.processId,
						activityInstance.getActivityId());

		// The summary from the context takes priority over the activity instance's own summary.
		String summary = context.getSummary();

		if (summary == null)
			summary = activityInstance.getSummary();

		// With no picked users a new list is filled from the definition, so the empty list held by
		// the context is not modified.
		if (selectedUser.size() == 0) {
			selectedUser = new ArrayList();

			// Performers are resolved relative to the context's perform user when one is set,
			// otherwise relative to the current user.
			if (context.getPerform() != null) {
				getDefineTarget(activityInstance, selectedUser, activity,
						context.getPerform());
			} else {
				getDefineTarget(activityInstance, selectedUser, activity,
						context.getCurrentUserId());
			}
		}

		// With the create flag set, the creating user always receives a work item, added once at
		// the end if not already listed.
		if (context.isCreateFlag()) {
			if (!selectedUser.contains(context.getCreateUser())) {
				selectedUser.add(context.getCreateUser());
			}
		}

		// firstWis collects the work items that are marked and stored right away when the start
		// mode is automatic.
		List firstWis = new ArrayList();
		// The caller's user id is saved because the automatic-start code switches the current user
		// to each work item owner.
		String callerUserId = context.getCurrentUserId();

		// OUTORDER makes one work item per user, with the deadline and the caller as previous
		// owner; only when exactly one user exists is that item queued in firstWis.
		if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_OUTORDER.getValue().equals(
				activity.getDispatchType())) {
			WFWorkitem workItemImpl = null;
			String userId = null;
			for (int i = 0; i < selectedUser.size(); i++) {
				userId = (String) selectedUser.get(i);
				workItemImpl = new WFWorkitem(activityInstance.packageId,
						activityInstance.packageVersion,
						activityInstance.processId,
						activityInstance.getProcessInstanceId(),
						activityInstance.getActivityId(),
						activityInstance.id,
						userId,
						summary,
						i,
						context);
				workItemImpl.setTimeValue1(activityInstance.getDeadline());
				workItemImpl.setPreOwnerId(context.getCurrentUserId());
			}

			if (selectedUser.size() == 1) {
				firstWis.add(workItemImpl);
			}
		} else {
			// CHILDBIRTH makes one work item per user and queues none, so automatic start stores
			// no item here.
			if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_CHILDBIRTH.getValue()
					.equals(activity.getDispatchType())) {
				WFWorkitem workItemImpl = null;
				String userId = null;
				for (int i = 0; i < selectedUser.size(); i++) {
					userId = (String) selectedUser.get(i);
					workItemImpl = new WFWorkitem(activityInstance.packageId,
							activityInstance.packageVersion,
							activityInstance.processId,
							activityInstance.getProcessInstanceId(),
							activityInstance.getActivityId(),
							activityInstance.id,
							userId,
							summary,
							i,
							context);
					workItemImpl.setTimeValue1(activityInstance
							.getDeadline());
					workItemImpl.setPreOwnerId(context
							.getCurrentUserId());
				}
			} else {
				// ORDER lets only the first user's item become active: for users [a, b, c] the
				// item of a goes to firstWis while the items of b and c are stored as before-init,
				// to be released one by one by completeWorkitem.
				if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_ORDER.getValue()
						.equals(
								activity
										.getDispatchType())) {
					WFWorkitem workItemImpl = null;
					String userId = null;

					for (int i = 0; i < selectedUser.size(); i++) {
						userId = (String) selectedUser.get(i);
						workItemImpl = new WFWorkitem(activityInstance.packageId,
								activityInstance.packageVersion,
								activityInstance.processId,
								activityInstance.getProcessInstanceId(),
								activityInstance.getActivityId(),
								activityInstance.id,
								userId,
								summary,
								i,
								context);
						
						if (i != 0) {
							workItemImpl.setStatus(WFStatus.WORKITEM_BEFOREINIT
									.getValue());
							workItemImpl.store();
						} else {
							firstWis.add(workItemImpl);
						}
					}
				} else {
					// FREE queues every work item; with automatic start each one starts the
					// activity under its owner's id and its own "CURRENT_WORKITEM_ID".
					if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE.getValue()
							.equals(activity.getDispatchType())) {
						WFWorkitem workItemImpl = null;
						String userId = null;
						for (int i = 0; i < selectedUser.size(); i++) {
							userId = (String) selectedUser.get(i);
							workItemImpl = new WFWorkitem(
									activityInstance.packageId,
									activityInstance.packageVersion,
									activityInstance.processId,
									activityInstance
											.getProcessInstanceId(),
									activityInstance.getActivityId(),
									activityInstance.id,
									userId,
									summary,
									i,
									context);

							workItemImpl.setTimeValue1(activityInstance
									.getDeadline());
							workItemImpl
									.setPreOwnerId(context.getCurrentUserId());

							firstWis.add(workItemImpl);

							if (WFDefineConstant.ACTIVITY_MODE_AUTOMATIC
									.getValue().equals(activity.getStartMode())) {
								context.setCurrentUserId(((WFWorkitem) firstWis
										.get(i)).getOwnerId());
								context.setParameterValue(
										"CURRENT_WORKITEM_ID",
										new Long(((WFWorkitem) firstWis.get(i))
												.getId()));
								activityInstance.start(context);
							}
						}
					} else {
						// Multi-terminal dispatch, when enabled, behaves like FREE: every item is
						// queued and, with automatic start, each starts the activity under its
						// owner.
						if(WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
								&&WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL.getValue().equals(activity.getDispatchType())){//多端模式
							WFWorkitem workItemImpl = null;
							String userId = null;
							for (int i = 0; i < selectedUser.size(); i++) {
								userId = (String) selectedUser.get(i);
								workItemImpl = new WFWorkitem(
										activityInstance.packageId,
										activityInstance.packageVersion,
										activityInstance.processId,
										activityInstance.getProcessInstanceId(),
										activityInstance.getActivityId(),
										activityInstance.id,
										userId,
										summary,
										i,
										context);
								
								firstWis.add(workItemImpl);
								
								workItemImpl.setTimeValue1(activityInstance.getDeadline());
								workItemImpl.setPreOwnerId(context.getCurrentUserId());
								
								if (WFDefineConstant.ACTIVITY_MODE_AUTOMATIC
										.getValue().equals(activity.getStartMode())) {
									context.setCurrentUserId(((WFWorkitem) firstWis
											.get(i)).getOwnerId());
									context.setParameterValue(
											"CURRENT_WORKITEM_ID",
											new Long(((WFWorkitem) firstWis.get(i))
													.getId()));
									activityInstance.start(context);
								}
							}
						}else{
							// Any other dispatch type puts the deadline on the context before each
							// work item is built, and queues an item only when there is a single
							// user.
							WFWorkitem workItemImpl = null;
							String userId = null;
							for (int i = 0; i < selectedUser.size(); i++) {
								userId = (String) selectedUser.get(i);
								context.setDataLine(activityInstance.getDeadline());
								workItemImpl = new WFWorkitem(activityInstance.packageId,
										activityInstance.packageVersion,
										activityInstance.processId,
										activityInstance.getProcessInstanceId(),
										activityInstance.getActivityId(),
										activityInstance.id,
										userId,
										summary,
										i,
										context);
								workItemImpl.setTimeValue1(activityInstance.getDeadline());
								workItemImpl.setPreOwnerId(context.getCurrentUserId());						
							}
	
							if (selectedUser.size() == 1) {
								firstWis.add(workItemImpl);
							}					
						}												
					}
				}
			}
		}

		// Automatic start: every queued item is marked, stored under its owner's id and recorded
		// in "CURRENT_WORKITEM_ID"; the id of the last item stays in the context, and
		// startActivity records it as the parent work item of a child process.
		if (WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(
				activity.getStartMode())) {
			String currentUser = callerUserId;
			context.setCurrentUserId(String
					.valueOf(Integer.MIN_VALUE));
			if (firstWis.size() > 0) {
				for (int i = 0; i < firstWis.size(); i++) {
					// Items of a subflow activity are stored as canceled and all others as
					// running.
					if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(
										activity.getImplementation())) {
						((WFWorkitem) firstWis.get(i)).setStatus(WFStatus.WORKITEM_CANCELED.getValue());
					} else {
						((WFWorkitem) firstWis.get(i)).setStatus(WFStatus.WORKITEM_RUNNING
								.getValue());
					}
					context.setCurrentUserId(((WFWorkitem) firstWis.get(i))
							.getOwnerId());
					context.setParameterValue("CURRENT_WORKITEM_ID", new Long(
							((WFWorkitem) firstWis.get(i)).getId()));

					((WFWorkitem) firstWis.get(i)).store();
				}
			}

			// FREE is the only type excluded here, since its items already started the activity
			// inside the loop.
			if (!WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE.getValue().equals(
					activity.getDispatchType())) {
				activityInstance.start(context);
			}

			// The caller's user id is restored once automatic start is done.
			context.setCurrentUserId(currentUser);
		}

		log.debug("创建节点实例结束："
				+ activityInstance.getId()
				+ ":" + activityInstance.getStatus()
				+ "a"+ System.currentTimeMillis());
	}
	
	/**
	 * 取组织结构的对应信息
	 * 
	 * @param activityInstance
	 * @param selectedUser
	 * @param activity
	 * @param currentUserId
	 * @throws WFException
	 */
	private static void getDefineTarget(WFActivityInstance activityInstance,
			List selectedUser, Activity activity, String currentUserId)
			throws WFException {
		
		// "NOREPLACE" on the activity's ACTOR attribute first looks for an earlier instance of
		// this same activity in the same process instance and assigns the department chairmen of
		// its work item owners.
		if ("NOREPLACE".equals(activity.getExtendedAttributeValue("ACTOR"))) {
			String aid =activity.getId();
			
			// Both conditions use WFQuery code 1 and are joined by nesting them under code 8.
			WFQuery query = new WFQuery("m.ACTIVITY_ID",
					1,
					aid);
			
			WFQuery query2 = new WFQuery("m.PROCESS_INSTANCE_ID",
					1,
					activityInstance.getProcessInstanceId());
			
			WFQuery query3 = new WFQuery(query, 8, query2);
			
			WFFilter filter = new WFFilter(query3);

			List list = WorkflowContext.getDataAccessFactory()
					.getWFActivityInstanceDAO().query(filter);
			ActivityInstance found;
			// Only the first matching activity instance is used.
			if (list.size() > 0) {
				found = (ActivityInstance) list.get(0);
				
				List list2 = WorkflowContext.getDataAccessFactory()
					.getWFWorkitemDAO().getWorkitemByActivityInstance(
							found.getId());

				for (int idx = 0; idx < list2.size(); idx++) {
					Workitem w = (Workitem) list2.get(idx);

					// Every department of each owner that has a chairman id adds that chairman, so
					// the same chairman can be added more than once.
					List listn = WorkflowContext.getOrgAccessInstance()
						.getUserById(w.getOwnerId()).getOwnDeptList();
					for (int j = 0; j < listn.size(); j++) {
						WFDepartment org = (WFDepartment) listn.get(j);
						if (org.getChairManId() != null) {
							selectedUser.add(org.getChairManId());
						}
					}						
				}
			}
			// Performers from the definition are used only when this lookup added nobody.
			if (selectedUser.size() > 0) return;
		}
		
		// Each performer appends user ids to selectedUser; no step removes duplicates.
		List performList = activity.getPerformers();
		for (int i = 0; i < performList.size(); i++) {
			// Formula performers carry their rule in the expression extended attribute.
			if (WFDefineConstant.PARTICIPANT_TYPE_FORMULA.getValue().equals(
					((Participant) performList.get(i)).getType())) {
				String formular = ((Participant) performList.get(i))
						.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_FORMUAL_EXPRESSION
								.getValue());
				// "@creator", ignoring case, assigns the owner of the process instance.
				if ("@creator".equalsIgnoreCase(formular)) {
					// find the creator of the process
					String uid = WorkflowContext.getEngineInstance()
							.getProcessInstance(
									activityInstance.getProcessInstanceId())
							.getOwnerId();
					selectedUser.add(uid);
				} else {
					// The same-as-other prefix is followed by an activity id from the third
					// character on; the owners of that activity's earlier work items in this
					// process instance are assigned.
					if (formular
							.startsWith(WFDefineConstant.PARTICIPANT_SAME_AS_OTHER
									.getValue())) {
						String aid = formular.substring(2);
						WFQuery query = new WFQuery("m.ACTIVITY_ID",
								1,
								aid);
						
						WFQuery query2 = new WFQuery("m.PROCESS_INSTANCE_ID",
								1,
								activityInstance.getProcessInstanceId());
						
						WFQuery query3 = new WFQuery(query, 8, query2);
						
						WFFilter filter = new WFFilter(query3);

						List list = WorkflowContext.getDataAccessFactory()
								.getWFActivityInstanceDAO().query(filter);

						if (list.size() > 0) {
							ActivityInstance found = (ActivityInstance) list
									.get(0);

							List list2 = WorkflowContext.getDataAccessFactory()
									.getWFWorkitemDAO()
									.getWorkitemByActivityInstance(
											found.getId());

							for (int idx = 0; idx < list2.size(); idx++) {
								Workitem w = (Workitem) list2.get(idx);

								selectedUser.add(w.getOwnerId());
							}
						} else {
							// fall back to the defined performers of the referenced activity
							if (!activity.getId().equals(aid)) {	
								// If that activity has not run yet, its defined performers are
								// resolved instead; the id check stops an activity that refers to
								// itself from recursing forever.
								getDefineTarget(activityInstance, selectedUser, WorkflowContext
									.getDefineServiceInstance().getActivity(
											activityInstance.getPackageId(),
											activityInstance
													.getPackageVersion(),
											activityInstance.getProcessId(),
											aid), currentUserId);
							}
						}
					} else {
						// "@+_" names an activity from the fourth character on, for example
						// "@+_act2" gives "act2", and assigns the department chairmen of that
						// activity's earlier work item owners.
						if (formular.startsWith("@+_")) {
							String aid = formular.substring(3);
							
							WFQuery query = new WFQuery("m.ACTIVITY_ID",
									1,
									aid);
							
							WFQuery query2 = new WFQuery("m.PROCESS_INSTANCE_ID",
									1,
									activityInstance.getProcessInstanceId());
							
							WFQuery query3 = new WFQuery(query, 8, query2);
							
							WFFilter filter = new WFFilter(query3);

							List list = WorkflowContext.getDataAccessFactory()
									.getWFActivityInstanceDAO().query(filter);

							if (list.size() > 0) {
								ActivityInstance found = (ActivityInstance) list
										.get(0);

								List list2 = WorkflowContext.getDataAccessFactory()
									.getWFWorkitemDAO().getWorkitemByActivityInstance(
											found.getId());

								for (int idx = 0; idx < list2.size(); idx++) {
									Workitem w = (Workitem) list2.get(idx);

									List listn = WorkflowContext.getOrgAccessInstance()
											.getUserById(w.getOwnerId()).getOwnDeptList();
									for (int j = 0; j < listn.size(); j++) {
										WFDepartment org = (WFDepartment) listn.get(j);
										if (org.getChairManId() != null) {
											selectedUser.add(org.getChairManId());
										}
									}						
								}
							} else {
								// If that activity has no instance yet, its defined performers are
								// resolved recursively.
								getDefineTarget(activityInstance, selectedUser, WorkflowContext
										.getDefineServiceInstance().getActivity(
												activityInstance.getPackageId(),
												activityInstance
														.getPackageVersion(),
												activityInstance.getProcessId(),
												aid), currentUserId);
							}
						} else {
							// The manager formula assigns the chairmen of the current user's
							// departments; an unknown user adds nobody.
							if (formular
									.startsWith(WFDefineConstant.PARTICIPANT_MANAGER_OF_ACTIVITY
											.getValue())) {

								User user = WorkflowContext
										.getOrgAccessInstance().getUserById(
												currentUserId);
								if (user != null) {
									List listn = user.getOwnDeptList();
									for (int j = 0; j < listn.size(); j++) {
										WFDepartment org = (WFDepartment) listn
												.get(j);
										if (org.getChairManId() != null) {
											selectedUser
													.add(org.getChairManId());
										}
									}
								}
							} else {
								// "@?" names a parser class and a parameter: "@?p.Parser?x" gives
								// class "p.Parser" and parameter "x", and "@?p.Parser?" uses the
								// current user id; with no second "?" the substring call throws
								// StringIndexOutOfBoundsException.
								if (formular.startsWith("@?")) {
									int pos = formular.lastIndexOf('?');
									String classname = formular.substring(2,
											pos);// 解析参数
									String parameter = formular.substring(pos + 1);
									if (parameter == null
											|| "".equals(parameter)) {
										parameter = currentUserId;
									}

									try {

										// The parser class is loaded by name and built through its
										// public no-argument constructor.
										IUserParser parser = (IUserParser) Class
												.forName(classname).newInstance();

										// The parser receives a DAO model copy of the activity
										// instance, with its ids, status, deadline and summary.
										ces.workflow.core.dao.model.WFActivityInstance wai = 
											new ces.workflow.core.dao.model.WFActivityInstance();

										wai.setId(activityInstance.getId());
										wai.setProcessInstanceId(activityInstance
												.getProcessInstanceId());
										wai.setProcessId(activityInstance
												.getProcessId());
										wai.setActivityId(activityInstance
												.getActivityId());
										wai.setPackageId(activityInstance
												.getPackageId());
										wai.setPackageVersion(activityInstance
												.getPackageVersion());
										wai.setStatus(activityInstance
												.getStatus());

										wai.setDeadline(activityInstance
												.getDeadline());
										wai.setSummary(activityInstance.getSummary());

										User[] users = 
											parser.parserUser(currentUserId, wai, parameter);

										for (int k = 0; k < users.length; k++) {
											selectedUser.add(users[k].getId());
										}
									} catch (Exception ex) {
										// Any failure to load, build or run the parser is wrapped
										// in a WFException.
										throw new WFException(ex);
									}
								} else {
									// An unrecognised formula stops user resolution with an
									// exception.
									throw new WFException("不能解析公式："
											+ formular);
								}
							}
						}
					}
				}
			} else {
				// Human, department, role and department-role performers map directly to user ids;
				// a participant of any other type adds nobody.
				Participant participant = (Participant) performList.get(i);

				if (WFDefineConstant.PARTICIPANT_TYPE_HUMAN.getValue().equals(
						participant.getType())) {
					String userId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_HUMAN_ID
							.getValue());
					// A human participant without a user id is a definition error, and it throws.
					if (userId == null) {
						throw new WFException("参与者用户ID没有获得！节点信息:"
								+ activity.getId());
					}

					selectedUser.add(userId);

				} else {
					if (WFDefineConstant.PARTICIPANT_TYPE_DEPARTMENT.getValue()
							.equals(participant.getType())) {

						String deptId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_DEPARTMENT_ID
								.getValue());
						if (deptId == null) {
							throw new WFException("参与者部门ID没有获得！节点信息:"
									+ activity.getId());
						}
						// Department participants add every user the organisation service returns
						// for the department.
						Iterator userIt = WorkflowContext.getOrgAccessInstance()
								.getUsersOfDept(deptId).iterator();
						while (userIt.hasNext()) {
							WFUser user = (WFUser) userIt.next();
							selectedUser.add(user.getId());
						}
					} else {
						if (WFDefineConstant.PARTICIPANT_TYPE_ROLE.getValue()
								.equals(participant.getType())) {

							String roleId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_ROLE_ID
									.getValue());
							if (roleId == null) {
								throw new WFException("参与者角色ID没有获得！节点信息:"
										+ activity.getId());
							}

							Iterator userIt = WorkflowContext
									.getOrgAccessInstance().getUsersOfRole(
											roleId).iterator();
							while (userIt.hasNext()) {
								WFUser user = (WFUser) userIt.next();
								selectedUser.add(user.getId());
							}
						} else {
							// A department-role participant needs both ids and adds the users
							// holding that role inside that department.
							if (WFDefineConstant.PARTICIPANT_TYPE_DEPTROLE
									.getValue().equals(participant.getType())) {
								String roleId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_ROLE_ID
										.getValue());
								String deptId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_DEPARTMENT_ID
										.getValue());

								if (roleId == null || deptId == null) {
									throw new WFException("参与者部门或角色ID没有获得！节点信息:"
											+ activity.getId());
								}
								Iterator userIt = WorkflowContext
										.getOrgAccessInstance().getUsersOfDeptRole(
												deptId, roleId).iterator();
								while (userIt.hasNext()) {
									WFUser user = (WFUser) userIt.next();
									selectedUser.add(user.getId());
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Decides after a work item finishes whether its activity instance is complete, based on the
	 * dispatch type: ordered items hand over to the next user, while parallel types wait until no
	 * open items remain.
	 */
	protected static void completeWorkitem(WFWorkitem workitem,
			ContextMap context) throws WFException {
		Activity a = WorkflowContext.getDefineServiceInstance().getActivity(
				workitem.getPackageId(), workitem.getPackageVersion(),
				workitem.getProcessId(), workitem.getActivityId());

		if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_ORDER.getValue().equals(
				a.getDispatchType())) {
			// tui becomes true when any transfer target differs from this activity's id; for
			// targets ["A2"] on activity "A1" the activity completes at once, while no targets, or
			// only the activity's own id, moves on to the next user in order.
			boolean tui = false;
			List list1 = context.getTransferTargets();
			for (int i = 0; i < list1.size(); i++) {
				if (!list1.get(i).equals(a.getId())) {
					tui = true;
					break;
				}
			}

			if (!tui) {
				// Of the instance's work items that are not canceled, the one with the lowest
				// order number is picked; on equal numbers the earliest in the list wins.
				List list = RuntimeDaoFactory.getInstance().getWorkitemAccess()
						.getAllButCancelWorkitemByActivityInstance(
								workitem.getActivityInstanceId());

				WFWorkitem cw = null;
				for (int i = 0; i < list.size(); i++) {
					if (cw == null) {
						cw = (WFWorkitem) list.get(i);
					} else {
						if (cw.getOrderNo() > ((WFWorkitem) list.get(i))
								.getOrderNo()) {
							cw = (WFWorkitem) list.get(i);
						}
					}
				}

				// The picked item is stored as initialized and the activity instance is reset to
				// initialized, so the next user in sequence can work on it.
				if (cw != null) {
					cw.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
					cw.store();
					WFActivityInstance activityInstance = RuntimeDaoFactory
							.getInstance().getActivityInstanceAccess()
							.getActivityInstanceById(
									workitem.getActivityInstanceId());
					activityInstance
							.setStatus(WFStatus.ACTIVITY_INSTANCE_INITIALIZED
									.getValue());
					activityInstance.store();
				} else {
					// With no work item left, the activity instance completes.
					WFActivityInstance activityInstance = RuntimeDaoFactory
							.getInstance().getActivityInstanceAccess()
							.getActivityInstanceById(
									workitem.getActivityInstanceId());

					activityInstance.complete(context);
				}
			} else {
				WFActivityInstance activityInstance = RuntimeDaoFactory
						.getInstance().getActivityInstanceAccess()
						.getActivityInstanceById(
								workitem.getActivityInstanceId());

				activityInstance.complete(context);
			}
		} else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_OUTORDER.getValue()
				.equals(a.getDispatchType())) {
			// OUTORDER completes the activity only when it has no before-init and no enabled work
			// items left; otherwise the instance is stored as running.
			List list = RuntimeDaoFactory.getInstance().getWorkitemAccess()
					.getBeforeInitWorkitemByActivityInstance(
							workitem.getActivityInstanceId());

			List enableList = RuntimeDaoFactory.getInstance()
					.getWorkitemAccess().getEnableWorkitemByActivityInstance(
							workitem.getActivityInstanceId());

			if (list.size() == 0 && enableList.size() == 0) {
				WFActivityInstance activityInstance = RuntimeDaoFactory
						.getInstance().getActivityInstanceAccess()
						.getActivityInstanceById(
								workitem.getActivityInstanceId());

				activityInstance.complete(context);
			} else {
				WFActivityInstance activityInstance = RuntimeDaoFactory
						.getInstance().getActivityInstanceAccess()
						.getActivityInstanceById(
								workitem.getActivityInstanceId());
				activityInstance.setStatus(WFStatus.ACTIVITY_INSTANCE_RUNNING
						.getValue());
				activityInstance.store();
			}
		} else {
			if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE.getValue().equals(
					a.getDispatchType())) {
				// FREE completes the activity only when the enabled-and-canceled work item query
				// returns nothing; otherwise nothing changes.
				List list = RuntimeDaoFactory.getInstance().getWorkitemAccess()
						.getEnableAndCancelWorkitemByActivityInstance(
								workitem.getActivityInstanceId());
				if (list.size() == 0) {
					WFActivityInstance activityInstance = RuntimeDaoFactory
							.getInstance().getActivityInstanceAccess()
							.getActivityInstanceById(
									workitem.getActivityInstanceId());

					activityInstance.complete(context);
				}
			} else {
				// Multi-terminal mode always completes the activity with the work item passed
				// along; when items remain, its status is first set to running in memory.
				if (WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
						&& WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL
								.getValue().equals(a.getDispatchType())) {// 多端模式
					List list = RuntimeDaoFactory.getInstance()
							.getWorkitemAccess()
							.getBeforeInitWorkitemByActivityInstance(
									workitem.getActivityInstanceId());

					List enableList = RuntimeDaoFactory.getInstance()
							.getWorkitemAccess()
							.getEnableWorkitemByActivityInstance(
									workitem.getActivityInstanceId());

					if (list.size() == 0 && enableList.size() == 0) {
						WFActivityInstance activityInstance = RuntimeDaoFactory
								.getInstance().getActivityInstanceAccess()
								.getActivityInstanceById(
										workitem.getActivityInstanceId());

						activityInstance.complete(context,workitem);
					} else {
						WFActivityInstance activityInstance = RuntimeDaoFactory
								.getInstance().getActivityInstanceAccess()
								.getActivityInstanceById(
										workitem.getActivityInstanceId());
						activityInstance
								.setStatus(WFStatus.ACTIVITY_INSTANCE_RUNNING
										.getValue());
						activityInstance.complete(context,workitem);
					}
				} else {
					// Every other dispatch type completes the activity on the first finished work
					// item.
					WFActivityInstance activityInstance = RuntimeDaoFactory
							.getInstance().getActivityInstanceAccess()
							.getActivityInstanceById(
									workitem.getActivityInstanceId());

					activityInstance.complete(context);
				}
			}
		}

	}
	
	/**
	 * 条件3
	 * 
	 */
	private static boolean regulation3(Activity from, Activity falseTo,
			Activity trueTo) {
		// The activity's parent is cast to its process definition, which supplies the flow paths.
		WorkflowProcess process = (WorkflowProcess) from.getParent();

		// list holds the paths starting at the rejected target; circleList holds the paths leading
		// from the accepted target back to the source activity.
		List list = process.getFlowPaths(falseTo.getId(), false);
		List circleList = process.getFlowPaths(trueTo.getId(), from.getId(),
				false);
		// Without a path back from the accepted target to the source, the result is false and the
		// false signal is sent.
		if (circleList.size() < 1) {
			return false;
		}

		boolean pass = false;

		// For each node, pass becomes true when the node lies on none of the loop paths, and the
		// node loop stops at that node; the path loop does not stop, so the last non-empty path
		// decides. With loop [B, C, A] and a rejected path [D, E], D is outside the loop, pass is
		// true, and the caller suppresses the false signal.
		for (int i = 0; i < list.size(); i++) {
			List activitys = (List) list.get(i);
			for (int k = 0; k < activitys.size(); k++) {
				for (int j = 0; j < circleList.size(); j++) {
					if (((List) circleList.get(j)).contains(activitys.get(k))) {// 有一个节点包含在一条true路径里，即不能发false信号
						pass = false;
						break;
					} else {
						pass = true;
					}
				}
				if (pass) {
					break;
				}
			}
		}

		// An empty list of rejected paths leaves the result false.
		return pass;
	}

	/**
	 * 取数据实体定义
	 */
	private static Map getDataField(String packageId, 
			String packageVersion, 
			String processId) throws WFDefineException{
		// Builds a map from data field id to declared type, in definition order, for the given
		// process; it returns null when the define service finds no such process.
		WorkflowProcess workflowProcess = null;
		Map map = null;
		workflowProcess = Coflow.getDefineService().
		getProcess(packageId, 
				packageVersion, 
				processId);
		if(workflowProcess!=null){
			map = new LinkedHashMap();		
			List listDataField = workflowProcess.getDataFields();
			for(int i=0;i<listDataField.size();i++){
				DataField dataField = (DataField)listDataField.get(i);
				map.put(dataField.getId(), dataField.getDataType());
			}								
			return map;									
		}else{										
			return map;
		}
	}
	
	/**
	 * Runs the tool applications of a finish activity for a process instance: passes relevant data
	 * in by position, invokes procedures, and writes OUT and INOUT results back to the process
	 * table.
	 */
	public static void invokeFinishApplication(Activity activity, ContextMap context,
			String packageId,String packageVersion,String processId,long processInstanceId) throws WFException {
		ApplicationManager manager = WorkflowContext
				.getApplicationManagerInstance();
		
		List tools = activity.getTools();

		Tool tool = null;
		ApplicationInstance appInstance = null;

		String tableName = Coflow.getDefineManager()
				.getReventDatetablename(packageId, packageVersion, processId);

		// Relevant data is read once from the process table and shared by all tools, so values
		// written back by one tool are not re-read for the next.
		List alist = RuntimeDaoFactory.getInstance().getAttributeInstanceAccess()
				.getAttributeByProcessInstance(tableName, processInstanceId);

		for (int i = 0; i < tools.size(); i++) {

			tool = (Tool) tools.get(i);

			List list1 = tool.getDataFields();
			List valueList = new ArrayList();
			// Each tool data field must match an attribute named suffix plus field id, ignoring
			// case, or WF_0051 is thrown, even for tools that are skipped later.
			for (int k = 0; k < list1.size(); k++) {
				boolean find = false;
				DataField field = (DataField) list1.get(k);
				for (int m = 0; m < alist.size(); m++) {
					if (((WFAttribute) alist.get(m)).getName().toLowerCase()
							.equals(		
									(WFDefineConstant.RELEVANT_DATA_SUFFIX.getValue()
											+ field.getId()).toLowerCase())) {

						valueList.add(alist.get(m));
						find = true;
						break;
					}
				}

				if (!find) {
					throw new WFException("WF_0051:实参对应相关数据没有找到"
							+ field.getName());
				}
			}

			// Tools without a type or without an application are skipped after their data has been
			// checked.
			if (tool.getType() == null) {
				continue;
			}

			Application application = tool.getApplication();
			if (application == null) {
				continue;
			}

			List fps = application.getFormalParameters();

			// Only web page and procedure tools are built; any other type throws WF_0053.
			if (WFDefineConstant.TOOL_TYPE_WEBPAGE.getValue().equals(
					tool.getType())) {
				appInstance = manager.buildWebPage(application);
			} else {
				if (WFDefineConstant.TOOL_TYPE_PROCEDURE.getValue().equals(
						tool.getType())) {
					appInstance = manager.buildProcedure(application);
				} else {
					throw new WFException("WF_0053:不支持的应用程序类型"
							+ tool.getType());
				}
			}

			// The application instance gets no activity instance id (0) because this runs for the
			// finish activity, plus the activity id, caller and manual transfer type.
			if(appInstance!=null){
				appInstance.setProcessInstanceId(processInstanceId);
				appInstance.setActivityInstanceId(0);
				appInstance.setActivityId(activity.getId());
				appInstance.setCurrentUserId(context.getCurrentUserId());
				appInstance.setCommitType(context
						.getManualTransferType());
			}
			
			WFAttribute attr;
			AttributeInstance attrInstance;

			// Formal parameter j is paired with the tool's data field j, so both lists must line
			// up; IN and INOUT values are handed to the application and OUT is filled afterwards.
			for (int j = 0; j < fps.size(); j++) {
				FormalParameter fp = (FormalParameter) fps.get(j);
				attrInstance = (AttributeInstance) valueList.get(j);

				if (WFDefineConstant.FORMAL_PARAMETER_MODE_IN.getValue().equals(
						fp.getMode())) {
					appInstance.addActualParameter(fp.getId(), ((AttributeInstance) attrInstance)
							.getValue());
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_INOUT.getValue().equals(
						fp.getMode())) {
					appInstance.addActualParameter(fp.getId(), ((AttributeInstance) attrInstance)
							.getValue());
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_OUT.getValue().equals(
						fp.getMode())) {
					// do nothing.
				} else {
					throw new WFException("未知的实参类型" + fp.getMode());
				}
			}
			// A web page only builds its URL and the loop moves to the next tool without writing
			// anything back; a procedure is invoked. Any exception, including the WF_0055 one, is
			// rethrown wrapped in a new WFException.
			try {
				if (WFDefineConstant.TOOL_TYPE_WEBPAGE.getValue().equals(
						tool.getType())) {
					((WebPage) appInstance).getUrl();
					// web pages return no output parameters
					continue;
				} else {
					if (WFDefineConstant.TOOL_TYPE_PROCEDURE.getValue().equals(
							tool.getType())) {
						((Procedure) appInstance).invoke();
					} else {
						throw new WFException("WF_0055:不支持的应用程序类型"
								+ tool.getType());
					}
				}
			} catch (Exception ex) {
				throw new WFException(ex);
			}
			
			// The table name is derived again the same way as tableName above.
			String poname = Coflow.getDefineManager()
			.getReventDatetablename(packageId, 
					packageVersion, 
					processId);

			// Each OUT or INOUT parameter's result is read back from the application and stored on
			// the same positional attribute of the process instance; IN parameters are left
			// untouched.
			for (int j = 0; j < fps.size(); j++) {
				FormalParameter fp = (FormalParameter) fps.get(j);
				attr = (WFAttribute) valueList.get(j);
				if (WFDefineConstant.FORMAL_PARAMETER_MODE_IN.getValue().equals(
						fp.getMode())) {
					// do nothing
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_INOUT.getValue().equals(
						fp.getMode())) {
					attr.setValue(appInstance
							.getActualParameter(fp.getId()));
					RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().
					update(processInstanceId, attr, poname);

				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_OUT.getValue().equals(
						fp.getMode())) {
					attr.setValue(appInstance
							.getActualParameter(fp.getId()));
					RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().
					update(processInstanceId, attr, poname);

				} else {
					throw new WFException("WF_0056:未知的实参类型" + fp.getMode());
				}
			}
		}
	}	

	
}
