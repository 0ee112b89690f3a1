/*
 * Keeps the ordered list of applications. The list starts empty, and the getter returns the list
 * itself.
 */
package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Applications; ZeusBase reads and writes it. */
public class ApplicationsImpl extends ZeusBase implements Applications
{
    private List applicationList = new ArrayList();

    public List getApplicationList() { return applicationList; }
    /**
     * A null argument becomes a new empty list, so the list is never null.
     */
    public void setApplicationList(List applicationList) { this.applicationList = applicationList != null ? applicationList : new ArrayList(); }
    public void addApplication(Application application) { applicationList.add(application); }
    public void removeApplication(Application application) { applicationList.remove(application); }
}
