/*
 * Renders one transition between two activities as VML. A straight edge becomes a line between its
 * from and to points; an arc uses the box and angles held by Transition. When the underlying
 * TransitionLine is canceled, the stroke is red and dashed with the arrow at the start. Otherwise
 * the default stroke is used with the arrow at the end. The constructor copies the line's endpoint
 * ids into Transition.
 */
package ces.workflow.graph.vml;

import ces.workflow.graph.Transition;
import ces.workflow.graph.stat.TransitionLine;
import ces.workflow.wapi.status.WFStatus;

public class VMLTransition extends Transition {

    /**
     * getCode reads this line's status, so it relies on the instance having been built with the
     * TransitionLine constructor.
     */
    private TransitionLine line;

    /**
     * Leaves line unset.
     */
    public VMLTransition() {
    }

    /**
     * Copies the endpoint activity ids into Transition, which keeps them alongside the points and
     * arc geometry that getCode reads.
     */
    public VMLTransition(TransitionLine line) {
        this.line = line;
        setFromId(line.getFromId());
        setToId(line.getToId());
    }

    @Override
    public String getCode() {
        String linetype = "";
        int leftPx = 0;
        int topPx = 0;
        // For straight edges the element is placed at the top-left corner of the box spanning both
        // points. A line from (100,50) to (40,200) gets left 40 and top 50.
        if (!isIsArc()) {
            int fromLeft = this.getFromP().getXPoint();
            int fromTop = this.getFromP().getYPoint();
            int toLeft = this.getToP().getXPoint();
            int toTop = this.getToP().getYPoint();
            leftPx = Math.min(fromLeft, toLeft);
            topPx = Math.min(fromTop, toTop);
        }
        String code = "";
        // A canceled transition is drawn red and dashed.
        if (line.getStatus() == WFStatus.SIGNAL_CANCELED.getValue()) {
            // linetype is set only in this branch. Non-canceled strokes get no style attributes
            // and use VML defaults.
            linetype = " dashstyle=\"Dash\" color=\"red\" ";
            // Arcs take their left, top, width, height and start and end angles from Transition. A
            // canceled arc puts the arrowhead at its start.
            if (this.isIsArc()) {
                code = new StringBuilder("<v:arc filled=false style =\"position:absolute;left:")
                        .append(this.getArcLeft()).append(";top:")
                        .append(this.getArcTop()).append(";width:")
                        .append(this.getArcWidth()).append(";height:")
                        .append(this.getArcHeight()).append("\"")
                        .append(" StartAngle =\"")
                        .append(this.getArcStartAngle())
                        .append("\" EndAngle =\"")
                        .append(this.getArcEndAngle()).append("\">")
                        .append("<v:stroke ").append(linetype).append(
                               " StartArrow =\"Classic\"/>").append("</v:arc>").toString();
            }
            else {
                // The from and to points are written as given, and the style adds the bounding-box
                // offset computed above.
                code = new StringBuilder("<v:line from=\"").append(this.getFromP().getXPoint())
                        .append(",").append(this.getFromP().getYPoint()).append(
                                "\" to=\"").append(this.getToP().getXPoint()).append(
                                ",").append(this.getToP().getYPoint()).append(
                                "\" style=\"position:absolute;left:").append(leftPx).append(
                                "px;top:").append(topPx).append("px\">").append(
                                "<v:stroke ").append(linetype).append(
                                        " StartArrow=\"Classic\"/>").append("</v:line>").toString();
            }
        }
        else {
            // A non-canceled edge puts the arrowhead at its end, the opposite end from the
            // canceled case.
            if (this.isIsArc()) {
                code = new StringBuilder("<v:arc filled=false style =\"position:absolute;left:").append(this.getArcLeft()).append(
                               ";top:").append(this.getArcTop()).append(
                                       ";width:").append(this.getArcWidth()).append(
                                               ";height:").append(this.getArcHeight()).append(
                                                       "\"").append(" StartAngle =\"").append(
                                                               this.getArcStartAngle()).append(
                                                                       "\" EndAngle =\"").append(
                                                                               this.getArcEndAngle()).append(
                                                                                       "\">").append(
                                                                                               "<v:stroke ").append(
                                                                                                       linetype).append(
                                                                                                               " EndArrow =\"Classic\"/>").append(
                                                                                                                       "</v:arc>").toString();
            }
            else {
                code = new StringBuilder("<v:line from=\"").append(this.getFromP().getXPoint()).append(
                               ",").append(this.getFromP().getYPoint()).append(
                                       "\" to=\"").append(this.getToP().getXPoint()).append(
                                               ",").append(this.getToP().getYPoint()).append(
                                                       "\" style=\"position:absolute;left:").append(
                                                               leftPx).append("px;top:").append(
                                                                       topPx).append("px\">").append(
                                                                               "<v:stroke ").append(
                                                                                       linetype).append(
                                                                                               " EndArrow=\"Classic\"/>").append(
                                                                                                       "</v:line>").toString();
            }
        }

        // Empty only if neither branch assigned code; every path above assigns it.
        return code;
    }

}
