/*
 * Keeps the ordered list of actual parameter strings. The list starts empty, and the getter
 * returns the list itself.
 */
package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element ActualParameters; ZeusBase reads and writes it. */
public class ActualParametersImpl extends ZeusBase implements ActualParameters
{
    private List actualParameterList = new ArrayList();

    public List getActualParameterList() { return actualParameterList; }
    /**
     * A null argument becomes a new empty list, so the list is never null.
     */
    public void setActualParameterList(List actualParameterList) { this.actualParameterList = actualParameterList != null ? actualParameterList : new ArrayList(); }
    public void addActualParameter(String actualParameter) { actualParameterList.add(actualParameter); }
    /**
     * Removes only the first equal string; a string that is absent leaves the list unchanged.
     */
    public void removeActualParameter(String actualParameter) { actualParameterList.remove(actualParameter); }
}
