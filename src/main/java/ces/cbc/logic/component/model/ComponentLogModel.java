package ces.cbc.logic.component.model;

/**
 * 每个显示标签对象的操作日志信息。
 */
public class ComponentLogModel
{

}
