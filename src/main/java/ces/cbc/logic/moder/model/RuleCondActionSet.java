package ces.cbc.logic.moder.model;

/**
 * <p/>
 * Title:RuleCondActionSet.java<p>
 * Description:判断表达式判定结果模型对象文件 <p>
 */


public class RuleCondActionSet extends RuleActionSet {

    /**
     * 条件控件所在的实体模型名
     */
    private String modelName;

    /**
     * 条件控件所在的字段名
     */
    private String fieldName;

    /**
     * 比较算子
     */
    private String compareOp;

    
    /**
     * 比较值内容
     */
    private String compareValue;

    /**
     * 比较最大值内容
     */
    private String compareMaxValue;

}
