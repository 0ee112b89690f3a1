package ces.workflow.core.define.zeus;

/**
 * Wrapper element whose only children are repeated Participant elements.
 */
public interface Participants extends java.io.Serializable
{

    /*** The XML element name for this class **/
    static final java.lang.String ZEUS_XML_NAME = "Participants";

    /*** Array of XML attribute names for this class **/
    static final java.lang.String[] ZEUS_ATTRIBUTES = new java.lang.String [] {};

    /*** Array of XML child element names for this class **/
    static final java.lang.String[] ZEUS_ELEMENTS = {"Participant"};

    /**
     * This is a raw List. Entries are typed only when they come in through addParticipant, because
     * setParticipantList takes any List.
     */
    public java.util.List getParticipantList ();

    public void setParticipantList (java.util.List newValue);

    public void addParticipant (Participant objectToAdd);

    public void removeParticipant (Participant objectToRemove);

    public void marshal (java.io.File file)
            throws java.io.IOException;

    public void marshal (java.io.OutputStream out)
            throws java.io.IOException;

    public void marshal (java.io.Writer writer)
            throws java.io.IOException;

    public void setDocType (java.lang.String rootElement, java.lang.String systemID, java.lang.String publicID);

    public void setOutputEncoding (java.lang.String encoding);

}
