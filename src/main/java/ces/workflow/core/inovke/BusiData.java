/*
 * Holds node business data in a single raw Map field with no methods.
 */
package ces.workflow.core.inovke;

import java.util.Map;

/**
 * 节点处理过程中的数据，只进行传递。
 */
public class BusiData {
	private Map busiDatas;
}
