package ces.cbc.logic.business.engine;

/**
 * 业务上下文.
 */
public class BusiContext {

}
