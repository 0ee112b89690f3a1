/*
 * Declares five private fields, four strings and a raw Map, with no accessors, so no code outside
 * this class can read or set them.
 */
package ces.cbc.logic.component.model;

import java.util.Map;

/**
 * 组件模型对象。
 */
public class ComponentModel
{
    private String componentName;
    private String componentTitle;
    private String sourceSvnAddress;
    private String currentVersion;
    private Map componentObjs;

    /**
     * 定义构造函数。
     */
    public ComponentModel()
    {
        super();
    }
}
