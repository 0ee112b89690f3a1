package ces.workflow.wapi.define;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An activity (node) of a process. Creating one adds it to the process.
 * <p>
 * Routing data: the join and split types (WFDefineConstant.JOIN_SPLIT_TYPE_*), the join
 * condition, and the incoming (join) and outgoing (split) transitions, which are taken from the
 * process's transitions. Performers: the participant ids in {@link #getPerformerIds()} and
 * {@link #getOptionalPerformerIds()}, separated by ",", resolve to the package's participants.
 */
public class Activity extends BaseModel {

	private String type;
	private String startMode;
	private String finishMode;
	private String dispatchType;
	private String performerIds;
	private String optionalPerformerIds;
	private String busiGroupName;
	private String performerChanageFlag;
	private String activityOrder;
	private String limitUnit;
	private String limitCount;
	private String joinType;
	private String splitType;
	private Condition joinCondition;
	private String implementation;
	private Deadline deadline;
	/** Set by the SubFlow constructor. */
	SubFlow subFlow;
	private List tools = new ArrayList();

	public Activity(WorkflowProcess process) {
		super(process);
		process.getActivities().add(this);
	}

	/** WFDefineConstant.ACTIVITY_TYPE_START, ACTIVITY_TYPE_FINISH or another (ordinary) type. */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isStartActivity() {
		return WFDefineConstant.ACTIVITY_TYPE_START.getValue().equals(type);
	}

	public boolean isFinishActivity() {
		return WFDefineConstant.ACTIVITY_TYPE_FINISH.getValue().equals(type);
	}

	public String getStartMode() {
		return startMode;
	}

	public void setStartMode(String startMode) {
		this.startMode = startMode;
	}

	public String getFinishMode() {
		return finishMode;
	}

	public void setFinishMode(String finishMode) {
		this.finishMode = finishMode;
	}

	public String getDispatchType() {
		return dispatchType;
	}

	public void setDispatchType(String dispatchType) {
		this.dispatchType = dispatchType;
	}

	/** Participant ids of the performers, separated by ",". */
	public String getPerformerIds() {
		return performerIds;
	}

	public void setPerformerIds(String performerIds) {
		this.performerIds = performerIds;
	}

	/** Participant ids of the optional performers, separated by ",". */
	public String getOptionalPerformerIds() {
		return optionalPerformerIds;
	}

	public void setOptionalPerformerIds(String optionalPerformerIds) {
		this.optionalPerformerIds = optionalPerformerIds;
	}

	/** The performers, a List of Participant; ids that name no participant are left out. */
	public List getPerformers() {
		return resolveParticipants(performerIds);
	}

	/** The optional performers, a List of Participant; unknown ids are left out. */
	public List getOptionalPerformers() {
		return resolveParticipants(optionalPerformerIds);
	}

	private List resolveParticipants(String ids) {
		List participants = new ArrayList();
		if (ids == null)
			return participants;
		List all = ((WFPackage) getParent().getParent()).getParticipants();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String id = parts[i].trim();
			Iterator it = all.iterator();
			while (it.hasNext()) {
				Participant participant = (Participant) it.next();
				if (id.equals(participant.getId())) {
					participants.add(participant);
					break;
				}
			}
		}
		return participants;
	}

	public String getBusiGroupName() {
		return busiGroupName;
	}

	public void setBusiGroupName(String busiGroupName) {
		this.busiGroupName = busiGroupName;
	}

	/** The performer-change flag as written in the file; see {@link #isPerformChange()}. */
	public String getPerformerChanageFlag() {
		return performerChanageFlag;
	}

	public void setPerformerChanageFlag(String performerChanageFlag) {
		this.performerChanageFlag = performerChanageFlag;
	}

	/** Whether the user may change the performers: the flag is "true", ignoring case. */
	public boolean isPerformChange() {
		return Boolean.valueOf(performerChanageFlag).booleanValue();
	}

	/** Display order among the activities, as text (a number or empty). */
	public String getActivityOrder() {
		return activityOrder;
	}

	public void setActivityOrder(String activityOrder) {
		this.activityOrder = activityOrder;
	}

	/** Unit of the time limit: DAY, MONTH or HOUR. */
	public String getLimitUnit() {
		return limitUnit;
	}

	public void setLimitUnit(String limitUnit) {
		this.limitUnit = limitUnit;
	}

	/** Number of limit units, as text. */
	public String getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(String limitCount) {
		this.limitCount = limitCount;
	}

	public String getJoinType() {
		return joinType;
	}

	public void setJoinType(String joinType) {
		this.joinType = joinType;
	}

	public String getSplitType() {
		return splitType;
	}

	public void setSplitType(String splitType) {
		this.splitType = splitType;
	}

	public Condition getJoinCondition() {
		return joinCondition;
	}

	public void setJoinCondition(Condition joinCondition) {
		this.joinCondition = joinCondition;
	}

	/** WFDefineConstant.ACTIVITY_IMPLEMENT_NO, ACTIVITY_IMPLEMENT_TOOL or ACTIVITY_IMPLEMENT_SUBFLOW. */
	public String getImplementation() {
		return implementation;
	}

	public void setImplementation(String implementation) {
		this.implementation = implementation;
	}

	public Deadline getDeadline() {
		return deadline;
	}

	public void setDeadline(Deadline deadline) {
		this.deadline = deadline;
	}

	/** The sub-flow implementation, or null. */
	public SubFlow getSubFlow() {
		return subFlow;
	}

	/** The tools, a List of Tool in definition order. */
	public List getTools() {
		return tools;
	}

	/** The transitions leaving this activity, in the process's transition order. */
	public List getSplitTransitions() {
		List result = new ArrayList();
		Iterator it = ((WorkflowProcess) getParent()).getTransitions().iterator();
		while (it.hasNext()) {
			Transition transition = (Transition) it.next();
			if (getId() != null && getId().equals(transition.getFrom()))
				result.add(transition);
		}
		return result;
	}

	/** The transitions entering this activity, in the process's transition order. */
	public List getJoinTransitions() {
		List result = new ArrayList();
		Iterator it = ((WorkflowProcess) getParent()).getTransitions().iterator();
		while (it.hasNext()) {
			Transition transition = (Transition) it.next();
			if (getId() != null && getId().equals(transition.getTo()))
				result.add(transition);
		}
		return result;
	}
}
