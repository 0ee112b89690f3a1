/*
 * Common Struts DispatchAction superclass for this package's actions; it adds nothing of its own.
 */
package ces.workflow.app.action;

import org.apache.struts.actions.DispatchAction;

public class BaseAction extends DispatchAction {

}
