/*
 * Models one participant element of a package: a ParticipantType child object, a Description
 * string and ExtendedAttributes, plus name and id attributes. Participants keeps these in its
 * list, and Package reaches that container through getParticipants. Each instance can also marshal
 * itself to XML on its own.
 */
package ces.workflow.core.define.zeus;

public interface Participant extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Participant";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = {"name", "id"};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = new java.lang.String [] {"ParticipantType", "Description", "ExtendedAttributes"};

    /**
     * The kind of participant is a separate ParticipantType object carrying a type attribute, not
     * a string on this interface.
     */
    public ParticipantType getParticipantType ();

    public void setParticipantType (ParticipantType newValue);

    public java.lang.String getDescription ();

    public void setDescription (java.lang.String newValue);

    public ExtendedAttributes getExtendedAttributes ();

    public void setExtendedAttributes (ExtendedAttributes newValue);

    public java.lang.String getName ();

    public void setName (java.lang.String newValue);

    public java.lang.String getId ();

    public void setId (java.lang.String newValue);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
