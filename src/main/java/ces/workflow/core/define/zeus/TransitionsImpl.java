package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Transitions; ZeusBase reads and writes it. */
public class TransitionsImpl extends ZeusBase implements Transitions
{
    private List transitionList = new ArrayList();

    /** Transitions declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public List getTransitionList() { return transitionList; }
    public void setTransitionList(List transitionList) { this.transitionList = transitionList != null ? transitionList : new ArrayList(); }
    public void addTransition(Transition transition) { transitionList.add(transition); }
    public void removeTransition(Transition transition) { transitionList.remove(transition); }
}
