/*
 * Struts DispatchAction subclass that adds nothing and inherits all dispatch behaviour.
 */
package ces.cbc.logic.business.action;

import org.apache.struts.actions.DispatchAction;

public class BaseProcessAction extends DispatchAction{

    
}
