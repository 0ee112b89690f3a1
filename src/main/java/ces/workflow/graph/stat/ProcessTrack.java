/*
 * Loads one process instance with its activity instances, signals and workitems, and links them
 * into a graph of ActivityNode objects to be laid out on a Palette. The constructor adds
 * activities first, so signal ends can be found by instance id, and workitems last, so they attach
 * to existing nodes. A signal with value 2 becomes a TransitionLine and a successor link; a
 * missing target gets a placeholder node. generatePalette walks depth-first from the start
 * activity through fillPalette, sharing deepY, deepth and y across the recursion, and then adds
 * every transition.
 */
package ces.workflow.graph.stat;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.core.engine.runtime.WFProcessInstance;
import ces.workflow.core.engine.runtime.WFSignal;
import ces.workflow.core.engine.runtime.WFWorkitem;
import ces.workflow.graph.Palette;
import ces.workflow.graph.vml.VMLActivity;
import ces.workflow.graph.vml.VMLTransition;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.org.User;
import ces.workflow.wapi.status.WFStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProcessTrack {
	private String processName;

	private String processId;

	private String packageId;

	private String packageVersion;

	private Date createTime;

	private Date completeTime;

	private int status;

	private int ownerId;

	private String owner;

	private long id;

	private String summary;

	private WFProcessInstance processInstance;

	private ActivityNode firstActivity;

	private List nodeList = new ArrayList();

	private List wiList = new ArrayList();

	private List transitionList = new ArrayList();

	/**
	 * Opens a transaction and builds and renders the track for a fixed instance id. On WFException
	 * it rolls back and returns; otherwise it commits, ignoring commit failures.
	 */
	public static void main(String[] args) {
		WFTransaction t = null;
		try {
			t = WFTransaction.begin();
		} catch (WFDBException ex1) {
			ex1.printStackTrace();
			return;
		}
		try {
			ProcessTrack p = new ProcessTrack(114102339887568L);

			Palette pp = p.generatePalette(100, 100);
			String code = pp.getCode();
		} catch (WFException ex3) {
			try {
				t.rollback();
			} catch (WFDBException e) {
			}
			ex3.printStackTrace();
			return;
		}
		try {
			t.commit();
		} catch (WFDBException e) {
		}
	}

	public ProcessTrack() {
	}

	public ProcessTrack(long processInstanceId) throws WFException {
		this(processInstanceId, false);
	}

	/**
	 * With showcancel true, every activity instance and every signal is loaded. With false,
	 * activities come from getUsefulActivityByProcess and signals whose status is SIGNAL_CANCELED
	 * are skipped.
	 */
	public ProcessTrack(long processInstanceId, boolean showcancel) throws WFException {
		processInstance = RuntimeDaoFactory.getInstance().getProcessInstanceAccess().getProcessInstanceById(processInstanceId);
		// An unknown instance id fails here, before anything else is loaded.
		if (processInstance == null)
			throw new WFException("no process");
		processId = processInstance.getProcessId();
		packageId = processInstance.getPackageId();
		packageVersion = processInstance.getPackageVersion();
		completeTime = processInstance.getCompletedTime();
		createTime = processInstance.getCreatedTime();
		id = processInstance.getId();
		status = processInstance.getStatus();
		summary = processInstance.getSummary();
		// The name is the definition's, the owner the user's name; a failed lookup leaves it and
		// the lookups after it null.
		try {
			processName = WorkflowContext.getDefineServiceInstance().getProcess(packageId, packageVersion, processId).getName();
			User user = WorkflowContext.getOrgAccessInstance().getUserById(processInstance.getOwnerId());
			owner = user == null ? null : user.getName();
		} catch (WFException ex) {
		}
		List list = null;
		if (showcancel == false) {
			list = RuntimeDaoFactory.getInstance().getActivityInstanceAccess().getUsefulActivityByProcess(processInstanceId);
		} else {
			list = RuntimeDaoFactory.getInstance().getActivityInstanceAccess().getAllActivityByProcess(processInstanceId);
		}
		// Nodes must exist before signals are added, because addSignal finds both ends by instance
		// id.
		for (int i = 0; i < list.size(); i++) {
			addActivityNode(new ActivityNode((WFActivityInstance) list.get(i)));
		}
		List list2 = RuntimeDaoFactory.getInstance().getSignalAccess().getAllSignalByProcessInstance(processInstanceId);
		for (int i = 0; i < list2.size(); i++) {
			if (showcancel == true) {
				addSignal((WFSignal) list2.get(i));
			} else {
				if (((WFSignal) list2.get(i)).getStatus() == WFStatus.SIGNAL_CANCELED.getValue()) {
					;
				} else
					addSignal((WFSignal) list2.get(i));
			}
		}
		// A workitem whose activity instance is not among the loaded nodes is dropped by
		// addWorkitemNode.
		List wiList0 = RuntimeDaoFactory.getInstance().getWorkitemAccess().getWorkitemByProcessInstance(processInstanceId);
		for (int i = 0; i < wiList0.size(); i++) {
			addWorkitemNode((WFWorkitem) wiList0.get(i));
		}

	}

	private void addTransactionLine(WFSignal signal) {
		TransitionLine t = new TransitionLine();
	}

	/**
	 * Null when no start-type activity was found, in which case generatePalette places no
	 * activities and only adds transitions.
	 */
	public ActivityNode getFirstActivity() {
		return firstActivity;
	}

	/**
	 * Returns a new array, so the caller cannot change nodeList through it.
	 */
	public ActivityNode[] getActivityNodes() {
		ActivityNode[] nodes = new ActivityNode[nodeList.size()];
		nodes = (ActivityNode[]) nodeList.toArray(nodes);
		return nodes;
	}

	public long getId() {
		return id;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getPackageVersion() {
		return packageVersion;
	}

	public String getStatus() {
		return WFStatus.getStatus(status).getName();
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public String getOwner() {
		return owner;
	}

	public String getSummary() {
		return summary;
	}

	public int getOwnerId() {
		return ownerId;
	}

	/**
	 * The back reference is set before the start check. A node whose definition type is
	 * ACTIVITY_TYPE_START becomes firstActivity, and a later one replaces an earlier one.
	 * Placeholders never qualify. A failed definition lookup is only printed, and the node is
	 * still added.
	 */
	private void addActivityNode(ActivityNode node) {
		node.setProcess(this);
		try {
			if (node.getCurrentActivity() != null && WFDefineConstant.ACTIVITY_TYPE_START.getValue().equals(
					WorkflowContext.getDefineServiceInstance().getActivity(node.getCurrentActivity().getPackageId(), node.getCurrentActivity().getPackageVersion(),
							node.getCurrentActivity().getProcessId(), node.getCurrentActivity().getActivityId()).getType()))
				this.firstActivity = node;
		} catch (WFDefineException ex) {
			ex.printStackTrace();
		}
		nodeList.add(node);
	}

	/**
	 * Signals whose value is not 2 are ignored. The line is recorded before any linking, so it is
	 * drawn even when the source id is 0 or the source node is missing; in both cases no successor
	 * link is made.
	 */
	private void addSignal(WFSignal signal) {
		if (signal.getValue() != 2)
			return;
		TransitionLine t = new TransitionLine(signal);
		addTransactionLine(t);
		if (signal.getFromActivityInstanceId() == 0l)
			return;
		ActivityNode fromNode = getActivityNode(signal.getFromActivityInstanceId());
		if (fromNode == null) {

		} else {
			// An existing target is linked directly. Otherwise a placeholder with status -1 and
			// the process summary is created, linked and registered through addActivityNode, so
			// later signals from it can find it by id.
			ActivityNode toNode = getActivityNode(signal.getToActivityInstanceId());
			if (toNode != null)
				fromNode.addNextNode(toNode);
			else {
				toNode = new ActivityNode(null);
				toNode.setProcess(this);
				toNode.id = signal.getToActivityInstanceId();
				// A target instance id of 0 gets a synthetic id from ensureEndActivity. That id is
				// written back into the signal and into the line, which was built with 0 before
				// this point.
				if (signal.getToActivityInstanceId() == 0l) {
					System.out.println("自动判断信号虚拟节点id");
					toNode.id = ensureEndActivity(signal.getFromActivityId(), signal.getToActivityId());
					signal.setToActivityInstanceId(toNode.id);
				}
				toNode.activityId = signal.getToActivityId();
				t.setToId(toNode.id);
				try {
					toNode.activityName = WorkflowContext.getDefineServiceInstance().getActivity(packageId, packageVersion, processId, signal.getToActivityId()).getName();
				} catch (WFDefineException ex) {
				}
				toNode.status = -1;
				toNode.summary = summary;
				fromNode.addNextNode(toNode);
				addActivityNode(toNode);

			}

		}
	}

	private void addTransactionLine(TransitionLine line) {
		transitionList.add(line);
	}

	public TransitionLine[] getTransitionLines() {
		TransitionLine[] ts = new TransitionLine[transitionList.size()];
		ts = (TransitionLine[]) transitionList.toArray(ts);
		return ts;
	}

	/**
	 * Linear scan that returns the first node with that id, or null.
	 */
	private ActivityNode getActivityNode(long id) {
		for (int i = 0; i < nodeList.size(); i++) {
			if (((ActivityNode) nodeList.get(i)).getId() == id) {
				return (ActivityNode) nodeList.get(i);
			}

		}
		return null;
	}

	/**
	 * Links each workitem node both ways: child to parent through setParent, and parent to child
	 * through addWorkitemNode.
	 */
	private void addWorkitemNode(WFWorkitem wi) {
		ActivityNode node = getActivityNode(wi.getActivityInstanceId());
		if (node == null)
			return;
		WorkitemNode wn = new WorkitemNode(wi);
		wn.setParent(node);
		node.addWorkitemNode(wn);
	}

	/**
	 * Gives every node the same grid position (0, 0) with spacing fields set to 1 instead of
	 * walking the graph, then adds every transition.
	 */
	public Palette generatePaletteByDefine() {
		Palette p = new Palette();
		int x = 0;
		int y = 0;
		p.ACTIVITY_DISTANCE = 1;
		p.ACTIVITY_DISTENCE_VERTICAL = 1;
		List vmlAList = new ArrayList();
		for (int i = 0; i < nodeList.size(); i++) {
			VMLActivity a = new VMLActivity((ActivityNode) nodeList.get(i));
			vmlAList.add(a);
			p.formatActivity(a, x, y);
		}
		for (int i = 0; i < transitionList.size(); i++) {
			p.formatTransition(new VMLTransition((TransitionLine) transitionList.get(i)));
		}
		return p;
	}
	
	/**
	 * Same layout as the method below, but into a caller's palette. A fromx of 0 leaves the
	 * palette's start point unchanged even if fromy is nonzero. y, deepth and deepY are reset
	 * because they are fields that keep their values between calls.
	 */
	public Palette generatePalette(Palette p,int fromx, int fromy) {
		if (fromx != 0) {
			p.START_X = fromx;
			p.START_Y = fromy;
		}
		ActivityNode node = getFirstActivity();
		int x = 0;
		y = 0;
		deepth = -1;
		deepY  = new ArrayList();
		if (node != null)
			fillPalette(null, p, node, x, 0);
		for (int i = 0; i < transitionList.size(); i++) {
			p.formatTransition(new VMLTransition((TransitionLine) transitionList.get(i)));
		}
		return p;
	}

	public Palette generatePalette(int fromx, int fromy) {
		Palette p = new Palette();
		if (fromx != 0) {
			p.START_X = fromx;
			p.START_Y = fromy;
		}
		ActivityNode node = getFirstActivity();
		int x = 0;
		y = 0;
		deepth = -1;
		deepY  = new ArrayList();
		if (node != null)
			fillPalette(null, p, node, x, 0);
		for (int i = 0; i < transitionList.size(); i++) {
			p.formatTransition(new VMLTransition((TransitionLine) transitionList.get(i)));
		}
		return p;
	}

	/**
	 * deepY holds the next free row for each depth, deepth is the current recursion depth, and y
	 * is the row of the node being placed.
	 */
	private  List deepY = null;
	private  int deepth = -1;
	private  int y = 0;

	/**
	 * Depth-first placement. A node whose id is already on the palette is skipped, which also ends
	 * cycles. The column x grows by one per level, and the row starts at the depth's next free
	 * row, or 0 on first use.
	 */
	private void fillPalette(VMLActivity parent, Palette p, ActivityNode node, int x, int sonPos) {
		if (p.getActivityById(node.getId()) != null)
			return;
		deepth++;
		if(deepY.size()>deepth){
			y=((Integer)deepY.get(deepth)).intValue();
		}
		else{
			y=0;
			deepY.add(new Integer(y));
		}
		// k = (successor count - 1) / 2 centres the parent over its children. Parent at row 5 with
		// 3 children and free row 0: 5 > 0 + 1, so the first child moves to row 4, and childless
		// siblings then take rows 5 and 6. Parent at row 0 with 3 children and free row 2: 0 < 3,
		// so the first child moves the parent to row 3.
		if (parent != null) {
			if (parent.getTempY() > y + (parent.getNode().getNextNodes().size() - 1) / 2) {				
				y = parent.getTempY() - (parent.getNode().getNextNodes().size() - 1) / 2;
			} else if (parent.getTempY() < y + (parent.getNode().getNextNodes().size() - 1) / 2) {
				if (sonPos == 0) {
					// 则进行调整
					p.formatActivity(parent, parent.getTempX(), y + (parent.getNode().getNextNodes().size() - 1) / 2);
					parent.setFirstChindY(y);
				}
			}
		}
		VMLActivity current = new VMLActivity(node);
		p.formatActivity(current, x, y);
		x++;
		y++;
		List list = node.getNextNodes();
		// After placing, this depth's next free row is the one below this node, so later nodes at
		// the same depth stack under it.
		deepY.set(deepth, new Integer(y));
		for (int i = 0; i < list.size(); i++) {
			ActivityNode nNode = (ActivityNode) list.get(i);
			if (nNode == null) {
				System.out.println("null");
			}
			fillPalette(current, p, nNode, x, i);
		}
		// On return, the parent's depth gets the row below this child (from getTempY), so the
		// parent's later siblings are placed below this branch.
		deepth--;
		if (deepth >=0 ){
			deepY.set(deepth, new Integer(current.getTempY()+1));
		}
	}

	private void adjustActivity(VMLActivity p, int y) {
	}

	public WFProcessInstance getProcessInstance() {
		return processInstance;
	}

	public String getProcessName() {
		return processName;
	}

	public String getProcessId() {
		return processId;
	}
	/**
	 * Scans in order and stops at the first entry with an equal target. If its source also
	 * matches, its id is incremented and returned; otherwise its id is returned unchanged. Only
	 * when no entry shares the target is a new one added. An earlier entry matching only the
	 * target wins over a later exact match.
	 */
	private long ensureEndActivity(String from,String to){
		for(int i=0;i<endActivities.size();i++){
			EndActivity t = (EndActivity)endActivities.get(i);
			if(t.from.equals(from) && t.to.equals(to)){
				t.id+=1;return t.id;
			}
			else if(t.to.equals(to)){
				return t.id;
			}
		}
		EndActivity f = new EndActivity(from,to);
		endActivities.add(f);
		return f.id;
	}
	private int endIdSeq = 0;
	private List endActivities = new ArrayList();
	class EndActivity{
		protected String from;
		protected String to;
		protected long id;
		public EndActivity(String from,String to){
			this.from = from;
			this.to = to;
			// The current time in milliseconds minus 1000 times a per-track sequence starting at
			// 0, so successive entries are created about one second further back.
			id = System.currentTimeMillis() - 1000*endIdSeq++;
		}
	}
	
}
