/*
 * Holds a transition's endpoint ids and the geometry that Palette.formatTransition computes for
 * it. When isArc is false, fromP and toP hold the straight-line endpoints. When it is true, the
 * arcLeft, arcTop, arcWidth, arcHeight and angle fields describe the arc instead. Subclasses
 * render this data through getCode. The package-private fields let Palette set the palette
 * reference directly.
 */
package ces.workflow.graph;

/**
 * 图形元素:迁移线
 * 
 * 
 */
public abstract class Transition extends AbstractElement {
	/**
	 * Set by Palette.addTransition and formatTransition to the palette the transition belongs to.
	 */
	Palette palette;

	/**
	 * 迁出点
	 */
	Coordinate fromP;

	/**
	 * 迁入点
	 */
	Coordinate toP;

	/**
	 * Tells which field set applies; formatTransition resets it to false before deciding.
	 */
	boolean isArc = false;

	/**
	 * 迁移线的宽度（对于Circle而言，它就是圆的宽度） 当isArc为true时用
	 */
	int arcWidth;

	/**
	 * 迁移线的高度（对于Circle而言，它就是圆的高度） 当isArc为true时用
	 */
	int arcHeight;

	/**
	 * 迁移线的起始角度 当isArc为true时用
	 */
	int arcStartAngle;

	/**
	 * 迁移线的结束角度 当isArc为true时用。用于描述弧迁移线
	 */
	int arcEndAngle;

	/**
	 * 迁移线的最左脚点的位置 当isArc为true时用。用于描述弧迁移线
	 */
	int arcLeft;

	/**
	 * 迁移线的最上脚点的位置 当isArc为true时用。用于描述弧迁移线
	 */
	int arcTop;
	/**
	 * Compared with Activity.getId in Palette.getActivityById to find the two nodes this
	 * transition connects.
	 */
	long fromId;
	long toId;

	public long getFromId() {
		return fromId;
	}

	public long getToId() {
		return toId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}

	public Coordinate getToP() {
		return toP;
	}

	public Coordinate getFromP() {
		return fromP;
	}

	public void setFromP(Coordinate fromP) {
		this.fromP = fromP;
	}

	public void setToP(Coordinate toP) {
		this.toP = toP;
	}

	public int getArcHeight() {
		return arcHeight;
	}

	public int getArcEndAngle() {
		return arcEndAngle;
	}

	public int getArcStartAngle() {
		return arcStartAngle;
	}

	public int getArcWidth() {
		return arcWidth;
	}

	public void setArcEndAngle(int arcEndAngle) {
		this.arcEndAngle = arcEndAngle;
	}

	public void setArcHeight(int arcHeight) {
		this.arcHeight = arcHeight;
	}

	public void setArcStartAngle(int arcStartAngle) {
		this.arcStartAngle = arcStartAngle;
	}

	public void setArcWidth(int arcWidth) {
		this.arcWidth = arcWidth;
	}

	public boolean isIsArc() {
		return isArc;
	}

	public void setIsArc(boolean isArc) {
		this.isArc = isArc;
	}

	public int getArcTop() {
		return arcTop;
	}

	public int getArcLeft() {
		return arcLeft;
	}

	public void setArcLeft(int arcLeft) {
		this.arcLeft = arcLeft;
	}

	public void setArcTop(int arcTop) {
		this.arcTop = arcTop;
	}

}
