/*
 * Decides whether a join activity fires in one thread of a process instance. calculate takes the
 * route cache from the ContextMap or builds a RouteCacheGraph, sorts each non-rollback incoming
 * transition by its active signal into missing, false or true, and settles unanimous cases first.
 * For missing signals, regulation2 and the recursive hasActiveInstance walk the definition
 * backwards to see whether anything upstream is still active. If nothing is, the arrived signals
 * decide; otherwise the AND rule or a scripted OR condition does. The activitys list and the cache
 * field are shared instance state that these calls rewrite.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.script.EvaluatorManager;
import ces.workflow.core.script.ScriptContext;
import ces.workflow.wapi.AttributeInstance;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.Condition;
import ces.workflow.wapi.define.Transition;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JoinInstance
{
    /**
     * Only signals and activity instances of this thread id are counted.
     */
    private int threadId;
    private long processInstanceId;
    private Activity activity;
    /**
     * Holds visited activity ids for the backward walk; regulation2 clears and reseeds it on every
     * call.
     */
    private List activitys = new ArrayList();
    private RouteCacheGraph  cache;
    private Log log = LogFactory.getLog(getClass());

    protected JoinInstance() {
    }

    protected JoinInstance(long processInstanceId, int threadId,
                               Activity activity) {
        this.threadId = threadId;
        this.activity = activity;
        this.processInstanceId = processInstanceId;
    }

    /**
     * 根据各入口路线的信号计算该汇聚节点的结果。
     * @param context ContextMap
     * @return EvaluateResult
     */
    protected EvaluateResult calculate(ContextMap context) throws WFException {
        log.debug("节点" + activity.getId() + "开始计算！" + System.currentTimeMillis());

        // The context's cached route graph is reused when present; otherwise a graph is built from
        // the join's package, process and instance ids.
        this.cache=context.getCache();
        if(cache==null){
          WFPackage p=(WFPackage)activity.getParent().getParent();
          cache=new RouteCacheGraph(p.getId(),p.getVersion(),((WorkflowProcess)activity.getParent()).getId(),processInstanceId,false);
        }



        // A start activity cannot be a join target, so any incoming route here is a definition
        // error.
        if (activity.isStartActivity())
            throw new WFException("WF_0015:"+"请检查是否有路线发送到开始节点？" + activity.getId());

        int trueCount = 0;
        int falseCount = 0;
        int nullCount = 0;
        int allCount = 0;

        List list = activity.getJoinTransitions();

        allCount = list.size();
        List nullTList = new ArrayList();
        List trueFroms = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Transition transition = (Transition)list.get(i);
            // Rollback transitions neither count nor wait: with three incoming routes and one
            // rollback, allCount becomes 2.
            if(transition.getExtendedAttributeValue(WFDefineConstant.TRANSITION_ROLLBACK.getValue())!=null){

              allCount--;
            continue;
              }


            WFSignal signal = cache.getActiveSignalByActivity(
                transition.getFrom(), transition.getTo(),
                threadId);
            // A missing signal is collected for rule 2; value 1 counts as false, 2 as true, and
            // any other value aborts.
            if (signal == null) {

                nullTList.add(transition);
                nullCount++;
            } else if (1 == signal.getValue()) {
                falseCount++;
            } else if (2 == signal.getValue()) {

                trueFroms.add(signal.getFromActivityId());
                trueCount++;
            } else {
                throw new WFException("WF_0016:"+"无效的信号!id:" + signal.getId() +
                                        "value:" + signal.getValue());
            }
        }

        log.debug("allcount" + allCount + " trueCount" + trueCount +
                          " falseCount" + falseCount);
        // Unanimous signals decide at once. If every incoming route is a rollback, allCount and
        // trueCount are both 0, so the join returns T.
        if (trueCount == allCount) {
          log.debug(activity.getId() + "计算得所有路线都是true:" + allCount);

            return EvaluateResult.T;
        }

        if (falseCount == allCount) {
log.debug(activity.getId()+"计算得所有路线都是false:" + allCount);


            return EvaluateResult.F;
        }


        // Rule 2 asks whether each unsignalled route is dead, meaning nothing upstream in this
        // thread is still active. If all are dead, the arrived signals decide: one true, one false
        // and one dead route give T; only falses give F; no signal at all is an error.
        if (nullCount > 0) {
          log.debug(activity.getId()+"有null路径存在，开始判断规则２:"
                            + nullCount);
          boolean pass2 = true;

          for (int i = 0; i < nullTList.size(); i++) {
            Transition t = (Transition)nullTList.get(i);
            if (!regulation2(t.getFrom(), t.getTo(), trueFroms)) {
              pass2 = false;
              break;
            }
          }
          if (pass2) {
            if (trueCount > 0) {
              log.debug(activity.getId()+"null路径规则２都通过，开始激活:"
                                    + trueCount);

              return EvaluateResult.T;

            } else if (falseCount > 0) {
              log.debug(activity.getId()+
                                        "null路径规则２都通过，开始传递false:"
                                        + falseCount);

              return EvaluateResult.F;

            } else {
              throw new WFException("WF_0017:"+"truecount=" + trueCount +
                                      "falsecount=" + falseCount +
                                      "nullcount=" + nullCount + "allcount=" +
                                      allCount);
            }
          } else {
            log.debug(activity.getId()+
                                        "null路径规则２都不通过，继续判断条件:" +
                                        nullCount);

          }
        }

        //当前就绪路线归类（合并）->信号总数　准确
        //当前活动实例包含空路线
        //根据合并的就绪信号判断与信号总数的关系，尝试计算。
        if (WFDefineConstant.JOIN_SPLIT_TYPE_AND.getValue().equals(activity.getJoinType())) {

            // AND waits while any route lacks a signal and reports E when true and false signals
            // are mixed.
            if (nullCount > 0) {
                log.debug(activity.getId()+
                                          "and判断,等待:空路径数量:" + nullCount);
                return EvaluateResult.N;
            } else if (falseCount > 0 && trueCount > 0) {

                log.error(activity.getId()+
                                          "and判断,有false信号传递,异常:false信号数量:" +
                                          falseCount);

                return EvaluateResult.E;
            } else if (falseCount == allCount) {
                log.debug(
                "and判断,全部为false:传递:false信号数量：" + falseCount);
                return EvaluateResult.F;
            } else
                return EvaluateResult.T;

        } else if (WFDefineConstant.JOIN_SPLIT_TYPE_OR.getValue().equals( activity.getJoinType())) {
            //or
         ScriptContext scontext=new ScriptContext();
         // The OR condition script sees the three counts and every process attribute, keyed by
         // attribute name.
         scontext.setTrueCount(trueCount);
         scontext.setFalseCount(falseCount);
         scontext.setAllCount(allCount);

         List list1 = cache.getAttributeByProcessInstance();
         AttributeInstance a;
         for (int k = 0; k < list1.size(); k++) {
             a = (AttributeInstance) list1.get(k);
             scontext.putRelevantData(a.getName(), a.getValue());
           }

           String express = "";
           Condition joinCondition = activity.getJoinCondition();
           if (joinCondition != null) {
             express = joinCondition.getExpress();
                 }
                 log.debug("OR开始判断条件:"+express);

           boolean value = true;
           // Without a join condition, OR fires once at least one route is true.
           if (express == null || "".equals(express))
             express = "getTrueCount() >= 1";

           // The evaluator is chosen by the package's script type.
           String jstype = ((WFPackage)activity.getParent().getParent()).getScriptType();
          value = EvaluatorManager.getEvaluator(jstype).evaluate(express, scontext);



          // A failed condition passes false only when every route has signalled; otherwise later
          // signals may change the counts, so the join waits. Example: one false route and one
          // unsignalled route with the default condition give trueCount 0 and nullCount 1, hence
          // N.
          if (value){
            log.debug(activity.getId()+"or判断,条件通过.");
            return EvaluateResult.T;
          }else if (nullCount == 0){
      log.debug(activity.getId()+"or判断,条件不通过，传递false.");
            return EvaluateResult.F;
            }else{
      log.debug(activity.getId()+"or判断,条件不通过,等待.");
            return EvaluateResult.N;
            }
        }else
            throw new WFException("未知的条件"+activity.getJoinType());
    }

    /**
     * Returns true when the route's source can no longer become active. Seeding the visited list
     * with the join's own id stops the backward walk from passing through the join, so loops back
     * into it are not treated as pending.
     */
    private boolean regulation2(String from, String to, List trueFroms) throws WFException {
        //两段路线组成
        //第一段就绪信号的来源activity
        //第二段活动实例
        activitys.clear();
        activitys.add(to);

        WFPackage pa=(WFPackage)activity.getParent().getParent();
        String packageId=pa.getId();
        String packageVersion=pa.getVersion();
        String processId=((WorkflowProcess)activity.getParent()).getId();

        Activity froma = WorkflowContext.getDefineServiceInstance()
                .getActivity(packageId, packageVersion,processId,from);

        return !hasActiveInstance(froma, threadId);
    }

    /**
     * Walks backwards depth-first over incoming transitions: for each one, the source activity is
     * searched first, then the transition's own signal; finally an activity instance of a itself
     * counts. An already visited activity returns false, which ends cycles and repeat visits.
     */
    private boolean hasActiveInstance(Activity a, int threadId) throws WFException {
        if (activitys.contains(a.getId()))
            return false;
        activitys.add(a.getId());

        // Package id and version come from the join's package, the process id from a's own parent.
        WFPackage pa=(WFPackage)activity.getParent().getParent();
        String packageId=pa.getId();
        String packageVersion=pa.getVersion();
        String processId=((WorkflowProcess)a.getParent()).getId();

        List trans = a.getJoinTransitions();

          for (int i = 0; i < trans.size(); i++) {
            Transition transition=(Transition)trans.get(i);
            Activity from = WorkflowContext.getDefineServiceInstance()
                  .getActivity(packageId, packageVersion,
                processId, transition.getFrom());
            if(hasActiveInstance(from,threadId))
              return true;
            if(cache.getActiveSignalByActivity(transition.getFrom(), transition.getTo(), threadId)!=null)
                return true;
          }
          if(cache.getActivityInstanceByActivity(a.getId(),threadId)!=null)
                return true;

        return false;
    }

}
