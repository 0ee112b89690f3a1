/*
 * Describes one transition between two status codes: a name, title, action, kind, condition text,
 * and start and end status codes. initElement copies these from a JDOM element's attributes and
 * from its condition child. createElement builds a new element from the fields, so its output can
 * be passed back to initElement and produce the same values.
 */
package ces.cbc.info.model;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * <p>Title: 流程状态点变化</p>
 */
public class StatusChange {
	public static final String STATUS_CHANGES = "status-changes";
	public static final String STATUS_CHANGE = "status-change";
	public static final String STATUS_CHANGE_TITLE = "status-change-title";
	
	public static final String CHANGE_NAME = "change-name";
	public static final String CHANGE_TITLE = "change-title";
	public static final String CHANGE_ACTION = "change-action";
	public static final String CHANGE_KIND = "change-kind";
	public static final String COND_CONTENT = "cond-content"; // cdata 定义
	public static final String START_STATUS_CODE = "start-status-code";
	public static final String END_STATUS_CODE = "end-status-code";
	
	private String changeName;
	private String changeTitle;
	private String changeAction;
	private String changeKind;
	private String condContent;
	private String startStatusCode;
	private String endStatusCode;
	
	/**
	 * Each attribute field becomes null when its attribute is missing.
	 */
	public void initElement(Element confElement) {
		changeName = confElement.getAttributeValue(CHANGE_NAME);
		changeTitle = confElement.getAttributeValue(CHANGE_TITLE);
		changeAction = confElement.getAttributeValue(CHANGE_ACTION);
		changeKind = confElement.getAttributeValue(CHANGE_KIND);
		
		// The condition comes from a child element's text, and getText includes CDATA content.
		// When there is no such child, the field keeps whatever value it held before instead of
		// being reset.
		Element condContentElement = confElement.getChild(COND_CONTENT);
		if (condContentElement != null) {
			condContent = condContentElement.getText();
		}
		
		startStatusCode = confElement.getAttributeValue(START_STATUS_CODE);
		endStatusCode = confElement.getAttributeValue(END_STATUS_CODE);
	}
	
	public void addElement(Element parentElement) {
	}

	public Element createElement(Element confElement) {
		Element changeElement = new Element(STATUS_CHANGE);
		
		// Only the change name is written unconditionally; every other field is written only when
		// not null.
		changeElement.setAttribute(CHANGE_NAME, changeName);
		if (changeTitle != null) {
			changeElement.setAttribute(CHANGE_TITLE, changeTitle);
		}
		if (changeAction != null) {
			changeElement.setAttribute(CHANGE_ACTION, changeAction);
		}
		if (changeKind != null) {
			changeElement.setAttribute(CHANGE_KIND, changeKind);
		}
		if (condContent != null) {
			// The condition becomes its own child holding a CDATA section, which matches the
			// getChild and getText read in initElement.
			Element condContentElement = new Element(COND_CONTENT);
			changeElement.getChildren().add(condContentElement);
			condContentElement.addContent(new CDATA(condContent));
		}
		if (startStatusCode != null) {
			changeElement.setAttribute(START_STATUS_CODE, startStatusCode);
		}
		if (endStatusCode != null) {
			changeElement.setAttribute(END_STATUS_CODE, endStatusCode);
		}
		
		return changeElement;
	}

	public String getChangeAction() {
		return changeAction;
	}

	public void setChangeAction(String changeAction) {
		this.changeAction = changeAction;
	}

	public String getChangeKind() {
		return changeKind;
	}

	public void setChangeKind(String changeKind) {
		this.changeKind = changeKind;
	}

	public String getChangeName() {
		return changeName;
	}

	public void setChangeName(String changeName) {
		this.changeName = changeName;
	}

	public String getChangeTitle() {
		return changeTitle;
	}

	public void setChangeTitle(String changeTitle) {
		this.changeTitle = changeTitle;
	}

	public String getCondContent() {
		return condContent;
	}

	public void setCondContent(String condContent) {
		this.condContent = condContent;
	}

	public String getEndStatusCode() {
		return endStatusCode;
	}

	public void setEndStatusCode(String endStatusCode) {
		this.endStatusCode = endStatusCode;
	}

	public String getStartStatusCode() {
		return startStatusCode;
	}

	public void setStartStatusCode(String startStatusCode) {
		this.startStatusCode = startStatusCode;
	}
}
