/*
 * Holds no state; its only member is a no-argument constructor.
 */
package ces.cbc.logic.component.action;

public class ComponentBaseAction
{
    /**
     * 定义构造函数。
     */
    public ComponentBaseAction()
    {
        super();
    }
}
