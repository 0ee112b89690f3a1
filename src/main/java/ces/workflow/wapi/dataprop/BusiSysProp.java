/*
 * Plain bean for a business-system property; BusiSysPropAccess replaces and deletes properties by
 * name, so propName acts as the key.
 */
package ces.workflow.wapi.dataprop;

/**
 * A business-system property: its name, title and where its value comes from.
 */
public class BusiSysProp {

	/**
	 * Key that updateBusiSysProp and deleteBusiSysProp match on.
	 */
	private String propName;

	private String propTitle;

	/**
	 * Free text; nothing here ties it to valueKey or valuePath or limits its values.
	 */
	private String valueKind;

	private String valueKey;

	private String valuePath;

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getPropTitle() {
		return propTitle;
	}

	public void setPropTitle(String propTitle) {
		this.propTitle = propTitle;
	}

	public String getValueKind() {
		return valueKind;
	}

	public void setValueKind(String valueKind) {
		this.valueKind = valueKind;
	}

	public String getValueKey() {
		return valueKey;
	}

	public void setValueKey(String valueKey) {
		this.valueKey = valueKey;
	}

	public String getValuePath() {
		return valuePath;
	}

	public void setValuePath(String valuePath) {
		this.valuePath = valuePath;
	}
}
