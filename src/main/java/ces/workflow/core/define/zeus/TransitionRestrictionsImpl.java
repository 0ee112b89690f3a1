/*
 * Holds the repeated TransitionRestriction children: because getTransitionRestrictionList exists,
 * ZeusBase reads each such child through addTransitionRestriction in document order and writes one
 * element per list entry.
 */
package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element TransitionRestrictions; ZeusBase reads and writes it. */
public class TransitionRestrictionsImpl extends ZeusBase implements TransitionRestrictions
{
    private List transitionRestrictionList = new ArrayList();

    /** TransitionRestrictions declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public List getTransitionRestrictionList() { return transitionRestrictionList; }
    /**
     * A null argument becomes an empty list, since ZeusBase calls size() on whatever the getter
     * returns; a non-null list is stored as given, not copied.
     */
    public void setTransitionRestrictionList(List transitionRestrictionList) { this.transitionRestrictionList = transitionRestrictionList != null ? transitionRestrictionList : new ArrayList(); }
    public void addTransitionRestriction(TransitionRestriction transitionRestriction) { transitionRestrictionList.add(transitionRestriction); }
    public void removeTransitionRestriction(TransitionRestriction transitionRestriction) { transitionRestrictionList.remove(transitionRestriction); }
}
