package ces.workflow.wapi.application;

import ces.workflow.wapi.define.Application;

/**
 * A WEBPAGE application: the page the activity's performer opens.
 */
public class WebPage extends ApplicationInstance {

	private Application application;

	private String url;

	public void setApplication(Application application) {
		this.application = application;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
