package ces.cbc.logic.moder.model;

/**
 * 字段显示模型
 */
public class DispFieldModel {
	private String fieldName;// 字段名称

	private String dispTitle;// 页面的显示标题

	private boolean orderAble;// 是否可以排序

	private String dispWidth; // 页面显示宽度

	/**
	 * This is an int, so it is 0 until assigned.
	 */
	private int dispOrder;

}
