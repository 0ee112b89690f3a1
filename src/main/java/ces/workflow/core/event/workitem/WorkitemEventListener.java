package ces.workflow.core.event.workitem;

import ces.workflow.core.event.IEventListener;

/**
 * 工作项事件监听接口.
 */
public abstract class WorkitemEventListener implements IEventListener {
}
