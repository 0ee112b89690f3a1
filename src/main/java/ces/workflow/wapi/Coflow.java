package ces.workflow.wapi;

import ces.workflow.core.api.AdminAPIImpl;
import ces.workflow.core.api.ClientAPIImpl;
import ces.workflow.core.application.ApplicationManagerImpl;
import ces.workflow.core.auth.CesAuthXmlAdaptor;
import ces.workflow.core.dataprop.CesBusiSysPropAccessAdaptor;
import ces.workflow.core.dataprop.CesDataPropAccessAdaptor;
import ces.workflow.core.define.DefineManagerImpl;
import ces.workflow.core.define.DefineServiceImpl;
import ces.workflow.core.define.DefineXmlParserImpl;
import ces.workflow.core.define.DefineXmlWriterImpl;
import ces.workflow.core.page.CesPageXmlAdaptor;
import ces.workflow.core.querydefine.CesQueryDefineAccessAdaptor;
import ces.workflow.util.WorkflowFactory;
import ces.workflow.wapi.application.ApplicationManager;
import ces.workflow.wapi.auth.WfAuthXmlAccess;
import ces.workflow.wapi.config.CoflowConfig;
import ces.workflow.wapi.config.ConfigElement;
import ces.workflow.wapi.dataprop.BusiSysPropAccess;
import ces.workflow.wapi.dataprop.DataPropAccess;
import ces.workflow.wapi.define.DefineManager;
import ces.workflow.wapi.define.DefineService;
import ces.workflow.wapi.define.DefineXmlParser;
import ces.workflow.wapi.define.DefineXmlWriter;
import ces.workflow.wapi.org.WFOrgAccess;
import ces.workflow.wapi.page.WFPageXmlAccess;
import ces.workflow.wapi.querydefine.QueryDefineAccess;

/**
 * Entry point of the workflow library: hands out the API objects and the definition, organisation,
 * page, authorisation, query and data-property access objects.
 * <p>
 * The define manager, the define service and the organisation adaptor are created once and
 * shared; the others are created on each call. The organisation adaptor is the class named by
 * parameter "class" of the ORG settings element (default ces.workflow.core.org.SDKOrgAdaptor).
 */
public class Coflow {

	private static final String DEFAULT_ORG_CLASS = "ces.workflow.core.org.SDKOrgAdaptor";

	private static DefineManager defineManager;

	private static DefineService defineService;

	private static WFOrgAccess orgAccess;

	private Coflow() {
	}

	/** The workflow calls of one user. */
	public static ClientAPI getClientAPI(String userId) {
		return new ClientAPIImpl(userId);
	}

	/** The administrative workflow calls, made as the given user. */
	public static AdminAPI getAdminAPI(String userId) {
		return new AdminAPIImpl(userId);
	}

	/** The shared define manager (the registered package files of Repository.xml). */
	public static synchronized DefineManager getDefineManager() {
		if (defineManager == null) {
			defineManager = new DefineManagerImpl();
		}
		return defineManager;
	}

	/**
	 * The shared define service (the parsed packages). It reads the define manager while it is
	 * built, so the manager is created first.
	 */
	public static synchronized DefineService getDefineService() {
		if (defineService == null) {
			getDefineManager();
			defineService = new DefineServiceImpl();
		}
		return defineService;
	}

	public static DefineXmlParser getDefineXmlParser() {
		return new DefineXmlParserImpl();
	}

	public static DefineXmlWriter getDefineXmlWriter() {
		return new DefineXmlWriterImpl();
	}

	public static ApplicationManager getApplicationManagerInstance() {
		return new ApplicationManagerImpl();
	}

	/** The shared organisation adaptor named by the settings. */
	public static synchronized WFOrgAccess getOrgAccess() {
		if (orgAccess == null) {
			ConfigElement element = CoflowConfig.getConfigElement("ORG");
			String className = element == null ? null : element.getParameter("class");
			orgAccess = (WFOrgAccess) WorkflowFactory.newInstance(className == null ? DEFAULT_ORG_CLASS : className);
		}
		return orgAccess;
	}

	public static WFPageXmlAccess getPageXmlAccess() {
		return new CesPageXmlAdaptor();
	}

	public static WfAuthXmlAccess getAuthXmlAccess() {
		return new CesAuthXmlAdaptor();
	}

	public static QueryDefineAccess getQueryDefineAccess() {
		return new CesQueryDefineAccessAdaptor();
	}

	public static DataPropAccess getDataPropAccess() {
		return new CesDataPropAccessAdaptor();
	}

	public static BusiSysPropAccess getBusiSysPropAccess() {
		return new CesBusiSysPropAccessAdaptor();
	}
}
