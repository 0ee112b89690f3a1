package ces.workflow.wapi.define;

/**
 * Constants of the definition model. Each constant holds the text that appears in a package
 * file (attribute values, element text or extended-attribute names) or in Repository.xml;
 * getValue() gives that text.
 */
public class WFDefineConstant {

	private final String value;

	private WFDefineConstant(String value) {
		this.value = value;
	}

	/** The text of the constant. */
	public String getValue() {
		return value;
	}

	// ---- switches of the engine (plain booleans) ----

	/** Whether the multi-terminal dispatch mode is enabled in the engine. */
	public static final boolean ACTIVITY_MULTITERMINAL_SUPPORT_FLAG = false;

	/** In multi-terminal mode, whether the route cache loads all useful instances and signals. */
	public static final boolean ACTIVITY_MULTITERMINAL_RouteCacheGraph_INITFLAG = true;

	// ---- Activity@type ----

	public static final WFDefineConstant ACTIVITY_TYPE_START = new WFDefineConstant("start");
	public static final WFDefineConstant ACTIVITY_TYPE_FINISH = new WFDefineConstant("finish");

	// ---- implementation kind (Activity/Implementation: SubFlow, Tool or No) ----

	public static final WFDefineConstant ACTIVITY_IMPLEMENT_NO = new WFDefineConstant("No");
	public static final WFDefineConstant ACTIVITY_IMPLEMENT_TOOL = new WFDefineConstant("Tool");
	public static final WFDefineConstant ACTIVITY_IMPLEMENT_SUBFLOW = new WFDefineConstant("SubFlow");

	// ---- Activity StartMode / FinishMode ----

	public static final WFDefineConstant ACTIVITY_MODE_AUTOMATIC = new WFDefineConstant("AUTOMATIC");

	// ---- DispatchType@type (any other value: one performer takes the work) ----

	public static final WFDefineConstant ACTIVITY_DISPATCH_TYPE_FREE = new WFDefineConstant("FREE");
	public static final WFDefineConstant ACTIVITY_DISPATCH_TYPE_ORDER = new WFDefineConstant("ORDER");
	public static final WFDefineConstant ACTIVITY_DISPATCH_TYPE_OUTORDER = new WFDefineConstant("OUTORDER");
	public static final WFDefineConstant ACTIVITY_DISPATCH_TYPE_MULTITERMINAL = new WFDefineConstant("MULTITERMINAL");
	public static final WFDefineConstant ACTIVITY_DISPATCH_TYPE_CHILDBIRTH = new WFDefineConstant("CHILDBIRTH");

	// ---- Join@type and Split@type ----

	public static final WFDefineConstant JOIN_SPLIT_TYPE_AND = new WFDefineConstant("AND");
	public static final WFDefineConstant JOIN_SPLIT_TYPE_OR = new WFDefineConstant("OR");

	// ---- activity extended attributes ----

	/** Extended attribute; the value "false" stops showing the next page after completion. */
	public static final WFDefineConstant ACTIVITY_SHOW_NEXT_PAGE = new WFDefineConstant("SHOW_NEXT_PAGE");

	public static final WFDefineConstant BOOLEAN_FALSE = new WFDefineConstant("false");

	// ---- ParticipantType@type ----

	public static final WFDefineConstant PARTICIPANT_TYPE_HUMAN = new WFDefineConstant("HUMAN");
	public static final WFDefineConstant PARTICIPANT_TYPE_ROLE = new WFDefineConstant("ROLE");
	public static final WFDefineConstant PARTICIPANT_TYPE_DEPARTMENT = new WFDefineConstant("DEPARTMENT");
	public static final WFDefineConstant PARTICIPANT_TYPE_DEPTROLE = new WFDefineConstant("DEPTROLE");
	public static final WFDefineConstant PARTICIPANT_TYPE_FORMULA = new WFDefineConstant("FORMULA");

	// ---- participant extended-attribute names ----

	public static final WFDefineConstant PARTICIPANT_HUMAN_ID = new WFDefineConstant("HUMAN_ID");
	public static final WFDefineConstant PARTICIPANT_HUMAN_NAME = new WFDefineConstant("HUMAN_NAME");
	public static final WFDefineConstant PARTICIPANT_DEPARTMENT_ID = new WFDefineConstant("DEPARTMENT_ID");
	public static final WFDefineConstant PARTICIPANT_ROLE_ID = new WFDefineConstant("ROLE_ID");
	public static final WFDefineConstant PARTICIPANT_FORMUAL_EXPRESSION = new WFDefineConstant("FORMULA_EXPRESSION");

	// ---- formula prefixes (besides "@creator", "@+_<activity>" and "@?<class>?<param>") ----

	/** "@=<activity id>": the performers of that activity. Two characters long. */
	public static final WFDefineConstant PARTICIPANT_SAME_AS_OTHER = new WFDefineConstant("@=");
	/** The chairmen of the current user's departments. */
	public static final WFDefineConstant PARTICIPANT_MANAGER_OF_ACTIVITY = new WFDefineConstant("@manager");

	// ---- transition extended-attribute names ----

	/** Marks a rollback (send-back) transition; only its presence counts. */
	public static final WFDefineConstant TRANSITION_ROLLBACK = new WFDefineConstant("ROLLBACK");
	/** Marks a transition whose target the user selects; "TRUE" in an AND split. */
	public static final WFDefineConstant TRANSITION_MANUAL = new WFDefineConstant("MANUAL");

	// ---- Tool@type ----

	public static final WFDefineConstant TOOL_TYPE_WEBPAGE = new WFDefineConstant("WEBPAGE");
	public static final WFDefineConstant TOOL_TYPE_PROCEDURE = new WFDefineConstant("PROCEDURE");

	// ---- SubFlow@execution ----

	public static final WFDefineConstant SUBFLOW_EXECUTION_ASYNCHR = new WFDefineConstant("ASYNCHR");

	// ---- Script@type (anything else means BeanShell) ----

	public static final WFDefineConstant SCRIPT_TYPE_JAVASCRIPT = new WFDefineConstant("javascript");

	// ---- BasicType@type ----

	public static final WFDefineConstant BASIC_TYPE_STRING = new WFDefineConstant("STRING");
	public static final WFDefineConstant BASIC_TYPE_FLOAT = new WFDefineConstant("FLOAT");
	public static final WFDefineConstant BASIC_TYPE_INTEGER = new WFDefineConstant("INTEGER");
	public static final WFDefineConstant BASIC_TYPE_DATETIME = new WFDefineConstant("DATETIME");
	public static final WFDefineConstant BASIC_TYPE_BOOLEAN = new WFDefineConstant("BOOLEAN");

	// ---- FormalParameter@mode ----

	public static final WFDefineConstant FORMAL_PARAMETER_MODE_IN = new WFDefineConstant("IN");
	public static final WFDefineConstant FORMAL_PARAMETER_MODE_OUT = new WFDefineConstant("OUT");
	public static final WFDefineConstant FORMAL_PARAMETER_MODE_INOUT = new WFDefineConstant("INOUT");

	// ---- relevant data ----

	/** Prefix of relevant-data names and columns: data field "amount" is "rdamount". */
	public static final WFDefineConstant RELEVANT_DATA_SUFFIX = new WFDefineConstant("rd");

	// ---- process extended attributes ----

	/** Extended attribute naming the page that shows a process instance's form. */
	public static final WFDefineConstant WORKFLOW_PROCESS_VIEW_FORM_PAGE = new WFDefineConstant("VIEW_FORM_PAGE");

	// ---- publish status (Status element of Repository.xml), equal to DefineXmlFile's ----

	public static final WFDefineConstant PUBLISH_STATUS_RUNNING = new WFDefineConstant(DefineXmlFile.RUNNING);
	public static final WFDefineConstant PUBLISH_STATUS_STOPED = new WFDefineConstant(DefineXmlFile.STOPED);
	public static final WFDefineConstant PUBLISH_STATUS_UNREGIST = new WFDefineConstant(DefineXmlFile.UNREGIST);
	public static final WFDefineConstant PUBLISH_STATUS_UPDATED = new WFDefineConstant(DefineXmlFile.UPDATED);
}
