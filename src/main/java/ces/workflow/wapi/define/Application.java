package ces.workflow.wapi.define;

import java.util.ArrayList;
import java.util.List;

/**
 * An application of a package: a web page URL or a procedure class name (the resource) and its
 * formal parameters. Tools refer to it by its id. Creating one for a package adds it to the
 * package.
 */
public class Application extends BaseModel {

	private String resource;
	private List formalParameters = new ArrayList();

	public Application(WFPackage pack) {
		super(pack);
		pack.getApplications().add(this);
	}

	/** An application seen from a tool; it is not added to any package. */
	public Application(Tool tool) {
		super(tool);
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	/** The formal parameters, a List of FormalParameter in definition order. */
	public List getFormalParameters() {
		return formalParameters;
	}
}
