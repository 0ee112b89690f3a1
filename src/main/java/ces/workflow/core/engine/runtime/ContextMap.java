/*
 * Carries one engine call's state in a raw HashMap. Fixed keys hold the per-target user selections
 * (a list of WFContext.TransitionUsers), a temp id list, field values, the route cache graph,
 * marker flags, note, performer, deadline and manual transfer type, while process parameters use a
 * "PARAMETER_" prefix. Typed getters and setters wrap the raw get/put, so callers need not handle
 * the key strings. Both constructors put the user-select and temp lists in place before any other
 * call, and the methods that read those lists rely on that.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.wapi.WFContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContextMap
    extends HashMap
    implements Map
{
    private final String KEY_CREATEUSER = "SYSTEM_CREATEUSER";
    private final String KEY_GRAPH = "SYSTEM_GRAPH";
    private final String KEY_SUMMARY = "SYSTEM_SUMMARY";
    private final String KEY_VALUES = "SYSTEM_VALUES";
    private final String TUSERS = "SYSTEM_TUSERS";
    private final String TNOTES = "SYSTEM_NOTES";
    private final String TLIST = "SYSTEM_TEMPLIST";
    private final String TPERFORM = "SYSTEM_PERFORM";
    private final String KEY_ISMANUAL = "SYSTEM_ISMANUAL";
    final String TRANSITION_ROOLBACK ="SYSTEM_ROOLBACK";
    private final String KEY_CREATE_FLAG = "SYSTEM_CREATEFLAG";
    private final String KEY_CURRENTUSERID = "SYSTEM_CURRENTUSERID";
    private final String KEY_DEAD_LINE = "DEAD_LINE";
    private final String MANUAL_TRANSFER_TYPE = "MANUAL_TRANSFER_TYPE";
    /**
     * Parameters live under "PARAMETER_" plus the id, so parameter "amount" is key
     * "PARAMETER_amount" and cannot collide with the "SYSTEM_" keys; an unset parameter reads as
     * null.
     */
    public Object getParameterValue(String parameterId) {
        return super.get("PARAMETER_" + parameterId);
    }

    /**
     * The source map must already hold the user-select and temp lists, because the methods that
     * read those lists expect them to be present. They are copied, so what one engine call adds
     * stays out of the caller's map (a client reuses its WFContext for every call).
     */
    public ContextMap(Map context) {
        // Every entry is copied shallowly first; the next two lines then overwrite the user-select
        // and temp lists with fresh copies.
        super(context);
        super.put(TUSERS, copyUserSelect((List) context.get(TUSERS)));
        super.put(TLIST, new ArrayList((List) context.get(TLIST)));
    }

    /**
     * Rebuilds each TransitionUsers with the same activity id and re-adds its users one by one, so
     * later addUser calls on the copy leave the source entries untouched.
     */
    private static List copyUserSelect(List source) {
        List copy = new ArrayList();
        for (int i = 0; i < source.size(); i++) {
            WFContext.TransitionUsers src = (WFContext.TransitionUsers) source.get(i);
            WFContext.TransitionUsers tusers = new WFContext.TransitionUsers(src.getActivityId());
            for (int j = 0; j < src.getUserList().size(); j++)
                tusers.addUser((String) src.getUserList().get(j));
            copy.add(tusers);
        }
        return copy;
    }

    public void setParameterValue(String parameterId, Object value) {
        super.put("PARAMETER_" + parameterId, value);
    }

    /**
     * Creates the field-value list on first use, so callers never see null.
     */
    public void addFieldParameterValue(Object object) {
        List list = (List)super.get(KEY_VALUES);
        if (list == null) {
            list = new ArrayList();
            super.put(KEY_VALUES, list);
        }
        list.add(object);
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this context.
     */
    public List getFieldParameterValues() {
        List list = (List)super.get(KEY_VALUES);
        if (list == null) {
            list = new ArrayList();
            super.put(KEY_VALUES, list);
        }
        return list;
    }
    /**
     * Collects distinct activity ids from the user selections in first-seen order; entries for A,
     * B, A yield [A, B].
     */
    protected List getTransferTargets()
    {

        List rlist=new ArrayList();
        WFContext.TransitionUsers tusers=null;

        List list = (List) super.get(TUSERS);
        for (int i = 0; i < list.size(); i++) {
            tusers = (WFContext.TransitionUsers) list.get(i);
            if (!rlist.contains(tusers.getActivityId()))
                rlist.add(tusers.getActivityId());
        }
        return rlist;
    }

    /**
     * Seeds both lists, so the list-reading methods below can skip null checks.
     */
    public ContextMap() {
        super.put(TUSERS, new ArrayList());
        super.put(TLIST, new ArrayList());
    }

    public void setNote(String note) {
        super.put(TNOTES, note);
    }

    public void setPerform(String performUser) {
        super.put(TPERFORM, performUser);
    }

    public String getPerform() {
        return (String) super.get(TPERFORM);
    }

    public String getNote() {
        return (String) super.get(TNOTES);
    }

    public void clearUserSelect() {
        super.put(TUSERS, new ArrayList());
    }

    /**
     * Searches the list linearly for the activity's entry. tusers is reset to null after each
     * miss, so after the loop it is non-null only on a match; otherwise a new entry is appended. A
     * null activity id is rejected up front.
     */
    public void addUserSelect(String activityId, String user) {
        if (activityId == null)
            throw new RuntimeException();

        WFContext.TransitionUsers tusers = null;
        List list = (List) super.get(TUSERS);
        for (int i = 0; i < list.size(); i++) {
            tusers = (WFContext.TransitionUsers) list.get(i);

            if (tusers.getActivityId().equals(activityId)) {
                break;
            }

            tusers = null;
        }
        if (tusers == null) {
            tusers = new WFContext.TransitionUsers(activityId);
            list.add(tusers);
        }
        tusers.addUser(user);
    }

    void addTempList(String tmpid) {
        List list = (List)super.get(TLIST);
        list.add(tmpid);
    }

    void clearTempList() {
        List list = (List)super.get(TLIST);
        list.clear();
    }

    boolean tempListContains(String tmpid) {
        // A null temp id counts as already present.
        if(tmpid == null){
          return true;

        }

        List list = (List)super.get(TLIST);
        for (int i = 0; i < list.size(); i++) {
            if (tmpid.equals(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as an entry exists for the activity, even one with an empty user list.
     */
    boolean hasUserSelect(String activityId) {
        if (activityId == null)
            throw new RuntimeException();
        WFContext.TransitionUsers tusers = null;
        List list = (List) super.get(TUSERS);
        for (int i = 0; i < list.size(); i++) {
            tusers = (WFContext.TransitionUsers) list.get(i);

            if (tusers.getActivityId().equals(activityId))
                return true;
        }
        return false;
    }

    /**
     * Returns a new filtered list of the activity's users, leaving out any equal to
     * String.valueOf(Integer.MIN_VALUE). With no entry it returns the immutable
     * Collections.EMPTY_LIST, so callers must not add to the result.
     */
    List getSelectedUser(String activityId) {
        if (activityId == null)
            throw new RuntimeException();
        WFContext.TransitionUsers tusers = null;
        List list = (List) super.get(TUSERS);
        for (int i = 0; i < list.size(); i++) {
            tusers = (WFContext.TransitionUsers) list.get(i);

            if (tusers.getActivityId().equals(activityId))
                break;

            tusers = null;
        }
        if (tusers == null)
            return Collections.EMPTY_LIST;

        List l1 = new ArrayList();
        for (int i = 0; i < tusers.getUserList().size(); i++) {
            if (!String.valueOf(Integer.MIN_VALUE).equals(tusers.getUserList().get(i)))
                l1.add(tusers.getUserList().get(i));
        }
        return l1;
    }

    private void check(Object s) {
    }

    public Object put(Object key, Object value) {
        check(key);
        return super.put(key, value);
    }

    public Object remove(Object key) {
        check(key);
        return super.remove(key);
    }


    /**
     * Null until setCache runs; JoinInstance then builds its own RouteCacheGraph.
     */
    protected RouteCacheGraph getCache() {
        return(RouteCacheGraph)super.get(KEY_GRAPH);
    }

    protected void setCache(RouteCacheGraph g) {
        super.put(KEY_GRAPH, g);
    }

    /**
     * The flag is the key's presence; the stored Object carries no meaning.
     */
    protected boolean isManualTransfer() {
        if (super.get(KEY_ISMANUAL) == null)
            return false;
        else
            return true;
    }

    /**
     * Passing false removes the key, unlike setCreateFlag, where false leaves an existing flag
     * set.
     */
    protected void setManualTransfer(boolean b) {
        if (b) {
            super.put(KEY_ISMANUAL, new Object());
        } else {
            super.remove(KEY_ISMANUAL);
        }
    }

    public String getCurrentUserId() {
        String customId = (String) super.get(KEY_CURRENTUSERID);

        return customId;
    }

    /**
     * A null id is ignored, so an earlier id stays; the same holds for setSummary, setCreateUser
     * and setDataLine.
     */
    public void setCurrentUserId(String userId) {
        if (userId == null)
            return;

        super.put(KEY_CURRENTUSERID, userId);
    }

    public String getSummary() {
        String summary = (String) super.get(KEY_SUMMARY);
        return summary;
    }

    public void setSummary(String summary) {
        if (summary == null)
            return;
        super.put(KEY_SUMMARY, summary);
    }

    protected boolean isCreateFlag() {
        if (super.get(KEY_CREATE_FLAG) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only sets; once set, the create flag cannot be cleared through this method.
     */
    protected void setCreateFlag(boolean flag) {
        if (flag) {
            super.put(KEY_CREATE_FLAG, new Object());
        }
    }

    protected String getCreateUser() {
        return(String)super.get(KEY_CREATEUSER);
    }

    protected void setCreateUser(String user) {
        if (user != null) {
            super.put(KEY_CREATEUSER, user);
        }
    }




    protected Date getDeadLine(){
 return (Date)super.get(KEY_DEAD_LINE);
   }

   /**
    * Writes the key that getDeadLine reads; null leaves any earlier deadline in place.
    */
   protected void setDataLine(Date deadline){
     if(deadline!=null)
     {
      super.put(KEY_DEAD_LINE,deadline);
     }
   }
   
   /**
    * The int is boxed to Integer; getManualTransferType returns -1 when it was never set.
    */
   public void setManualTransferType(int transferType) {
	   super.put(MANUAL_TRANSFER_TYPE, transferType);
   }
   
   public int getManualTransferType() {
	   if(super.containsKey(MANUAL_TRANSFER_TYPE)) {
		   return (Integer)super.get(MANUAL_TRANSFER_TYPE);
	   }
	   return -1;
   }
}
