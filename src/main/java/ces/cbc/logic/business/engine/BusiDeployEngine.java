package ces.cbc.logic.business.engine;

/**
 * Empty class with no fields, constructors or methods beyond Object's.
 */
public class BusiDeployEngine {

}
