/*
 * Carries one menu resource's request values between the page and its action as unchecked fields.
 * Each setter stores its argument as given, so empty or missing posts reach the action unchanged.
 */
package ces.workflow.menu.form;

import ces.workflow.app.form.BaseForm;

/**
 * Form bean of ResourceAction (menu resources). All properties are posted strings; id and
 * parentId are turned into numbers by the action. procesInfo (sic) holds the processInfo
 * parameter, set by the action.
 */
public class ResourceForm extends BaseForm {

	/**
	 * Fixed serialization version for this form bean.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A string flag rather than a boolean; the form does not restrict its values.
	 */
	private String isParent;

	/**
	 * Text form of the parent resource id; a non-numeric value passes through here unchanged and
	 * fails only where the action converts it.
	 */
	private String parentId;

	/**
	 * Same rule as parentId: kept as text until the action converts it.
	 */
	private String id;

	private String name;

	private String url;

	private String type;

	private String key;

	private String navigateUrl;

	private String businessUrl;

	private String otherUrl;

	/**
	 * The accessors keep this spelling (getProcesInfo, setProcesInfo), so code reading or writing
	 * the value must use it.
	 */
	private String procesInfo;

	public String getIsParent() {
		return isParent;
	}

	public void setIsParent(String isParent) {
		this.isParent = isParent;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNavigateUrl() {
		return navigateUrl;
	}

	public void setNavigateUrl(String navigateUrl) {
		this.navigateUrl = navigateUrl;
	}

	public String getBusinessUrl() {
		return businessUrl;
	}

	public void setBusinessUrl(String businessUrl) {
		this.businessUrl = businessUrl;
	}

	public String getOtherUrl() {
		return otherUrl;
	}

	public void setOtherUrl(String otherUrl) {
		this.otherUrl = otherUrl;
	}

	public String getProcesInfo() {
		return procesInfo;
	}

	public void setProcesInfo(String procesInfo) {
		this.procesInfo = procesInfo;
	}
}
