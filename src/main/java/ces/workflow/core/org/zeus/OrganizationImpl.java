/*
 * Root of an organization document, holding its departments, roles and users containers. The
 * static unmarshal methods fill a new instance through the inherited parse, and the byte-stream
 * form only wraps the stream in a UTF-8 reader first. Resolver and error handler are static, so
 * one setting applies to every later parse in the JVM.
 */
package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;

/** Bean for the zeus element Organization; ZeusBase reads and writes it. */
public class OrganizationImpl extends ZeusBase implements Organization
{
    /**
     * Stays null until setEntityResolver is called, and is handed to parse unchanged.
     */
    private static org.xml.sax.EntityResolver entityResolver;
    private static org.xml.sax.ErrorHandler errorHandler;

    private Departments departments;
    private Roles roles;
    private Users users;

    public static void setEntityResolver(org.xml.sax.EntityResolver resolver)
    {
        entityResolver = resolver;
    }

    public static void setErrorHandler(org.xml.sax.ErrorHandler handler)
    {
        errorHandler = handler;
    }

    public static Organization unmarshal(java.io.Reader reader, boolean validate) throws java.io.IOException
    {
        // A fresh OrganizationImpl per call, so parses share no state beyond the two static
        // handlers.
        return (Organization) parse(new OrganizationImpl(), reader, validate, entityResolver, errorHandler);
    }

    /** The stream is decoded as UTF-8 and left open. */
    public static Organization unmarshal(java.io.InputStream in, boolean validate) throws java.io.IOException
    {
        return unmarshal(new java.io.InputStreamReader(in, "utf-8"), validate);
    }

    public Departments getDepartments() { return departments; }
    public void setDepartments(Departments departments) { this.departments = departments; }
    public Roles getRoles() { return roles; }
    public void setRoles(Roles roles) { this.roles = roles; }
    public Users getUsers() { return users; }
    public void setUsers(Users users) { this.users = users; }
}
