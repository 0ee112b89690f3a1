/*
 * Plain bean holding one department's id, name, description, parent id and chairman id; each value
 * is stored exactly as set, and getChairManId is the part the engine reads through WFDepartment.
 */
package ces.workflow.wapi.org;

/**
 * Department of the organisation.
 */
public class Department implements WFDepartment {

	private String id;

	private String name;

	private String description;

	/**
	 * Id of the enclosing department, kept as text with no lookup, so it is not checked against
	 * any real department.
	 */
	private String parentId;

	/**
	 * Stays null until set, which WFDepartment callers read as a department with no chairman.
	 */
	private String chairManId;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getChairManId() {
		return chairManId;
	}

	public void setChairManId(String chairManId) {
		this.chairManId = chairManId;
	}
}
