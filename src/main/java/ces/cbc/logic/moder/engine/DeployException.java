/*
 * Declares an empty class with no fields, methods or constructors.
 */
package ces.cbc.logic.moder.engine;

public class DeployException {
}
