package ces.workflow.core.inovke;

/**
 * 节点前后处理机制.
 */
public interface NodeInvokeFunction {
	// 能否进行节点前置数据处理
	boolean canDataPreProcess(NodeInvokeContext context);

	// 能否进行节点后置数据处理
	boolean canDataPostProcess(NodeInvokeContext context);

	// 节点前置数据处理
	boolean dataPreProcess(NodeInvokeContext context);

	// 节点后置数据处理
	boolean dataPostProcess(NodeInvokeContext context);
}
