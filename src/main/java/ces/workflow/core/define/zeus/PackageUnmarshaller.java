/*
 * Reads a Package from XML. The File and InputStream overloads decode bytes as UTF-8 and pass a
 * Reader on, and the one-argument Reader overload takes the validation choice from a system
 * property. The two-argument Reader overload hands the saved resolver and handler to PackageImpl
 * and then parses. The resolver and handler are static, so a value set through the setters applies
 * to every later call in the JVM and must be set before unmarshal.
 */
package ces.workflow.core.define.zeus;

public class PackageUnmarshaller
{
    /*** The static entityResolver **/
    private static org.xml.sax.EntityResolver entityResolver;
    /*** The static errorHandler **/
    private static org.xml.sax.ErrorHandler errorHandler;

    public static void setEntityResolver (org.xml.sax.EntityResolver entityResolver)
    {
        PackageUnmarshaller.entityResolver = entityResolver;
    }

    public static void setErrorHandler (org.xml.sax.ErrorHandler errorHandler)
    {
        PackageUnmarshaller.errorHandler = errorHandler;
    }

    public static Package unmarshal (java.io.File file)
            throws java.io.IOException
    {
        return PackageUnmarshaller.unmarshal(new java.io.InputStreamReader(new java.io.FileInputStream(file), "utf-8"));
    }

    public static Package unmarshal (java.io.File file, boolean validate)
            throws java.io.IOException
    {
        return PackageUnmarshaller.unmarshal(new java.io.InputStreamReader(new java.io.FileInputStream(file), "utf-8"), validate);
    }

    public static Package unmarshal (java.io.InputStream in)
            throws java.io.IOException
    {
        return PackageUnmarshaller.unmarshal(new java.io.InputStreamReader(in, "utf-8"));
    }

    public static Package unmarshal (java.io.InputStream in, boolean validate)
            throws java.io.IOException
    {
        return PackageUnmarshaller.unmarshal(new java.io.InputStreamReader(in, "utf-8"), validate);
    }

    public static Package unmarshal (java.io.Reader reader)
            throws java.io.IOException
    {
        // Validation is switched on by the org.enhydra.zeus.validation system property
        java.lang.String validation = java.lang.System.getProperty("org.enhydra.zeus.validation", "false");
        boolean val = false;
        // Only "true" in any letter case enables validation; an unset property falls back to
        // "false", and values such as "yes" or "1" leave it off.
        if (validation.equalsIgnoreCase("true"))
        {
            val = true;
        }
        return PackageUnmarshaller.unmarshal(reader, val);
    }

    public static Package unmarshal (java.io.Reader reader, boolean validate)
            throws java.io.IOException
    {
        // A null field is skipped rather than passed on, so clearing it here does not clear what
        // PackageImpl already holds from an earlier call.
        if (entityResolver != null)
        {
            PackageImpl.setEntityResolver(entityResolver);
        }
        if (errorHandler != null)
        {
            PackageImpl.setErrorHandler(errorHandler);
        }
        else
        {
            // With no handler of its own and no validation, nothing is installed, and PackageImpl
            // keeps whatever handler it had before.
            if (validate)
            {
                PackageImpl.setErrorHandler(new PackageDefaultErrorHandler());
            }
        }
        return PackageImpl.unmarshal(reader, validate);
    }

}
