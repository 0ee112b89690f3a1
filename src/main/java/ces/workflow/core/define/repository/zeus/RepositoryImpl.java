/*
 * Root bean of a repository document. unmarshal parses a reader into a new instance through the
 * inherited parse, using whichever entity resolver and error handler were last set. Both settings
 * are static and shared by every call, so they must be set before unmarshal is called.
 */
package ces.workflow.core.define.repository.zeus;

import ces.workflow.core.define.zeus.ZeusBase;

/** Bean for the zeus element Repository; ZeusBase reads and writes it. */
public class RepositoryImpl extends ZeusBase implements Repository
{
    private static org.xml.sax.EntityResolver entityResolver;
    private static org.xml.sax.ErrorHandler errorHandler;

    private DefineXmlFiles defineXmlFiles;

    public static void setEntityResolver(org.xml.sax.EntityResolver resolver)
    {
        entityResolver = resolver;
    }

    public static void setErrorHandler(org.xml.sax.ErrorHandler handler)
    {
        errorHandler = handler;
    }

    public static Repository unmarshal(java.io.Reader reader, boolean validate) throws java.io.IOException
    {
        // A fresh RepositoryImpl is filled on each call, and the result is cast to Repository.
        return (Repository) parse(new RepositoryImpl(), reader, validate, entityResolver, errorHandler);
    }

    public DefineXmlFiles getDefineXmlFiles() { return defineXmlFiles; }
    public void setDefineXmlFiles(DefineXmlFiles defineXmlFiles) { this.defineXmlFiles = defineXmlFiles; }
}
