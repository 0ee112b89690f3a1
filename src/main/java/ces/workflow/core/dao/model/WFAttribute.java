/*
 * Holds a row of arbitrary columns for a table named by the caller, keeping values in a map
 * instead of declared fields. The overrides replace BaseModel's reflection: names are lower-cased
 * on the way in, java.sql.Date values become java.util.Date, and list keeps first-set order for
 * getFieldName, while processInstanceId stays under its mixed-case name as a String.
 */
package ces.workflow.core.dao.model;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class WFAttribute extends BaseModel {
	private Map fields = new HashMap();

	private List list = new ArrayList();

	private String tablename;

	public WFAttribute(String tablename) {
		super();
		this.tablename = tablename;
	}

	public WFAttribute() {
		super();
	}

	/**
	 * Types come from each value's runtime class, or Object for null, and follow HashMap order
	 * rather than list order.
	 */
	public DataField[] get_fields() {
		Iterator keys = fields.keySet().iterator();
		DataField[] df = new DataField[fields.size()];
		int i = 0;
		while (keys.hasNext()) {
			String name = (String) keys.next();
			df[i] = new DataField(name, fields.get(name) == null ? Object.class
					: fields.get(name).getClass());
			i++;
		}
		return df;
	}

	
	public String get_tableName() {
		return tablename;
	}

	
	public String[] get_pkFieldNames() {
		String[] pkFields = { "processInstanceId" };
		return pkFields;
	}

	
	public void set_fieldValue(String fieldName, Object value) {
		if (fieldName.equals("processInstanceId")) {
			// The value must be a String holding a long; anything else throws ClassCastException
			// or NumberFormatException.
			setProcessInstanceId(Long.parseLong((String) value));
			return;
		}
		fieldName = fieldName.toLowerCase();
		// Only exactly java.sql.Date is converted; a Timestamp is stored as it is.
		if (value != null && value.getClass().equals(java.sql.Date.class)) {
			value = new java.util.Date(((java.sql.Date) value).getTime());
		}
		fields.put(fieldName, value);
		if (!list.contains(fieldName)) {
			list.add(fieldName);
		}

	}

	public void setProcessInstanceId(long id) {
		fields.put("processInstanceId", String.valueOf(id));
		if (!list.contains("processInstanceId")) {
			list.add("processInstanceId");
		}

	}

	public int getFieldCount() {
		return fields.size();
	}

	
	public Object get_fieldValue(String fieldName) {
		// Lookup is case-sensitive: other keys are stored lower-case, so callers must pass them
		// lower-case.
		return fields.get(fieldName);
	}

	public String getFieldName(int i) {
		return (String) list.get(i);
	}
}
