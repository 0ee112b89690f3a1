package ces.workflow.graph;

/**
 * A point on the palette, in pixels. Palette writes xPoint and yPoint directly.
 */
public class Coordinate {

	int xPoint;

	int yPoint;

	public Coordinate(int x, int y) {
		this.xPoint = x;
		this.yPoint = y;
	}

	public int getXPoint() {
		return xPoint;
	}

	public void setXPoint(int xPoint) {
		this.xPoint = xPoint;
	}

	public int getYPoint() {
		return yPoint;
	}

	public void setYPoint(int yPoint) {
		this.yPoint = yPoint;
	}
}
