/*
 * Process-instance-level IWFEvent whose getAction returns null and whose getSource returns an
 * empty string.
 */
package ces.workflow.core.event.processInstance;

import ces.workflow.core.event.IAction;
import ces.workflow.core.event.IWFEvent;

/**
 * 流程实例级别事件对象
 */
public class ProcessInstanceEvent implements IWFEvent {
	public IAction getAction() {
		return null;
	}

    public Object getSource() {
        return "";
    }

}
