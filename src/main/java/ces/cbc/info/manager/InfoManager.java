/*
 * Declares a public class with no fields or methods.
 */
package ces.cbc.info.manager;

public class InfoManager {

}
