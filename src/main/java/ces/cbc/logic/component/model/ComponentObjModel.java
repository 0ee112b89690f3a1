/*
 * Declares two private strings and two raw Map fields; without accessors they stay unset and
 * unread.
 */
package ces.cbc.logic.component.model;

import java.util.Map;

/**
 * 组件对象模型。
 */
public class ComponentObjModel
{
    private String objName;
    private String objTitle;

    private Map fontExtendPoints;
    private Map busiExtendPoints;

    /**
     * 定义构造函数。
     */
    public ComponentObjModel()
    {
        super();
    }

}
