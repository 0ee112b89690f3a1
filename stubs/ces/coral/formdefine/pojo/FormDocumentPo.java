/* Stand-in for the Coral form-definition library (outside code): one part of a parsed form definition;
   the XML form is described in ConfigSingleton. */
package ces.coral.formdefine.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * One form of a definition file: its fields in document order.
 */
public class FormDocumentPo {

	private List fieldList = new ArrayList();

	/** The FieldPo list. */
	public List getFieldList() {
		return fieldList;
	}
}
