package ces.workflow.wapi.application;

import ces.workflow.wapi.define.Application;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * A WEBPAGE application: the page the activity's performer opens.
 */
public class WebPage extends ApplicationInstance {

	private Application application;

	private String url;

	public void setApplication(Application application) {
		this.application = application;
	}

	/**
	 * The page with its actual parameters (the IN and INOUT values the engine added) appended as
	 * URL-encoded query parameters, e.g. flow/jsp/order.jsp?days=2.
	 */
	public String getUrl() {
		StringBuffer actual = new StringBuffer(url);
		for (Iterator i = actualParameters.entrySet().iterator(); i.hasNext();) {
			Map.Entry parameter = (Map.Entry) i.next();
			Object value = parameter.getValue();
			try {
				actual.append(actual.indexOf("?") < 0 ? '?' : '&').append(parameter.getKey()).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return actual.toString();
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
