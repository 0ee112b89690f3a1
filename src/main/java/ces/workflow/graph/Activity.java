package ces.workflow.graph;

import ces.workflow.graph.stat.ActivityNode;

/**
 * 图形元素:节点. Wraps one ActivityNode; its id is the node's activity-instance id, which the
 * transitions' from and to ids refer to. Palette sets palette, the grid cell (tempX, tempY) and
 * the pixel coordinate.
 */
public abstract class Activity extends AbstractElement {

	protected ActivityNode node;

	protected Palette palette;

	private Coordinate coordinate;

	private int tempX;

	private int tempY;

	public Activity(ActivityNode node) {
		this.node = node;
	}

	public long getId() {
		return node.getId();
	}

	public ActivityNode getNode() {
		return node;
	}

	public Coordinate getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(Coordinate coordinate) {
		this.coordinate = coordinate;
	}

	public int getTempX() {
		return tempX;
	}

	public void setTempX(int tempX) {
		this.tempX = tempX;
	}

	public int getTempY() {
		return tempY;
	}

	public void setTempY(int tempY) {
		this.tempY = tempY;
	}
}
