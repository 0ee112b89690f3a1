/* Stand-in for the Coral form-definition library (outside code): one part of a parsed form definition;
   the XML form is described in ConfigSingleton. */
package ces.coral.formdefine.pojo;

import java.util.HashMap;
import java.util.Map;

/**
 * One field of a form: its database column and its attributes.
 */
public class FieldPo {

	private String dbfield;
	private Map attribs = new HashMap();

	public FieldPo() {
	}

	public String getDbfield() {
		return dbfield;
	}

	public void setDbfield(String dbfield) {
		this.dbfield = dbfield;
	}

	/** The named attribute of the field element, or null. */
	public String getAttrib(String name) {
		return (String) attribs.get(name);
	}

	public void setAttrib(String name, String value) {
		attribs.put(name, value);
	}
}
