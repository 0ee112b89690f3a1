/*
 * Declares four private strings and one boolean with no accessors, so they keep their defaults of
 * null and false.
 */
package ces.cbc.logic.component.model;

/**
 * 扩展点模型对象。
 */
public class ExtendPointModel
{
    private String pointName;
    private String appKey;

    private String resourcePath;
    private boolean change;
    private String extendResourcPath;

    /**
     * 定义构造函数。
     */
    public ExtendPointModel()
    {
        super();
    }

}
