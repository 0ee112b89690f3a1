/*
 * SAX error handler that prints each problem to standard error. Warnings let parsing continue,
 * while errors and fatal errors are rethrown and stop it. OrganizationUnmarshaller installs it
 * when validation is on and no other handler has been set.
 */
package ces.workflow.core.org.zeus;

/**
 * For validation errors
 *
 * @generator Zeus (tm)
 */
class OrganizationDefaultErrorHandler implements org.xml.sax.ErrorHandler {

	public void warning(org.xml.sax.SAXParseException e)
		throws org.xml.sax.SAXException { 
		System.err.println("Parsing Warning: " + e.getMessage());
	}

	public void error(org.xml.sax.SAXParseException e)
		throws org.xml.sax.SAXException {
		System.err.println("Parsing Error: " + e.getMessage());
		// Rethrowing here makes any validation error end the parse instead of only being reported.
		throw e;
	}

	public void fatalError(org.xml.sax.SAXParseException e)
		throws org.xml.sax.SAXException {
		System.err.println("Fatal Parsing Error: " + e.getMessage());
		throw e;
	}

}
