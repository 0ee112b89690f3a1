package ces.workflow.core.inovke;

/**
 * 节点调用Engine。是对节点处理过程的一个封装.
 */
public class NodeInvokeEngine {
}
