/*
 * Holds one Participant's values in plain fields that ZeusBase reaches only through the get/set
 * pairs below, looked up by name at run time; a field left null is left out of the written XML.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element Participant; ZeusBase reads and writes it. */
public class ParticipantImpl extends ZeusBase implements Participant
{
    private ParticipantType participantType;
    private String description;
    private ExtendedAttributes extendedAttributes;
    private String name;
    private String id;

    /** Participant declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        // Swaps the last two arguments into the base order (name, publicId, systemId); passing
        // them straight through would put the system id in the PUBLIC slot of the DOCTYPE.
        super.setDocType(rootElement, publicID, systemID);
    }

    public ParticipantType getParticipantType() { return participantType; }
    public void setParticipantType(ParticipantType participantType) { this.participantType = participantType; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
