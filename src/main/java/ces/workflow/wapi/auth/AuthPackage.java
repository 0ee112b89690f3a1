/*
 * Top of the field-authority tree: a package id with its processes, each holding activities that
 * hold fields.
 */
package ces.workflow.wapi.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * A package in the field-authority file.
 */
public class AuthPackage {

	private String id;

	/** Processes (AuthWorkflowprocess). */
	private List workflowprocessList = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getWorkflowprocessList() {
		return workflowprocessList;
	}

	/**
	 * Replaces the whole list; the getter then returns this same list, not a copy.
	 */
	public void setWorkflowprocessList(List workflowprocessList) {
		this.workflowprocessList = workflowprocessList;
	}
}
