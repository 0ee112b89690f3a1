/*
 * Contract for a workflow action: an id, a display name, a description and the ContextMap it
 * carries.
 */
package ces.workflow.core.event;

import ces.workflow.core.engine.runtime.ContextMap;

public interface IAction {
	
	public String getId();
	public String getName();
	public String getDescription();
	public ContextMap getContext();
}
