/*
 * Wraps one runtime workitem under the ActivityNode it belongs to, which ProcessTrack assigns
 * through setParent. Times and status are read from the wrapped workitem on every call rather than
 * copied.
 */
package ces.workflow.graph.stat;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.runtime.WFWorkitem;
import ces.workflow.wapi.org.WFOrgException;

import java.util.Date;

public class WorkitemNode {
	private WFWorkitem currentWorkitem ;

	private ActivityNode parent;

	public WorkitemNode(){
		
	}
	public WorkitemNode(WFWorkitem wi){
		this.currentWorkitem = wi;
	}
	public ActivityNode getActivityNode() {
		return parent;
	}

	/**
	 * Looks up the owner's user name on each call; WFOrgException yields null.
	 */
	public String getOperate() {
		try{
			return WorkflowContext.getOrgAccessInstance().getUserById(currentWorkitem.getOwnerId()).getName();
		}
		catch(WFOrgException ex){
			return null;
		}
	}

	public Date getCreateTime() {
		return currentWorkitem.getCreatedTime();
	}

	public Date getCompleteTime() {
		return currentWorkitem.getCompletedTime();
	}

	public int getStatus() {
		return currentWorkitem.getStatus();
	}

	public void setParent(ActivityNode parent) {
		this.parent = parent;
	}
	public WFWorkitem getCurrentWorkitem() {
		return currentWorkitem;
	}
}
