/*
 * Empty class with no fields, constructors or methods declared.
 */
package ces.cbc.logic.business.action;

public class ProcessAction {

}
