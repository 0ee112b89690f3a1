package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Actions; ZeusBase reads and writes it. */
public class ActionsImpl extends ZeusBase implements Actions
{
    private List actionList = new ArrayList();

    public List getActionList() { return actionList; }
    public void setActionList(List actionList) { this.actionList = actionList != null ? actionList : new ArrayList(); }
    public void addAction(Action action) { actionList.add(action); }
    public void removeAction(Action action) { actionList.remove(action); }
}
