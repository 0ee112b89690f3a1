/*
 * Groups static process identifiers, runtime instance identifiers and business data for one node
 * invocation.
 */
package ces.workflow.core.inovke;

public class NodeInvokeContext {
	// 静态信息
	private String packageId;
	private String processId;
	private String processVersion;
	private String activeId;

	// 动态信息
	private String processInstanceId;
	private String activeInstanceId;
	private String workItemItem;
	// 业务数据
	private BusiData busiData;
}
