/*
 * Lays workflow activities out on a grid, computes each transition's straight endpoints or arc
 * geometry, and concatenates every element's markup. Callers place nodes with formatActivity
 * before calling formatTransition, because that method finds both endpoints by id and reads their
 * coordinates. The public layout fields act as settings that are read when formatting runs, so
 * changes must come first. getCode renders the activities and then the transitions into one
 * buffer, once, and returns the cached text on later calls.
 */
package ces.workflow.graph;

import ces.workflow.core.WorkflowContext;
import ces.workflow.graph.stat.ActivityNode;
import ces.workflow.graph.stat.ProcessTrack;
import ces.workflow.graph.stat.TransitionLine;
import ces.workflow.graph.vml.VMLActivity;
import ces.workflow.graph.vml.VMLTransition;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.WFException;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板
 * 
 * 
 */
public class Palette {
	/** 起始X坐标 **/
	public int START_X = 100;
	/** 起始Y坐标 **/
	public int START_Y = 100;
	/** 节点高 **/
	public int ACTIVITY_HEIGHT = 40;
	/** 节点宽 **/
	public int ACTIVITY_WIDTH = 100;
	/** 节点水平间距 **/
	public int ACTIVITY_DISTANCE = 120;
	/** 节点垂直间距 **/
	public int ACTIVITY_DISTENCE_VERTICAL = 60;
	/** 迁移线在节点上下间的弧宽 **/
	public int TRANSITION_HIGHT = 20;
	/** 子流程文字通用前缀 **/
	public String ACTIVITY_SUBFLOW_TEXT_PRE_TAG = "";
	/** 子流程文字通用URL **/
	public String ACTIVITY_SUBFLOW_URL = "?activityInstanceId=CFAIID";
	/** 子流程文字通用URL的target **/
	public String ACTIVITY_SUBFLOW_URL_TARGET = "_blank";
	/** 子流程文字通用标签后缀 **/
	public String ACTIVITY_SUBFLOW_TEXT_AFT_TAG = "";
	/** 父流程文字通用前缀 **/
	public String ACTIVITY_PARENTFLOW_TEXT_PRE_TAG = "";
	/** 父流程文字通用URL **/
	public String ACTIVITY_PARENTFLOW_URL = "?processInstanceId=PFPIID";
	/** 父流程文字通用URL的target **/
	public String ACTIVITY_PARENTFLOW_URL_TARGET = "_blank";
	/** 父流程文字通用标签后缀 **/
	public String ACTIVITY_PARENTFLOW_TEXT_AFT_TAG = "";
	/** 活动日志文字通用前缀 **/
	public String ACTIVITY_LOG_PRE_TAG = "<center style=\"font-size:7pt;color:red\">";
	/** 活动日志通用点击的href链接 **/
	public String ACTIVITY_LOG_URL = "activityactionlog.jsp?activityInstanceId=CFAIID";
	/** 活动日志通用点击的href链接的target **/
	public String ACTIVITY_LOG_URL_TARGET = "_blank";
	/** 活动日志通用标签后缀 **/
	public String ACTIVITY_LOG_AFT_TAG = "</center>";
	/** 活动状态 为ACTIVE(活动态)时的背景颜色 **/
	public String ACTIVITY_ACTIVE_COLOR = "#c5c0c5";
	/** 活动状态 为CANCEL(撤销态)时的背景颜色 **/
	public String ACTIVITY_CANCEL_COLOR = null;
	/** 活动状态 为COMPLETE(完成态)时的背景颜色 **/
	public String ACTIVITY_COMPLETE_COLOR = "#e1dfe3";
	/** 活动状态 为BEREJECT(被驳回)时的背景颜色 **/
	public String ACTIVITY_BEREJECT_COLOR = "#c2c879";
	/** 活动状态 为SUSPEND_ACTIVATE(悬挂的活动态),SUSPEND_INACTIVATE(悬挂的非活动态) **/
	public String ACTIVITY_SUSPEND_COLOR = "#ba71c1";
	/** 活动状态 为SUSPEND_TERMINATE(悬挂的已完成)时的背景颜色 **/
	public String ACTIVITY_SUSPEND_TERMINATE = "yellow";
	/** 活动状态 为ACTIVATE_ACTIVITY时的边框颜色 **/
	public String ACTIVITY_ACTIVE_BORDERCOLOR = "green";
	/** 当前活动的边框颜色 **/
	public String ACTIVITY_CURRENT_BORDERCOLOR = "red";
	/** 超时活动的边框颜色 **/
	public String ACTIVITY_TIMEOUT_BORDERCOLOR = null;

	/** 当前节点,根据当前节点，绘制一些特殊样式 **/
	public long CURRENT_ACTIVITY_INSTANCE_ID = 0;
	private int width;
	private int height;
	/**
	 * Accumulates the rendered markup; getCode renders only while this buffer is empty.
	 */
	private StringBuffer code = new StringBuffer("");
	/**
	 * Activities and transitions are printed in the order they were added here, activities first.
	 */
	private List activityList = new ArrayList();
	private List transitionList = new ArrayList();

	public Palette() {

	}

	public Palette(int width, int height) {
	}

	/**
	 * Unlike formatActivity, this neither checks for duplicates nor sets a coordinate, so the
	 * activity needs one before any transition is formatted against it.
	 */
	public void addActivity(Activity e) {
		e.palette = this;
		activityList.add(e);
	}

	/**
	 * Converts a grid cell to pixels: with the defaults, x=2 and y=1 give (100+2*120, 100+1*60) =
	 * (340,160). The activity is added only if the list does not already contain it.
	 */
	public void formatActivity(Activity e, int x, int y) {

		e.setTempY(y);
		e.setTempX(x); 
		e.palette = this;
		if (!activityList.contains(e)) {
			activityList.add(e);
		}
		Coordinate coordinate = new Coordinate(START_X + x * ACTIVITY_DISTANCE,
				START_Y + y * ACTIVITY_DISTENCE_VERTICAL);
		e.setCoordinate(coordinate);
	}

	/**
	 * 格式化迁移线：根据起始节点和结束节点的相对位置，
	 * 计算直线迁移线的端点，或在节点相隔较远时计算弧线迁移线的参数
	 * 
	 * @param t 迁移线
	 */
	public void formatTransition(Transition t) {
		// Clearing the flag first keeps a transition that is formatted again from keeping an arc
		// flag it no longer needs.
		t.setIsArc(false);
		t.palette = this;
		Activity fa = getActivityById(t.getFromId());
		Activity ta = getActivityById(t.getToId());
		// When either endpoint id is not in activityList, the transition is never added to
		// transitionList, so it is not printed.
		if (fa == null || ta == null)
			return;
		transitionList.add(t);
		// The endpoints are new Coordinate objects built from the node values, so moving them
		// below does not move the nodes.
		Coordinate fromp = new Coordinate(fa.getCoordinate().getXPoint(), fa
				.getCoordinate().getYPoint());
		Coordinate top = new Coordinate(ta.getCoordinate().getXPoint(), ta
				.getCoordinate().getYPoint());

		// 如果起始点和结束点之间在同一垂线上
		if (fa.getCoordinate().getXPoint() == ta.getCoordinate().getXPoint()) {
			// 如果起始点在结束点上方
			if (fa.getCoordinate().getYPoint() < ta.getCoordinate().getYPoint()) {
				// Same column and more than one row apart: an arc is drawn beside the column
				// instead of a straight line through the nodes between. For rows 0 and 2, y is 100
				// and 220; the gap of 120 is over 60, so arcTop=140 and arcHeight=80.
				if ((Math.abs(fa.getCoordinate().getYPoint()
						- ta.getCoordinate().getYPoint()) > ACTIVITY_DISTENCE_VERTICAL)) {
					t.setArcTop(fa.getCoordinate().getYPoint()
							+ ACTIVITY_HEIGHT);
					t.setArcHeight(ta.getCoordinate().getYPoint()
							- fa.getCoordinate().getYPoint() - ACTIVITY_HEIGHT);
					// A TRANSITION_HIGHT of 1 or less is used as a multiplier of the arc height
					// instead of a pixel width. With the default of 20, arcLeft is x+50-20 and
					// arcWidth is 20.
					if (TRANSITION_HIGHT <= 1) {
						t.setArcLeft(fa.getCoordinate().getXPoint()
								+ ACTIVITY_WIDTH
								/ 2
								- t.getArcHeight() * TRANSITION_HIGHT);
					} else {
						t.setArcLeft(fa.getCoordinate().getXPoint()
								+ ACTIVITY_WIDTH / 2 - TRANSITION_HIGHT);
					}
					if (TRANSITION_HIGHT <= 1) {
						t
								.setArcWidth(t.getArcHeight()
										* TRANSITION_HIGHT);
					} else {
						t.setArcWidth(TRANSITION_HIGHT);
					}
					t.setArcStartAngle(0);
					t.setArcEndAngle(180);
					t.setIsArc(true);
				} else {
					// 直接的迁移线
					fromp
							.setXPoint(fa.getCoordinate().getXPoint()
									+ ACTIVITY_WIDTH / 2);
					// For adjacent rows the line runs from the bottom centre of the source to the
					// top centre of the target: with y=100 and 160, that is (x+50,140) to
					// (x+50,160).
					fromp.setYPoint(fa.getCoordinate().getYPoint()
							+ ACTIVITY_HEIGHT);
					top.setXPoint(fa.getCoordinate().getXPoint()
							+ ACTIVITY_WIDTH / 2);
					top.setYPoint(ta.getCoordinate().getYPoint());
				}
			} else if (fa.getCoordinate().getYPoint() > ta.getCoordinate()
					.getYPoint()) {
				// 如果起始点在结束点下方
				if ((Math.abs(fa.getCoordinate().getYPoint()
						- ta.getCoordinate().getYPoint()) > ACTIVITY_DISTENCE_VERTICAL)) {
					// Going up from row 2 (y=220) to row 0 (y=100) gives arcTop=140 and
					// arcHeight=80. The arc starts at the target's bottom edge, and its angles run
					// 180 to 0, the reverse of the downward arc.
					t.setArcTop(ta.getCoordinate().getYPoint()
							+ ACTIVITY_HEIGHT);
					t.setArcHeight(fa.getCoordinate().getYPoint()
							- ta.getCoordinate().getYPoint() - ACTIVITY_HEIGHT);
					if (TRANSITION_HIGHT <= 1) {
						t.setArcLeft(fa.getCoordinate().getXPoint()
								+ ACTIVITY_WIDTH / 2 - TRANSITION_HIGHT
								* t.getArcHeight());
						t.setArcWidth(TRANSITION_HIGHT * t.getArcHeight());
					} else {
						t.setArcLeft(fa.getCoordinate().getXPoint()
								+ ACTIVITY_WIDTH / 2 - TRANSITION_HIGHT);
						t.setArcWidth(TRANSITION_HIGHT);
					}
					t.setArcStartAngle(180);
					t.setArcEndAngle(0);
					t.setIsArc(true);
				} else {
					//直接的迁移线
					fromp
							.setXPoint(fa.getCoordinate().getXPoint()
									+ ACTIVITY_WIDTH / 2);
					// For adjacent rows going up, the line runs from the top centre of the source
					// to the bottom centre of the target.
					fromp.setYPoint(fa.getCoordinate().getYPoint());
					top.setXPoint(fa.getCoordinate().getXPoint()
							+ ACTIVITY_WIDTH / 2);
					top.setYPoint(ta.getCoordinate().getYPoint()
							+ ACTIVITY_HEIGHT);
				}
			}
		} else if (((fa.getCoordinate().getXPoint()) < (ta.getCoordinate()
				.getXPoint()))) {
			// 如果起始点在结束点左侧
			if ((Math.abs(fa.getCoordinate().getXPoint()
					- ta.getCoordinate().getXPoint()) > ACTIVITY_DISTANCE)
					&& (fa.getCoordinate().getYPoint() == ta.getCoordinate()
							.getYPoint())) {
				// An arc is used only when the nodes share a row and are more than one column
				// apart; nodes in different rows always get a straight line. For x=100 to x=340 at
				// y=100: arcLeft=200, arcWidth=140, arcHeight=20, arcTop=100-10+20=110, so the arc
				// is centred on the node middle at y=120.
				t.setArcLeft(fa.getCoordinate().getXPoint() + ACTIVITY_WIDTH);
				t.setArcWidth(ta.getCoordinate().getXPoint()
						- fa.getCoordinate().getXPoint() - ACTIVITY_WIDTH);
				t.setArcStartAngle(270);
				t.setArcEndAngle(90);
				if (TRANSITION_HIGHT <= 1) {
					t.setArcHeight(TRANSITION_HIGHT * t.getArcWidth());
					t.setArcTop(fa.getCoordinate().getYPoint()
							- TRANSITION_HIGHT * t.getArcWidth() / 2
							+ ACTIVITY_HEIGHT / 2);
				} else {
					t.setArcHeight(TRANSITION_HIGHT);
					t.setArcTop(fa.getCoordinate().getYPoint()
							- TRANSITION_HIGHT / 2 + ACTIVITY_HEIGHT / 2);
				}
				t.setIsArc(true);
			} else {
				//直接的迁移线
				fromp.xPoint = fa.getCoordinate().getXPoint() + ACTIVITY_WIDTH;
				fromp.yPoint = fa.getCoordinate().getYPoint()
						+ ACTIVITY_HEIGHT / 2;
				top.xPoint = ta.getCoordinate().getXPoint();
				top.yPoint += ACTIVITY_HEIGHT / 2;
			}
		} else {
			// 如果起始点在结束点右侧
			if ((Math.abs(fa.getCoordinate().getXPoint()
					- ta.getCoordinate().getXPoint()) > ACTIVITY_DISTANCE)
					&& (fa.getCoordinate().getYPoint() == ta.getCoordinate()
							.getYPoint())) {
				// This mirrors the left-to-right arc. It starts at the target's right edge and
				// uses angles 90 to 270, so it bows on the opposite side.
				t.setArcLeft(ta.getCoordinate().getXPoint() + ACTIVITY_WIDTH);
				t.setArcWidth(fa.getCoordinate().getXPoint()
						- ta.getCoordinate().getXPoint() - ACTIVITY_WIDTH);
				t.setArcStartAngle(90);
				t.setArcEndAngle(270);
				t.setIsArc(true);
				if (TRANSITION_HIGHT <= 1) {
					t.setArcTop(fa.getCoordinate().getYPoint()
							- TRANSITION_HIGHT * t.getArcWidth() / 2
							+ ACTIVITY_HEIGHT / 2);
					t.setArcHeight(TRANSITION_HIGHT * t.getArcWidth());
				} else {
					t.setArcTop(fa.getCoordinate().getYPoint()
							- TRANSITION_HIGHT / 2 + ACTIVITY_HEIGHT / 2);
					t.setArcHeight(TRANSITION_HIGHT);
				}
			} else {
				//直接的迁移线
				fromp.xPoint = fa.getCoordinate().getXPoint();
				fromp.yPoint = fa.getCoordinate().getYPoint()
						+ ACTIVITY_HEIGHT / 2;
				top.xPoint = ta.getCoordinate().getXPoint() + ACTIVITY_WIDTH;
				top.yPoint += ACTIVITY_HEIGHT / 2;
			}
		}
		// Endpoints are stored for arcs as well, where they are still the nodes' top-left corners.
		t.setFromP(fromp);
		t.setToP(top);
	}

	/**
	 * Adds the transition without checking its endpoint ids or computing any geometry, unlike
	 * formatTransition.
	 */
	public void addTransition(Transition t) {
		t.palette = this;
		transitionList.add(t);
	}

	/**
	 * Returns the bottom edge of the lowest node. For nodes in rows 0 to 2 that is 220+40=260. An
	 * empty list gives ACTIVITY_HEIGHT, because h starts at 0, which also means negative y values
	 * are ignored.
	 */
	public int getMaxHeight() {
		int h = 0;
		for (int i = 0; i < activityList.size(); i++) {
			if (h < ((Activity) activityList.get(i)).getCoordinate().getYPoint()) {
				h = ((Activity) activityList.get(i)).getCoordinate()
						.getYPoint();
			}
		}
		return h + ACTIVITY_HEIGHT;
	}

	/**
	 * Each call appends every element again, so calling it twice produces two copies in the
	 * buffer.
	 */
	protected void print() {
		for (int i = 0; i < activityList.size(); i++) {
			printElement((AbstractElement) activityList.get(i));
		}
		for (int i = 0; i < transitionList.size(); i++) {
			printElement((AbstractElement) transitionList.get(i));
		}

	}

	protected void printElement(AbstractElement e) {
		code.append(e.getCode());
	}

	/**
	 * Linear scan that returns the first activity with a matching id, or null when there is none.
	 */
	public Activity getActivityById(long id) {
		for (int i = 0; i < activityList.size(); i++) {
			if (((Activity) activityList.get(i)).getId() == id)
				return (Activity) activityList.get(i);
		}
		return null;
	}

	/**
	 * Because rendering happens only while the buffer is empty, elements added after a non-empty
	 * result are not shown on later calls.
	 */
	public String getCode() {
		if (code.toString().length() == 0) {
			print();
		}
		return code.toString();
	}

	/**
	 * Begins a WFTransaction and returns at once if that fails. It then calls untread on the
	 * engine and commits; on a WFException it rolls back, ignoring any rollback error.
	 */
	public static void main2(String[] args) {
		WFTransaction t = null;
		new Palette();
		try {
			t = WFTransaction.begin();
		} catch (WFDBException ex1) {
			ex1.printStackTrace();
			return;
		}

		try {
			WorkflowContext.getEngineInstance().untread(
					 114076855832849L,null);
			t.commit();
		} catch (WFException ex) {
			try {
				t.rollback();
			} catch (WFDBException e) {
			}
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a palette from a ProcessTrack's nodes and lines, skipping lines whose target id is 0,
	 * then prints the resulting markup to standard output.
	 */
	public static void main1(String[] args) {
		WFTransaction t = null;
		Palette p = new Palette();
		try {
			t = WFTransaction.begin();
		} catch (WFDBException ex1) {
			ex1.printStackTrace();
			return;
		}
		try {
			ProcessTrack pt = new ProcessTrack(
					114239868903100L);
			ActivityNode[] ans = pt.getActivityNodes();
			for (int i = 0; i < ans.length; i++) {
				VMLActivity a = new VMLActivity(ans[i]);
				p.addActivity(a);
			}
			TransitionLine[] ts = pt.getTransitionLines();
			for (int i = 0; i < ts.length; i++) {
				VMLTransition t1 = new VMLTransition(ts[i]);
				if (t1.getToId() != 0)
					p.addTransition(t1);
			}
			// After this explicit print the buffer is non-empty, so getCode below returns it
			// without rendering again.
			p.print();
			System.out.println(p.getCode());

		} catch (WFException ex) {
			ex.printStackTrace();
		}
		// Rolls back whether loading succeeded or failed, so nothing done in this transaction is
		// committed.
		try {
			t.rollback();
		} catch (WFDBException ex2) {
			ex2.printStackTrace();
		}

	}
}
