package ces.workflow.wapi.define;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Common part of the definition model: the parent element (the package for participants,
 * applications and processes; the process for activities, transitions and data fields; the
 * activity for tools and sub-flows), an id, a name, a description and the extended attributes.
 */
public abstract class BaseModel {

	private BaseModel parent;
	private String id;
	private String name;
	private String description;
	private List extendedAttributes = new ArrayList();

	protected BaseModel(BaseModel parent) {
		this.parent = parent;
	}

	/** The element this one belongs to; null for a package. */
	public BaseModel getParent() {
		return parent;
	}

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

	/** The extended attributes, a List of ExtendedAttribute in definition order. */
	public List getExtendedAttributes() {
		return extendedAttributes;
	}

	/** Value of the first extended attribute with this name, or null when there is none. */
	public String getExtendedAttributeValue(String name) {
		Iterator it = extendedAttributes.iterator();
		while (it.hasNext()) {
			ExtendedAttribute attribute = (ExtendedAttribute) it.next();
			if (name != null && name.equals(attribute.getName()))
				return attribute.getValue();
		}
		return null;
	}
}
