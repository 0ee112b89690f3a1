package ces.workflow.core.define.repository.zeus;

/**
 * Static entry point. The resolver and handler set here are shared by every caller and stay in
 * effect for all later calls until they are replaced.
 */
public class RepositoryUnmarshaller
{

  private static org.xml.sax.EntityResolver entityResolver = null;
  private static org.xml.sax.ErrorHandler errorHandler = null;

  /**
   * Set EntityResolver that will be used for XML Validation
   */
  public static void setEntityResolver(org.xml.sax.EntityResolver er)
  {
    entityResolver = er;
  }

  /**
   * Set ErrorHandler that will be used for XML Validation
   */
  public static void setErrorHandler(org.xml.sax.ErrorHandler eh)
  {
    errorHandler = eh;
  }

  /**
   * Unmarshalling XML file into Repository object
   */
  public static Repository unmarshal(java.io.File file)
      throws java.io.IOException
  {
    // The file is always decoded as UTF-8. The reader, not any encoding named in the XML
    // declaration, decides how bytes become characters.
    return unmarshal(new java.io.InputStreamReader(new java.io.FileInputStream(file), "utf-8"));
  }

  /**
   * Unmarshalling XML file into Repository object
   */
  public static Repository unmarshal(java.io.File file, boolean validation)
      throws java.io.IOException
  {
    return unmarshal(new java.io.InputStreamReader(new java.io.FileInputStream(file), "utf-8"), validation);
  }

  /**
   * Unmarshalling XML InputStream into Repository object
   */
  public static Repository unmarshal(java.io.InputStream is)
      throws java.io.IOException
  {
    return unmarshal(new java.io.InputStreamReader(is, "utf-8"));
  }

  /**
   * Unmarshalling XML InputStream into Repository object
   */
  public static Repository unmarshal(java.io.InputStream is, boolean validation)
      throws java.io.IOException
  {
    return unmarshal(new java.io.InputStreamReader(is, "utf-8"), validation);
  }

  /**
   * Unmarshalling XML Reader into Repository object
   */
  public static Repository unmarshal(java.io.Reader reader)
      throws java.io.IOException
  {
    // Without an explicit flag, validation is on only when the system property
    // org.enhydra.zeus.validation equals "true", ignoring case. A missing property or any other
    // value leaves it off.
    String validationSetting = System.getProperty("org.enhydra.zeus.validation","false");
    boolean validation = false;
    if (validationSetting.equalsIgnoreCase("true")) {validation = true;}
    return unmarshal(reader, validation);
  }

  /**
   * Unmarshalling XML Reader into Repository object
   */
  public static Repository unmarshal(java.io.Reader reader, boolean validation)
      throws java.io.IOException
  {
    // A null resolver skips the call, so RepositoryImpl keeps whatever it already holds.
    if (entityResolver != null) RepositoryImpl.setEntityResolver(entityResolver);
    // A handler set through setErrorHandler always wins. The default handler, which aborts on
    // errors, is installed only when validating and no handler was set.
    if (errorHandler != null) {RepositoryImpl.setErrorHandler(errorHandler);}
    else if (validation)      {RepositoryImpl.setErrorHandler(new RepositoryDefaultErrorHandler());}

    return RepositoryImpl.unmarshal(reader, validation);
  }


}
