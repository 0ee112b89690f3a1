/*
 * Extends RuleItem with three insertion-ordered maps for monitored controls, affected controls and
 * tree nodes; the class adds only these fields and a no-argument constructor.
 */
package ces.cbc.logic.moder.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p/>
 * Title:RuleJudgeTreeModel.java<p>
 * Description:逻辑规则判断树模型对象文件 <p>
 */


public class RuleJudgeTreeModel extends RuleItem {

    /**
     * 逻辑规则判断树名称
     */
    private String ruleName;

    /**
     * 逻辑规则判断树标题
     */
    private String ruleTile;

    /**
     * 监视的控件模型
     */
    private Map mointorControls = new LinkedHashMap();

    /**
     * 监视的影响控件模型
     */
    private Map changeControls = new LinkedHashMap();

    /**
     * 逻辑规则树节点信息
     */
    private Map treeNodes = new LinkedHashMap();

    public RuleJudgeTreeModel() {
    }

}
