/*
 * Keeps the ordered list of activities. It starts empty, and the getter returns the list itself,
 * so changes made through it affect this bean.
 */
package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Activities; ZeusBase reads and writes it. */
public class ActivitiesImpl extends ZeusBase implements Activities
{
    private List activityList = new ArrayList();

    public List getActivityList() { return activityList; }
    /**
     * A null argument becomes a fresh empty list.
     */
    public void setActivityList(List activityList) { this.activityList = activityList != null ? activityList : new ArrayList(); }
    public void addActivity(Activity activity) { activityList.add(activity); }
    public void removeActivity(Activity activity) { activityList.remove(activity); }
}
