/*
 * Declares an empty class with no fields or methods.
 */
package ces.cbc.logic.moder.manager;

public class BusiActionManager {
}
