package ces.cbc.logic.moder.model;

/**
 * 
 * <p>
 * Title: EntityExchangeDataMap
 * </p>
 * 
 * <p>
 * Description: EntityExchangeDataMap
 * </p>
 * 
 * 
 */
public class EntityExchangeDataMap {

    /** 数据转换名称 */
    private String exchangeName;

    /** 数据转换标题 */
    private String exchangeTitle;

    /** 目标字段名称 */
    private String targetFieldName;

    /** 目标字段包名 */
    private String targetFieldPackage;

    /** 目标字段类名 */
    private String targetFieldClass;

    /** 目标字段标题 */
    private String targetFieldTitle;

    /** 转换码表 */
    private String mapKind;

    /** 空值 */
    private String nullValue;

    /** 源字段常量 */
    private String sourceConstant;

    /** 源字段名称 */
    private String sourceFieldName;

    /**
     * 获得码表名称
     * 
     * @return 码表名称
     */
    public String getMapKind() {
        // This class has no XML reading or writing; every field is null until its setter is
        // called.
        return mapKind;
    }

    /**
     * 设置码表名称。
     * 
     * @param mapKind
     *            码表名称
     */
    public void setMapKind(String mapKind) {
        this.mapKind = mapKind;
    }

    /**
     * 获得空值
     * 
     * @return 空值
     */
    public String getNullValue() {
        // Returned exactly as stored; no default is substituted when it is unset.
        return nullValue;
    }

    /**
     * 设置空值
     * 
     * @param nullValue
     *            空值
     */
    public void setNullValue(String nullValue) {
        this.nullValue = nullValue;
    }

    /**
     * 获得源常量
     * 
     * @return 源常量
     */
    public String getSourceConstant() {
        // Returned exactly as stored; null until set.
        return sourceConstant;
    }

    /**
     * 设置源常量
     * 
     * @param sourceConstant
     *            源常量
     */
    public void setSourceConstant(String sourceConstant) {
        this.sourceConstant = sourceConstant;
    }

    /**
     * 获得源字段名称
     * 
     * @return 源字段名称
     */
    public String getSourceFieldName() {
        // Returned exactly as stored; null until set.
        return sourceFieldName;
    }

    /**
     * 设置源字段名称
     * 
     * @param sourceFieldName
     *            源字段名称
     */
    public void setSourceFieldName(String sourceFieldName) {
        this.sourceFieldName = sourceFieldName;
    }

    /**
     * 获得目标字段类名称
     * 
     * @return 目标字段类名称
     */
    public String getTargetFieldClass() {
        // Returned exactly as stored; null until set.
        return targetFieldClass;
    }

    /**
     * 设置目标字段类名称
     * 
     * @param targetFieldClass
     *            目标字段类名称
     */
    public void setTargetFieldClass(String targetFieldClass) {
        this.targetFieldClass = targetFieldClass;
    }

    /**
     * 获得目标字段名称
     * 
     * @return 目标字段名称
     */
    public String getTargetFieldName() {
        return targetFieldName;
    }

    /**
     * 设置目标字段名称
     * 
     * @param targetFieldName
     *            目标字段名称
     */
    public void setTargetFieldName(String targetFieldName) {
        this.targetFieldName = targetFieldName;
    }

    /**
     * 获得目标字段包名称
     * 
     * @return 目标字段包名称
     */
    public String getTargetFieldPackage() {
        return targetFieldPackage;
    }

    /**
     * 设置目标字段包名称
     * 
     * @param targetFieldPackage
     *            目标字段包名称
     */
    public void setTargetFieldPackage(String targetFieldPackage) {
        this.targetFieldPackage = targetFieldPackage;
    }

    /**
     * 获得目标字段标题
     * 
     * @return 目标字段标题
     */
    public String getTargetFieldTitle() {
        return targetFieldTitle;
    }

    /**
     * 设置目标字段标题
     * 
     * @param targetFieldTitle
     *            目标字段标题
     */
    public void setTargetFieldTitle(String targetFieldTitle) {
        this.targetFieldTitle = targetFieldTitle;
    }

}
