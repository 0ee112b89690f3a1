/*
 * Prints SAX parse problems to standard error; warnings let parsing go on, while errors and fatal
 * errors are rethrown to stop it. RepositoryUnmarshaller installs it when validation is on and no
 * handler is set.
 */
package ces.workflow.core.define.repository.zeus;

class RepositoryDefaultErrorHandler implements org.xml.sax.ErrorHandler
{

  RepositoryDefaultErrorHandler()
  {
  }

  public void warning(org.xml.sax.SAXParseException pe)throws org.xml.sax.SAXException
  {
    System.err.println("Parsing Warning: " + pe.getMessage());
  }

  public void error(org.xml.sax.SAXParseException pe)throws org.xml.sax.SAXException
  {
    System.err.println("Parsing Error: " + pe.getMessage());
    // Rethrowing makes a validation error end the unmarshal instead of only being logged.
    throw pe;
  }

  public void fatalError(org.xml.sax.SAXParseException pe)throws org.xml.sax.SAXException
  {
    System.err.println("Fatal Parsing Error: " + pe.getMessage());
    throw pe;
  }

}
