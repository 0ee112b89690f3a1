package ces.workflow.wapi;

/**
 * Delegation settings of a user (delegation is not implemented by the engine).
 */
public class DelegaterInfo {
}
