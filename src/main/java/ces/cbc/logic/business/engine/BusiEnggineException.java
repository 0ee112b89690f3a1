package ces.cbc.logic.business.engine;

/**
 * Empty class that extends only Object and declares no members.
 */
public class BusiEnggineException {

}
