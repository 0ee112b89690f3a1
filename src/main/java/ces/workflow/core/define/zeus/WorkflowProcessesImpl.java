package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element WorkflowProcesses; ZeusBase reads and writes it. */
public class WorkflowProcessesImpl extends ZeusBase implements WorkflowProcesses
{
    private List workflowProcessList = new ArrayList();

    /** WorkflowProcesses declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public List getWorkflowProcessList() { return workflowProcessList; }
    public void setWorkflowProcessList(List workflowProcessList) { this.workflowProcessList = workflowProcessList != null ? workflowProcessList : new ArrayList(); }
    public void addWorkflowProcess(WorkflowProcess workflowProcess) { workflowProcessList.add(workflowProcess); }
    public void removeWorkflowProcess(WorkflowProcess workflowProcess) { workflowProcessList.remove(workflowProcess); }
}
