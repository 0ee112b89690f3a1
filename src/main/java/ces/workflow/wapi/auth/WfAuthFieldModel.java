/*
 * Plain bean for one activity field's id, name, display flag and edit flag; WfAuthXmlAccess
 * returns lists of these and maps field ids to either flag.
 */
package ces.workflow.wapi.auth;

/**
 * Display and edit flags of one field of an activity.
 */
public class WfAuthFieldModel {

	private String id;

	private String name;

	/**
	 * Kept as text; nothing here checks its value.
	 */
	private String displayflag;

	private String editflag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayflag() {
		return displayflag;
	}

	public void setDisplayflag(String displayflag) {
		this.displayflag = displayflag;
	}

	public String getEditflag() {
		return editflag;
	}

	public void setEditflag(String editflag) {
		this.editflag = editflag;
	}
}
