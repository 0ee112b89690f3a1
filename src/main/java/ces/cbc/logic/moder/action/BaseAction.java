/*
 * A Struts DispatchAction subclass that adds nothing, so subclasses keep DispatchAction's routing
 * of each request to a named method.
 */
package ces.cbc.logic.moder.action;

import org.apache.struts.actions.DispatchAction;

/**
 * 作为表示层Action的基类,所有Action类都应继承此类。
 **/
public class BaseAction
    extends DispatchAction
{
    /**
     * Constructor
     */
    public BaseAction()
    {
        super();
    }
}
