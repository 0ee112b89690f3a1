/*
 * A stateless class whose only member is a no-argument constructor.
 */
package ces.cbc.logic.component.model;

/**
 * 组件类别模型。
 */
public class ComponentTypeModel
{

    /**
     * 定义构造函数。
     */
    public ComponentTypeModel()
    {
        super();
    }
}
