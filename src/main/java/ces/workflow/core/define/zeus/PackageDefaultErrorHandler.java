/*
 * Reports SAX parse problems on standard error; PackageUnmarshaller installs it when validation is
 * on and no handler of its own was set.
 */
package ces.workflow.core.define.zeus;

class PackageDefaultErrorHandler implements org.xml.sax.ErrorHandler
{

    /**
     * Warnings are only printed, so parsing carries on.
     */
    public void warning (org.xml.sax.SAXParseException exception)
            throws org.xml.sax.SAXException
    {
        System.err.println(new StringBuilder().append("Parsing Warning: ").append(exception.getMessage()).toString());
    }

    /**
     * Rethrowing the exception stops the parse, so a validation error fails unmarshalling instead
     * of being logged and ignored.
     */
    public void error (org.xml.sax.SAXParseException exception)
            throws org.xml.sax.SAXException
    {
        System.err.println(new StringBuilder().append("Parsing Error: ").append(exception.getMessage()).toString());
        throw exception;
    }

    public void fatalError (org.xml.sax.SAXParseException exception)
            throws org.xml.sax.SAXException
    {
        System.err.println(new StringBuilder().append("Fatal Parsing Error: ").append(exception.getMessage()).toString());
        throw exception;
    }

}
