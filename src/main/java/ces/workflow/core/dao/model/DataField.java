package ces.workflow.core.dao.model;

/**
 * One persisted bean field: its java name and type. JDBCCommand turns the name into the column
 * name and the type into the JDBC type.
 */
public class DataField {

	private String name;

	private Class type;

	public DataField(String name, Class type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Class getType() {
		return type;
	}
}
