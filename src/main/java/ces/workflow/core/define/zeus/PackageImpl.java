/*
 * Root bean of a package definition. The two unmarshal methods parse XML from a reader or from a
 * file into a new PackageImpl through the inherited parse. The accessors then expose the header,
 * script, participants, applications, workflow processes, extended attributes, name and id. The
 * file variant opens and decodes the file, delegates to the reader variant and closes the reader
 * afterwards. The entity resolver and error handler are static, so each setting applies to every
 * later parse until it is changed.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element Package; ZeusBase reads and writes it. */
public class PackageImpl extends ZeusBase implements Package
{
    /**
     * Both static settings are null until their setters are called, and parse then receives null.
     */
    private static org.xml.sax.EntityResolver entityResolver;
    private static org.xml.sax.ErrorHandler errorHandler;

    private PackageHeader packageHeader;
    private Script script;
    private Participants participants;
    private Applications applications;
    private WorkflowProcesses workflowProcesses;
    private ExtendedAttributes extendedAttributes;
    private String name;
    private String id;

    public static void setEntityResolver(org.xml.sax.EntityResolver resolver)
    {
        entityResolver = resolver;
    }

    public static void setErrorHandler(org.xml.sax.ErrorHandler handler)
    {
        errorHandler = handler;
    }

    public static Package unmarshal(java.io.Reader reader, boolean validate) throws java.io.IOException
    {
        // Each call builds a fresh PackageImpl for parse to fill, and the result is cast to
        // Package.
        return (Package) parse(new PackageImpl(), reader, validate, entityResolver, errorHandler);
    }

    /** The file is decoded as UTF-8, like PackageUnmarshaller does. */
    public static Package unmarshal(java.io.File file, boolean validate) throws java.io.IOException
    {
        // A missing or unreadable file raises the IOException here, before any parsing starts.
        java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), "utf-8");
        try
        {
            return unmarshal(reader, validate);
        }
        finally
        {
            // Runs whether parsing succeeds or throws, so the file is released in both cases;
            // closing the reader also closes the wrapped FileInputStream.
            reader.close();
        }
    }

    /** Package declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        // Swaps the last two arguments, so a call with (root, sys, pub) reaches ZeusBase as (root,
        // pub, sys).
        super.setDocType(rootElement, publicID, systemID);
    }

    public PackageHeader getPackageHeader() { return packageHeader; }
    public void setPackageHeader(PackageHeader packageHeader) { this.packageHeader = packageHeader; }
    public Script getScript() { return script; }
    public void setScript(Script script) { this.script = script; }
    public Participants getParticipants() { return participants; }
    public void setParticipants(Participants participants) { this.participants = participants; }
    public Applications getApplications() { return applications; }
    public void setApplications(Applications applications) { this.applications = applications; }
    public WorkflowProcesses getWorkflowProcesses() { return workflowProcesses; }
    public void setWorkflowProcesses(WorkflowProcesses workflowProcesses) { this.workflowProcesses = workflowProcesses; }
    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
