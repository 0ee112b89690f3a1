/*
 * Holds an activity implementation: an optional SubFlow bean, a text value no, and an ordered list
 * of Tool beans.
 */
package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Implementation; ZeusBase reads and writes it. */
public class ImplementationImpl extends ZeusBase implements Implementation
{
    private SubFlow subFlow;
    private String no;
    /**
     * Starts empty, and setToolList turns null into a new empty list, so the tool list is never
     * null while subFlow may be.
     */
    private List toolList = new ArrayList();

    public SubFlow getSubFlow() { return subFlow; }
    public void setSubFlow(SubFlow subFlow) { this.subFlow = subFlow; }
    public String getNo() { return no; }
    public void setNo(String no) { this.no = no; }
    public List getToolList() { return toolList; }
    public void setToolList(List toolList) { this.toolList = toolList != null ? toolList : new ArrayList(); }
    public void addTool(Tool tool) { toolList.add(tool); }
    public void removeTool(Tool tool) { toolList.remove(tool); }
}
