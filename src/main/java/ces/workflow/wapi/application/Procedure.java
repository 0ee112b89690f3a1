package ces.workflow.wapi.application;

/**
 * A PROCEDURE application. Implementations are loaded by class name (public no-argument
 * constructor); invoke() reads the IN/INOUT values with getActualParameter and stores OUT/INOUT
 * results with addActualParameter.
 */
public abstract class Procedure extends ApplicationInstance {

	public abstract void invoke() throws Exception;
}
