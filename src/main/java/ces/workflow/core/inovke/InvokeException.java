package ces.workflow.core.inovke;

/**
 * 节点调用中的异常.
 */
public class InvokeException {
}
