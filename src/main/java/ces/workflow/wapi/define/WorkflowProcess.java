package ces.workflow.wapi.define;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A process of a package: its formal parameters, data fields, activities and transitions.
 * Creating one adds it to the package.
 */
public class WorkflowProcess extends BaseModel {

	private List formalParameters = new ArrayList();
	private List dataFields = new ArrayList();
	private List activities = new ArrayList();
	private List transitions = new ArrayList();

	public WorkflowProcess(WFPackage pack) {
		super(pack);
		pack.getWorkflowProcesses().add(this);
	}

	/** A List of FormalParameter in definition order. */
	public List getFormalParameters() {
		return formalParameters;
	}

	/** A List of DataField in definition order. */
	public List getDataFields() {
		return dataFields;
	}

	/** A List of Activity in definition order. */
	public List getActivities() {
		return activities;
	}

	/** A List of Transition in definition order. */
	public List getTransitions() {
		return transitions;
	}

	/** The first activity with this id, or null. */
	public Activity getActivity(String id) {
		return (Activity) find(activities, id);
	}

	/** The first data field with this id, or null. */
	public DataField getDataField(String id) {
		return (DataField) find(dataFields, id);
	}

	/** The first formal parameter with this id, or null. */
	public FormalParameter getFormalParameter(String id) {
		return (FormalParameter) find(formalParameters, id);
	}

	private static BaseModel find(List list, String id) {
		if (id == null)
			return null;
		Iterator it = list.iterator();
		while (it.hasNext()) {
			BaseModel model = (BaseModel) it.next();
			if (id.equals(model.getId()))
				return model;
		}
		return null;
	}

	/**
	 * All paths that start at activity <code>from</code> and follow the transitions forward until
	 * an activity with no further step: a finish activity, or one whose every successor is
	 * already on the path (a path never visits an activity twice). Each path is a List of activity
	 * ids that begins with <code>from</code>.
	 * 
	 * @param withRollback whether rollback transitions (TRANSITION_ROLLBACK) are followed
	 * @return a List of List of String
	 */
	public List getFlowPaths(String from, boolean withRollback) {
		List paths = new ArrayList();
		List path = new ArrayList();
		path.add(from);
		walk(path, null, withRollback, paths);
		return paths;
	}

	/**
	 * All paths from activity <code>from</code> to activity <code>to</code> along the
	 * transitions, never visiting an activity twice. Each path is a List of activity ids that
	 * begins with <code>from</code> and ends with <code>to</code>; when both are the same activity
	 * the only path is that activity alone.
	 * 
	 * @param withRollback whether rollback transitions (TRANSITION_ROLLBACK) are followed
	 * @return a List of List of String, empty when <code>to</code> cannot be reached
	 */
	public List getFlowPaths(String from, String to, boolean withRollback) {
		List paths = new ArrayList();
		List path = new ArrayList();
		path.add(from);
		if (from != null && from.equals(to))
			paths.add(path);
		else
			walk(path, to, withRollback, paths);
		return paths;
	}

	/**
	 * Depth-first extension of <code>path</code>. With a target, only paths reaching it are kept;
	 * without one, every path that cannot be extended is kept.
	 */
	private void walk(List path, String to, boolean withRollback, List paths) {
		String last = (String) path.get(path.size() - 1);
		boolean extended = false;
		Iterator it = transitions.iterator();
		while (it.hasNext()) {
			Transition transition = (Transition) it.next();
			if (last == null || !last.equals(transition.getFrom()))
				continue;
			if (!withRollback && transition.isRollback())
				continue;
			String next = transition.getTo();
			if (next == null || path.contains(next))
				continue;
			extended = true;
			List longer = new ArrayList(path);
			longer.add(next);
			if (to != null && to.equals(next))
				paths.add(longer);
			else
				walk(longer, to, withRollback, paths);
		}
		if (!extended && to == null)
			paths.add(path);
	}
}
