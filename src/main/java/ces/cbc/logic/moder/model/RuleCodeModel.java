package ces.cbc.logic.moder.model;

import java.util.Map;

/**
 * <p/>
 * Title:RuleCodeModel.java<p>
 * Description:代码字段动作模型对象文件 <p>
 */


public class RuleCodeModel {

    /**
     * 代码字段名
     */
     private String fieldName;

    /**
     * 控件模型信息
     */
    private Map controlModels;

    /**
     * 代码字段动作模型信息
     */
    private Map codeControlActions;

}
