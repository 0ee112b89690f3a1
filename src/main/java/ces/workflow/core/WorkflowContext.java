/*
 * Process-wide static registry for the workflow runtime. It creates one engine lazily from the
 * class name that WorkflowFactory supplies. It also keeps one listener container each for process
 * instances, activity instances and work items, each preloaded with a log listener at class load,
 * along with three action factories and an event engine. Define, application and organisation
 * lookups are forwarded to Coflow, and the static initializer registers a hasten support and a
 * timer support on the event engine before any method can run.
 */
package ces.workflow.core;

import ces.workflow.core.dao.factory.DAOFactory;
import ces.workflow.core.engine.WorkflowEngine;
import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.factories.ActivityInstanceActionFactory;
import ces.workflow.core.event.factories.ProcessInstanceActionFactory;
import ces.workflow.core.event.factories.WorkitemActionFactory;
import ces.workflow.core.event.listeners.ActivityInstanceLogListener;
import ces.workflow.core.event.listeners.HastenEventListener;
import ces.workflow.core.event.listeners.ProcessInstanceLogListener;
import ces.workflow.core.event.listeners.WorkitemLogListener;
import ces.workflow.core.event.supports.ActivityInstanceListenerSupport;
import ces.workflow.core.event.supports.EventEngine;
import ces.workflow.core.event.supports.HastenEventSupport;
import ces.workflow.core.event.supports.ProcessInstanceListenerSupport;
import ces.workflow.core.event.supports.TimerEventSupport;
import ces.workflow.core.event.supports.WorkitemListenerSupport;
import ces.workflow.util.WorkflowFactory;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.application.ApplicationManager;
import ces.workflow.wapi.define.DefineManager;
import ces.workflow.wapi.define.DefineService;
import ces.workflow.wapi.define.DefineXmlParser;
import ces.workflow.wapi.define.DefineXmlWriter;
import ces.workflow.wapi.org.WFOrgAccess;

public class WorkflowContext {
	private static WorkflowEngine workflowEngine = null;
	/**
	 * These three containers are built once by the create methods below, and the getters return
	 * these same instances, so a listener added through a getter affects every caller.
	 */
	private static ActivityInstanceListenerSupport ails= createActivityInstanceListenerSupport();
	private static ProcessInstanceListenerSupport pils= createProcessInstanceListenerSupport();
	private static WorkitemListenerSupport wils = createWorkitemListenerSupport();
	private static ActivityInstanceActionFactory aiaf = new ActivityInstanceActionFactory();
	private static ProcessInstanceActionFactory piaf = new ProcessInstanceActionFactory();
	private static WorkitemActionFactory wiaf = new WorkitemActionFactory();
	/**
	 * Static fields initialize in textual order before the static block runs, so eventEngine
	 * already exists when the block registers supports on it.
	 */
	private static EventEngine eventEngine = new EventEngine();
	
	static{
		// The hasten listener only prints the user and activity id to standard output, and its
		// generic fire method is empty.
		HastenEventSupport hastenSupport = new HastenEventSupport();
		hastenSupport.addListener(new HastenEventListener(){

			@Override
			public void doHasten(WFActivityInstance activityInstance, String user) {
				System.out.println("被"+user+" 催办了节点"+activityInstance.getActivityId());
				
			}

			@Override
			public void fire(IWFEvent event) {

				
			}
			
		});
		eventEngine.registerEvent(hastenSupport);
		
		
		TimerEventSupport timerSupport = new TimerEventSupport();
		// The timer listener prints each event's source and action to standard output.
		timerSupport.addListener(new IEventListener(){

			@Override
			public void fire(IWFEvent event) {
				System.out.println("发生了事件"+event.getSource()+" "+event.getAction());
				
			}
			
		});
		eventEngine.registerEvent(timerSupport);
		
	}

	/**
	 * 获得引擎实例
	 * @return
	 */
	public static synchronized WorkflowEngine getEngineInstance(){
		// Synchronized so that concurrent first calls create a single engine, which is then kept
		// for the life of the class.
		if(workflowEngine==null){
			workflowEngine = (WorkflowEngine)WorkflowFactory.newInstance(WorkflowFactory.getWorkflowEngineClassName());
		}
		return workflowEngine;
	}

	/**
	 * 创建流程实例监听容器
	 * @return
	 */
	public static ProcessInstanceListenerSupport createProcessInstanceListenerSupport(){
		// Each call returns a new container with its own log listener; only the one made at class
		// load is held in pils and returned by getProcessListenerSupport.
		ProcessInstanceListenerSupport pils= new ProcessInstanceListenerSupport();
		//注册流程实例日志记录器
		pils.addListener(new ProcessInstanceLogListener());
		return pils;
	}
	
	/**
	 * 创建结点实例监听容器
	 * @return
	 */
	public static ActivityInstanceListenerSupport createActivityInstanceListenerSupport(){
		// As with process instances, each call makes a fresh container, and the one held and
		// returned later is ails.
		ActivityInstanceListenerSupport ails= new ActivityInstanceListenerSupport();
		//注册结点实例日志记录器
		ails.addListener(new ActivityInstanceLogListener());
		return ails;
	}	
	
	
	/**
	 * 创建工作项监听容器
	 * @return
	 */	
	public static WorkitemListenerSupport createWorkitemListenerSupport(){
		// As above, each call makes a fresh container, and the one held and returned later is
		// wils.
		WorkitemListenerSupport wils= new WorkitemListenerSupport();
		//注册工作项监听器
		wils.addListener(new WorkitemLogListener());
		return wils;
	}


	/**
	 * This and the following service getters only delegate to Coflow and keep no state in this
	 * class.
	 */
	public static ApplicationManager getApplicationManagerInstance(){
		return Coflow.getApplicationManagerInstance();
	}

	public static DefineManager getDefineManagerInstance(){
		return Coflow.getDefineManager();
	}

	public static DefineService getDefineServiceInstance(){
		return Coflow.getDefineService();
	}

	public static DefineXmlParser getDefineXmlParserInstance(){
		return Coflow.getDefineXmlParser();
	}

	public static DefineXmlWriter getDefineXmlWriterInstance(){
		return Coflow.getDefineXmlWriter();
	}

	public static WFOrgAccess getOrgAccessInstance(){
		return Coflow.getOrgAccess();
	}
	
	/**
	 * 获得工作项监听类,给出用户监听时使用的
	 * @return
	 */
	public static WorkitemListenerSupport getWorkitemListenerSupport(){
		return wils;
	}

	/**
	 * 获得流程实例监听类,给出用户监听时使用的
	 * @return
	 */
	public static ProcessInstanceListenerSupport getProcessListenerSupport(){
		return pils;
	}
	
	/**
	 * 获得结点实例监听类,给出用户监听时使用的
	 * @return
	 */
	public static ActivityInstanceListenerSupport getActivityListenerSupport(){
		return ails;
	}	
	
	public static ProcessInstanceActionFactory getProcessInstanceActionFactory(){
		return piaf;
	}
	
	public static ActivityInstanceActionFactory getActivityInstanceActionFactory(){
		return aiaf;
	}
	
	public static WorkitemActionFactory getWorkitemActionFactory(){
		return wiaf;
	}
	/**
	 * 获取原生的数据访问工厂
	 * @return
	 */
	public static DAOFactory getDataAccessFactory(){
		// Both data-access getters delegate to the factories' own static accessors rather than
		// caching anything here.
		return DAOFactory.getFactory();
	}
	/**
	 * 获取运行时数据访问工厂
	 * @return
	 */
	public static RuntimeDaoFactory getRuntimeDaoFactory(){
		return RuntimeDaoFactory.getInstance();
	}
	
	/**
	 * 获取事件引擎
	 * @return
	 */
	public static EventEngine getEventEngine(){
		return eventEngine;
	}
}
