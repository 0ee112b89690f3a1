/*
 * Holds an activity id and its field entries. The list starts empty, and the getter returns the
 * stored list itself, so callers add fields to it directly.
 */
package ces.workflow.wapi.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity in the field-authority file.
 */
public class AuthActivity {

	private String id;

	/** Fields (WfAuthFieldModel). */
	private List authList = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getAuthList() {
		return authList;
	}

	public void setAuthList(List authList) {
		this.authList = authList;
	}
}
