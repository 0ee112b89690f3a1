package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Participants; ZeusBase reads and writes it. */
public class ParticipantsImpl extends ZeusBase implements Participants
{
    private List participantList = new ArrayList();

    /** Participants declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public List getParticipantList() { return participantList; }
    public void setParticipantList(List participantList) { this.participantList = participantList != null ? participantList : new ArrayList(); }
    public void addParticipant(Participant participant) { participantList.add(participant); }
    public void removeParticipant(Participant participant) { participantList.remove(participant); }
}
