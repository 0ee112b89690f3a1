/*
 * Wraps one runtime activity instance, or a placeholder with none, as a node in a process track
 * graph. It copies the instance's id, times, status and summary, and takes its display name from
 * the process definition. ProcessTrack links successors through addNextNode and attaches workitems
 * through addWorkitemNode. The layout code walks the graph through getNextNodes. ProcessTrack
 * fills a placeholder node's fields directly and gives it status -1.
 */
package ces.workflow.graph.stat;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.graph.Palette;
import ces.workflow.wapi.status.WFStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityNode {
	protected String activityId;
	protected String activityName;
	protected long id;
	protected String summary;
	protected Date createTime;
	protected Date completeTime;
	protected int status;

	/**
	 * Successors in the order signals were added; addNextNode does not check for duplicates.
	 */
	private List nextNodes = new ArrayList();

	private List workitemList = new ArrayList();

	private ProcessTrack process;

	private WFActivityInstance currentActivity ;
	
	private List transactions = new ArrayList();

	/**
	 * With null every field keeps its default and currentActivity stays null, which is how
	 * ProcessTrack builds placeholders before filling id, activityId, activityName, status and
	 * summary itself.
	 */
	public ActivityNode(WFActivityInstance ai) {
		if (ai == null) {
			// 虚拟的节点
		} else {
			this.currentActivity = ai;

			id = ai.getId();
			completeTime = ai.getCompletedTime();
			createTime = ai.getCreatedTime();
			activityId = ai.getActivityId();
			// Any exception from the definition lookup falls back to the raw activity id as the
			// name.
			try {
				activityName = WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(), ai.getPackageVersion(), ai.getProcessId(), ai.getActivityId())
						.getName();
			} catch (Exception ex) {
				activityName=ai.getActivityId();
			}
			status = ai.getStatus();
			summary = ai.getSummary();
		}
	}

	public WorkitemNode[] getWorkitemNodes() {
		WorkitemNode[] ws = new WorkitemNode[workitemList.size()];
		ws = (WorkitemNode[]) workitemList.toArray(ws);
		return ws;
	}

	public Palette generatePalette(int fromx, int fromy) {

		return null;
	}

	public TransitionLine[] getTransactionLines() {
		TransitionLine[] ts = new TransitionLine[transactions.size()];
		ts = (TransitionLine[]) transactions.toArray(ts);
		return ts;
	}

	/**
	 * Status -1 marks a placeholder and gives "未创建" (not created). Otherwise the name comes from
	 * WFStatus, with "/超期" (overdue) appended when the instance's timeout flag is nonzero, so a
	 * flag of 1 gives the status name followed by "/超期".
	 */
	public String getStatus() {
		if (status == -1)
			return "未创建";
		else if (getCurrentActivity() != null && getCurrentActivity().getTimeoutFlag() != 0) {
			return WFStatus.getStatus(status).getName() + "/超期";
		} else
			return WFStatus.getStatus(status).getName();
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public String getSummary() {
		return summary;
	}

	public long getId() {
		return id;
	}

	protected void addNextNode(ActivityNode node) {
		nextNodes.add(node);
	}

	protected void addWorkitemNode(WorkitemNode node) {
		workitemList.add(node);
	}

	/**
	 * Returns the node's own list, so changes made by the caller show up in the graph that layout
	 * walks.
	 */
	public List getNextNodes() {
		return nextNodes;
	}

	public WFActivityInstance getCurrentActivity() {
		return currentActivity;
	}

	public ProcessTrack getProcess() {
		return process;
	}

	public void setProcess(ProcessTrack process) {
		this.process = process;
	}

	public String getActivityName() {
		return activityName;
	}

	

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

}
