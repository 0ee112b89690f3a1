package ces.workflow.core.page.zeus;

/**
 * One parameter of a page model, read from and written to a param element of page.xml
 * (attributes id, index, mode, title, dataType, desc).
 */
public class PageModelPara {

	private String id;
	private String index;
	private String mode;
	private String title;
	private String dataType;
	private String desc;
	/**
	 * The title before an edit, as posted back by the page-model screen.
	 */
	private String titleOld;
	private PageModel parent;

	public PageModelPara() {
	}

	public PageModelPara(String id, String index, String mode, String title,
			String dataType, String desc) {
		this.id = id;
		this.index = index;
		this.mode = mode;
		this.title = title;
		this.dataType = dataType;
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTitleOld(String titleOld) {
		this.titleOld = titleOld;
	}

	public void setParent(PageModel parent) {
		this.parent = parent;
	}
}
