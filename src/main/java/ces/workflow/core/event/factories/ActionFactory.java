/*
 * Base class of the process, activity-instance and work-item action factories; each of its
 * methods, getInstance included, returns null.
 */
package ces.workflow.core.event.factories;

import ces.workflow.core.event.IAction;

public class ActionFactory {

	public ActionFactory getInstance()
	{
		return null;
	}

	public ProcessInstanceActionFactory getProcessInstActionFaction() 
	{
		return null;
	}

	public ActivityInstanceActionFactory getActivityInstActionFactory() 
	{
		return null;
	}

	public IAction generateAction(String id)
	{
		return null;
	}

	
}
