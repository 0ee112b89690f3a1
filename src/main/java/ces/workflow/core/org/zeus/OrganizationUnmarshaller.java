package ces.workflow.core.org.zeus;

/**
 * The main class that handles the unmarshalling of an xml document to
 * populate a Organization object. Note: when parsing,
 * you may get the common SAX error: "org.xml.sax.SAXParseException: The entity "uuid_xxxx..." was referenced, but not declared."
 * It means that one of the uuids you are trying to use to resolve an xml ref wasn't declared in the xml dtd.
 * Make sure you are using a validating parser, and it is reading the doctype declaration using a local
 * copy of the dtd so entities can be resolved and parsed correctly.
 * Use (OrganizationUnmarshaller.setEntityResolver) to set a custom local resolver for this unmarshaller.
 *
 * @generator Zeus (tm)
 */
public class OrganizationUnmarshaller {

	/**
	 * These fields are static, so one resolver and handler apply to every later unmarshal call
	 * until they are replaced. A null value skips the call below, so whatever OrganizationImpl
	 * already holds stays in place.
	 */
	private static org.xml.sax.EntityResolver entityResolver = null;
	private static org.xml.sax.ErrorHandler errorHandler = null;

	/**
	 * Set an EntityResolver to be used by the parser
	 *
	 * @param resolver the EntityResolver to use when parsing
	 */
	public static void setEntityResolver(org.xml.sax.EntityResolver resolver) {
		entityResolver = resolver;
	}

	/**
	 * Set an ErrorHandler to be used by the parser
	 *
	 * @param handler the ErrorHandler to use when parsing
	 */
	public static void setErrorHandler(org.xml.sax.ErrorHandler handler) {
		errorHandler = handler;
	}

	public static Organization unmarshal(java.io.File file) 
		throws java.io.IOException {
		// Files and streams are always decoded as UTF-8, whatever encoding the XML declaration
		// names.
		return unmarshal(new java.io.InputStreamReader(
				 new java.io.FileInputStream(file),
				 "utf-8"));
	}

	public static Organization unmarshal(java.io.File file, boolean validate)
		throws java.io.IOException {
		return unmarshal(new java.io.InputStreamReader(
				 new java.io.FileInputStream(file),
				 "utf-8"), validate);
	}

	public static Organization unmarshal(java.io.InputStream inputStream) 
		throws java.io.IOException {
		return unmarshal(new java.io.InputStreamReader(inputStream, "utf-8"));
	}

	public static Organization unmarshal(java.io.InputStream inputStream, boolean validate) 
		throws java.io.IOException {
		return unmarshal(new java.io.InputStreamReader(inputStream, "utf-8"), validate);
	}

	public static Organization unmarshal(java.io.Reader reader) 
		throws java.io.IOException {
		// Validation is off unless the system property org.enhydra.zeus.validation equals "true",
		// ignoring case.
		String property = System.getProperty("org.enhydra.zeus.validation", "false");
		boolean validationState = false;
		
		if(property.equalsIgnoreCase("true"))
			validationState = true;

		return unmarshal(reader, validationState);
	}

    public static Organization unmarshal(java.io.Reader reader, boolean validate)
		throws java.io.IOException {
		if (entityResolver != null)
			OrganizationImpl.setEntityResolver(entityResolver);

		// A handler set by the caller wins. The default handler is installed only when validating
		// and none was set.
		if (errorHandler != null)
			OrganizationImpl.setErrorHandler(errorHandler);
		else if (validate)
			OrganizationImpl.setErrorHandler(new OrganizationDefaultErrorHandler());
			
		return OrganizationImpl.unmarshal(reader, validate);
    }
}
