package ces.workflow.wapi.org;

/**
 * A department as the engine sees it: the "manager of" formulas read its chairman.
 */
public interface WFDepartment {

	/** Id of the department's chairman, or null when it has none. */
	String getChairManId();
}
