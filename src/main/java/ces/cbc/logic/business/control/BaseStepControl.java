/*
 * Empty class declaring nothing beyond what Object already provides.
 */
package ces.cbc.logic.business.control;

public class BaseStepControl {

}
