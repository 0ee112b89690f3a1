/*
 * Workflow event contract that exposes the object the event came from and the action it stands
 * for.
 */
package ces.workflow.core.event;

public interface IWFEvent {
    public Object getSource();
	
	/**
	 * 事件对应的动作
	 * @return
	 */
	public IAction getAction();
}
