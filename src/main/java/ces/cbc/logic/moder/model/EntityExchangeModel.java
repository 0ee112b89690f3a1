package ces.cbc.logic.moder.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述实体数据转换的模型
 * 
 * <p>
 * Title: EntityExchangeModel
 * </p>
 * 
 * <p>
 * Description: EntityExchangeModel
 * </p>
 * 
 * 
 */
@SuppressWarnings( { "unchecked", "serial" })
public class EntityExchangeModel {

    /** 转换模型的名称 */
    public static final String EXCHANGE_NAME = "exchange-name";

    /** 转换模型的标题 */
    public static final String EXCHANGE_TITLE = "exchange-title";

    /** 变换包名 */
    public static final String CHANGE_PACKAGE_NAME = "change-package-name";

    /** 变换类名 */
    public static final String CHANGE_CLASS_NAME = "change-class-name";

    /** 实体转换名称 */
    public String exhcangeName;

    /** 实体转换标题 */
    public String exchangeTitle;

    /** 更改之后的包名 */
    private String changePackageName;

    /** 变换后的类名 */
    private String changeClassName;

    /** 实体数据转换模型的关系 */
    private Map exchangeDataMaps = new LinkedHashMap();

    /**
     * 获得变换的类名
     * 
     * @return 变换的类名
     */
    public String getChangeClassName() {
        // Null until set, since this class has no XML binding to fill it.
        return changeClassName;
    }

    /**
     * 设置变换的类名
     * 
     * @param changeClassName
     *            变换的类名
     */
    public void setChangeClassName(String changeClassName) {
        this.changeClassName = changeClassName;
    }

    /**
     * 获得转换包名
     * 
     * @return 转换包名
     */
    public String getChangePackageName() {
        // Null until set, since this class has no XML binding to fill it.
        return changePackageName;
    }

    /**
     * 设置变换包名
     * 
     * @param changePackageName
     *            变换包名
     */
    public void setChangePackageName(String changePackageName) {
        this.changePackageName = changePackageName;
    }
}
