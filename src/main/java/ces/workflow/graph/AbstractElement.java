/*
 * Common base for drawable graph elements, each producing its rendered markup through getCode.
 */
package ces.workflow.graph;

/**
 * 图形元素:节点或者线条
 *
 */
public abstract  class AbstractElement {
	
	public abstract String getCode();
}
