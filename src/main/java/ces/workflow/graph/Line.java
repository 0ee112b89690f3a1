/*
 * Base for line elements that keeps the TransitionLine it was built from for subclasses.
 */
package ces.workflow.graph;

import ces.workflow.graph.stat.TransitionLine;

/**
 * 图形元素:线条
 * 
 * 
 */
public abstract class Line extends AbstractElement {
	protected TransitionLine line;

	public Line(TransitionLine transactionLine) {
		this.line = transactionLine;
	}

}
