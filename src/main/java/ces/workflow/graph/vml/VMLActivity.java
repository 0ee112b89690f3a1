/*
 * Builds the VML markup for one workflow activity box from an ActivityNode and a Palette. The box
 * is a shadowed rounded rectangle. Its fill comes from the activity instance status and its border
 * from timeout, cancel, current-item or running state. Its text is the activity name, linked to a
 * subflow or parent-flow URL when configured, followed by the status, optionally linked to a run
 * log. A mouse-over tooltip lists open and closed work items. While building those lists, each
 * item's owner is checked against a remote service for transfers, which sets the chuanchuCount
 * flag passed to the tooltip.
 */
package ces.workflow.graph.vml;

import ces.workflow.core.WorkflowContext;
import ces.workflow.graph.Activity;
import ces.workflow.graph.Palette;
import ces.workflow.graph.stat.ActivityNode;
import ces.workflow.graph.stat.WorkitemNode;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.status.WFStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Works through the node and palette fields inherited from Activity. getCode is the entry point,
 * and the other private methods feed it.
 */
public class VMLActivity extends Activity {
    
    /**
     * getCode does not read x, y, width or height. It places the box from getCoordinate() and
     * sizes it from the palette's ACTIVITY_WIDTH and ACTIVITY_HEIGHT.
     */
    private int x;//坐标
    private int y;
    private int width;
    private int height;
    /**
     * Only the accessors below touch these two values here.
     */
    private int firstChindY;//用来辅助参数，直线的连接
    private int lastChindY;// 用来辅助参数，直线的连接
  
    // 转出标记，最多累加到 1
    private int chuanchuCount = 0;
    /**
     * Hands the node to Activity. Every method below reads the activity's definition keys,
     * instance, name, status and work items through the inherited node field.
     */
    public VMLActivity(ActivityNode node) {
        super(node);
    }

    // 得到颜色的描述
    public String getColorStr() {

        // Returns a VML fill attribute fragment, or an empty string when the activity has no
        // instance yet. For a completed instance whose palette color is #00ff00, the result is
        // fill="true" fillcolor="#00ff00".
        if (node.getCurrentActivity() == null) {
            return "";
        }
        // A canceled instance is tested first. With no cancel color configured it returns a single
        // space, so no fill is applied.
        if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_CANCELED
                .getValue()) {// 终止

            if (palette.ACTIVITY_CANCEL_COLOR == null) {
                return " ";
            }
            else {
                // Unlike the other branches, this one starts with a space. getCode also places two
                // spaces before the fragment.
                return new StringBuilder(" fill=\"true\"  fillcolor=\"") 
                        .append(palette.ACTIVITY_CANCEL_COLOR).append("\"")
                        .toString();
            }
        }
        if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_COMPLETED
                .getValue()) {// 完成
            return new StringBuilder("fill=\"true\" fillcolor=\"")
                    .append(palette.ACTIVITY_COMPLETE_COLOR).append("\"")
                    .toString();
        }
        if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_RUNNING
                .getValue()) {// 运行中
            return new StringBuilder("fill=\"true\" fillcolor=\"")
                    .append(palette.ACTIVITY_ACTIVE_COLOR).append("\"")
                    .toString();
        }
        // An instance that has not started is filled with the same active color as a running one.
        if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_INITIALIZED
                .getValue()) {// 未开始
            return new StringBuilder("fill=\"true\" fillcolor=\"")
                    .append(palette.ACTIVITY_ACTIVE_COLOR).append("\"")
                    .toString();
        }
        if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_SUSPENDED
                .getValue()) {// 挂起
            return new StringBuilder("fill=\"true\" fillcolor=\"")
                    .append(palette.ACTIVITY_SUSPEND_COLOR).append("\"")
                    .toString();
        }
        if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_REJECTED
                .getValue()) {// 被拒绝
            return new StringBuilder("fill=\"true\" fillcolor=\"")
                    .append(palette.ACTIVITY_BEREJECT_COLOR).append("\"")
                    .toString();
        }
        if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_CANCELED
                .getValue()) {// 挂起终止
            return new StringBuilder("fill=\"true\" fillcolor=\"")
                    .append(palette.ACTIVITY_SUSPEND_TERMINATE).append("\"")
                    .toString();
        }
        // Any status not matched above gets no fill attributes.
        return "";
    }

    /**
     * Assembles the element in a fixed order: label value, opening RoundRect with tooltip and
     * fill, stroke, shadow and text box, status or log link, then closing tags. The later steps
     * append to the string built by the earlier ones.
     */
    @Override
    public String getCode() {
        ces.workflow.wapi.define.Activity att = null;
        String value = "";
        try {
            // Loads the activity definition using the process package id, package version, process
            // id and activity id. The definition's implementation and type decide how the label is
            // built.
            att = WorkflowContext.getDefineServiceInstance().getActivity(
                    node.getProcess().getPackageId(),
                    node.getProcess().getPackageVersion(),
                    node.getProcess().getProcessId(),
                    node.getActivityId());
        }
        catch (WFDefineException ex) {
            // A definition lookup failure is rethrown unchecked, so no markup is produced.
            throw new RuntimeException(ex);
        }
        // Tooltip kind passed to showtip: 0 for a plain activity, 1 for a subflow activity, 2 for
        // a start or finish activity of a child process.
        int isSubflow = 0;
        if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(
                att.getImplementation())) {
            // The label becomes a link only when a subflow URL is configured and the activity has
            // an instance. Otherwise the name is just wrapped in the subflow tags.
            if (this.palette.ACTIVITY_SUBFLOW_URL != null
                    && node.getCurrentActivity() != null) {
                // Fills in the template's placeholders: CFAIID (activity instance id), CFPIID
                // (process instance id), PFPIID (parent process instance id) and CFANAME (escaped
                // name). For example, x?a=CFAIID&p=CFPIID with instance ids 42 and 7 becomes
                // x?a=42&p=7.
                String url = this.palette.ACTIVITY_SUBFLOW_URL;
                if (node.getCurrentActivity() != null) {
                    url = url.replaceAll("CFAIID",
                            node.getCurrentActivity().getId() + "");
                }
                else {
                    url = url.replaceAll("CFAIID", 0 + "");
                }
                url = url.replaceAll("CFPIID", node.getProcess()
                        .getProcessInstance().getId()
                        + "");
                url = url.replaceAll("PFPIID", node.getProcess()
                        .getProcessInstance().getParentProcessInstanceId()
                        + "");
                // replaceAll reads $ and backslash in its replacement as group references, so the
                // name is passed through Matcher.quoteReplacement. The numeric ids contain neither
                // character.
                url = url.replaceAll("CFANAME", Matcher.quoteReplacement(
                        escapeHtml(node.getActivityName() + "")));
                value = new StringBuilder("<a href=\"").append(url).append(
                        "\" target=\"").append(
                        this.palette.ACTIVITY_SUBFLOW_URL_TARGET).append(
                        "\">").append(this.palette.ACTIVITY_SUBFLOW_TEXT_PRE_TAG)
                        .append(escapeHtml(node.getActivityName())).append(
                                this.palette.ACTIVITY_SUBFLOW_TEXT_AFT_TAG)
                        .append("</a>").toString();
            }
            else {
                // String.valueOf lets a null prefix tag through as the text null. Passing null
                // straight to the StringBuilder constructor would throw.
                value = new StringBuilder(String.valueOf(palette.ACTIVITY_SUBFLOW_TEXT_PRE_TAG))
                        .append(escapeHtml(node.getActivityName())).append(
                                this.palette.ACTIVITY_SUBFLOW_TEXT_AFT_TAG)
                        .toString();
            }
            isSubflow = 1;
        }
        else {
            value = node.getActivityName() == null ? null
                    : escapeHtml(node.getActivityName());
        }
        // In a child process (parent instance id above 0), start and finish activities get a
        // parent-flow label instead. This replaces any subflow label built above.
        if (node.getProcess().getProcessInstance()
                .getParentProcessInstanceId()
                > 0
                && (WFDefineConstant.ACTIVITY_TYPE_START.getValue().equals(
                        att.getType()) || WFDefineConstant.ACTIVITY_TYPE_FINISH
                        .getValue().equals(att.getType()))) {
            if (this.palette.ACTIVITY_PARENTFLOW_URL != null
                    && node.getCurrentActivity() != null) {
                String url = this.palette.ACTIVITY_PARENTFLOW_URL;
                if (node.getCurrentActivity() != null) {
                    url = url.replaceAll("CFAIID",
                            node.getCurrentActivity().getId() + "");
                }
                else {
                    url = url.replaceAll("CFAIID", 0 + "");
                }
                url = url.replaceAll("CFPIID", node.getProcess()
                        .getProcessInstance().getId()
                        + "");
                url = url.replaceAll("PFPIID", node.getProcess()
                        .getProcessInstance().getParentProcessInstanceId()
                        + "");
                url = url.replaceAll("CFANAME", Matcher.quoteReplacement(
                        escapeHtml(node.getActivityName() + "")));
                value = new StringBuilder("<a href=\"").append(url).append(
                        "\" target=\"").append(
                        this.palette.ACTIVITY_PARENTFLOW_URL_TARGET).append(
                        "\">").append(
                        this.palette.ACTIVITY_PARENTFLOW_TEXT_PRE_TAG).append(
                        escapeHtml(node.getActivityName())).append(
                        this.palette.ACTIVITY_PARENTFLOW_TEXT_AFT_TAG).append(
                        "</a>").toString();
            }
            else {
                value = new StringBuilder(
                        String.valueOf(palette.ACTIVITY_PARENTFLOW_TEXT_PRE_TAG)).append(
                        escapeHtml(node.getActivityName())).append(
                        this.palette.ACTIVITY_PARENTFLOW_TEXT_AFT_TAG)
                        .toString();
            }
            // Set after the subflow branch, so 2 wins when both conditions hold.
            isSubflow = 2;
        }

        // Opens the rectangle and wires the tooltip. Its arguments are isSubflow, then the name,
        // status, open users, closed users, create time, complete time, deadline and transfer
        // flag, each escaped for a quoted script string. Java evaluates the appends left to right.
        // getCUsers and getOUsers therefore run, and may raise chuanchuCount, before chuanchuCount
        // itself is appended. The fill fragment from getColorStr closes the opening tag.
        String code = new StringBuilder("<v:RoundRect style=\"position:absolute;left:")
                .append(this.getCoordinate().getXPoint()).append("px; top:")
                .append(this.getCoordinate().getYPoint()).append("px; width:")
                .append(palette.ACTIVITY_WIDTH).append("px; height:").append(
                        palette.ACTIVITY_HEIGHT).append("px\"  title=\"")
                .append(escapeHtml(node.getActivityName())).append("\" ").append(
                        " ONMOUSEOUT='tsaiSetDisplayNone()'").append(
                        "  onMouseOver=\"showtip(this,").append(isSubflow)
                .append(",'").append(escapeScript(node.getActivityName())).append("','")
                .append(escapeScript(node.getStatus())).append("','")
                .append(escapeScript(getCUsers())).append("','").append(escapeScript(getOUsers())).append(
                        "','").append(
                        node.getCreateTime() == null ? "" : new StringBuilder()
                                .append(node.getCreateTime()).append("")
                                .toString())
                .append("','").append(
                        node.getCompleteTime() == null ? " " : new StringBuilder()
                                .append(node.getCompleteTime()).append("")
                                .toString()).append("','").append(
                        node.getCurrentActivity() == null ? ""
                                : new StringBuilder().append(
                                        node.getCurrentActivity().getDeadline() == null ? ""
                                                : new StringBuilder().append(
                                                        node.getCurrentActivity().getDeadline())
                                                        .append("")
                                                        .toString()).append(
                                        "").toString()).append("', ").append(
                        chuanchuCount).append(")\"  ").append(getColorStr())
                .append(">").toString();
        // An activity with no instance gets a grey long-dash border.
        if (node.getCurrentActivity() == null) {
            code = new StringBuilder(code).append(
                            "<v:stroke  color=\"#8da7a5\" dashstyle=\"LongDash\"></v:stroke>")
                    .toString();
        }
        else {
            // Border priority is timeout, then canceled, then current to-do item, then running. A
            // timed-out item that is also current gets the timeout color. Any other status gets no
            // stroke element.
            if (node.getCurrentActivity().getTimeoutFlag() != 0
                    && palette.ACTIVITY_TIMEOUT_BORDERCOLOR != null) { // 超时
                code = new StringBuilder(code).append(
                                "<v:stroke  color=\"").append(
                                palette.ACTIVITY_TIMEOUT_BORDERCOLOR).append(
                                "\" ></v:stroke>").toString();
            }
            else if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_CANCELED
                    .getValue()) {// 终止
                code = new StringBuilder(code).append(
                        "<v:stroke  color=\"#8da7a5\" dashstyle=\"LongDash\"></v:stroke>")
                .toString();
            }
            else if (node.getCurrentActivity().getId() == palette.CURRENT_ACTIVITY_INSTANCE_ID) { // 当前待办
                code = new StringBuilder(code).append(
                                "<v:stroke  color=\"").append(
                                palette.ACTIVITY_CURRENT_BORDERCOLOR).append(
                                "\" ></v:stroke>").toString();
            }
            else if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_RUNNING
                    .getValue()) { // 运行中
                code = new StringBuilder(code).append(
                                "<v:stroke  color=\"").append(
                                palette.ACTIVITY_ACTIVE_BORDERCOLOR).append(
                                "\" ></v:stroke>").toString();
            }

        }
        // Adds the drop shadow and opens the text box holding the centered label value.
        code = new StringBuilder(code).append(
                                "  <v:shadow on=\"T\" type=\"single\" color=\"#b3b3b3\" offset=\"5px,5px\"/>")
                .append(
                        "<v:TextBox style=\"position:relative;\"  inset=\"1pt,1pt,1pt,1pt\" style=\"font-size:10.2pt;\">").append(
                        "<center>").append(value).append("</center>").toString();

        // With a log URL and an instance, the status in parentheses becomes a link built from the
        // same placeholders as the labels above.
        if (palette.ACTIVITY_LOG_URL != null
                && node.getCurrentActivity() != null) { // 带有连接.处理环节运行记录
                String url = this.palette.ACTIVITY_LOG_URL;
                if (node.getCurrentActivity() != null) {
                    url = url.replaceAll("CFAIID",
                            node.getCurrentActivity().getId() + "");
                }
                else {
                    url = url.replaceAll("CFAIID", 0 + "");
                }
                url = url.replaceAll("CFPIID", node.getProcess()
                        .getProcessInstance().getId()
                        + "");
                url = url.replaceAll("PFPIID", node.getProcess()
                        .getProcessInstance().getParentProcessInstanceId()
                        + "");
                url = url.replaceAll("CFANAME", Matcher.quoteReplacement(
                        escapeHtml(node.getActivityName() + "")));
                code = new StringBuilder(code).append("<a target=\"").append(
                        this.palette.ACTIVITY_LOG_URL_TARGET).append("\" href=\"").append(
                        url).append("\">").append(
                        this.palette.ACTIVITY_LOG_PRE_TAG).append("(").append(
                        escapeHtml(node.getStatus())).append(")").append(
                        this.palette.ACTIVITY_LOG_AFT_TAG).append("</a>").toString();

        }
        else {
            // Otherwise the status is shown unlinked, still inside the log pre and post tags.
            code = new StringBuilder(code).append(
                    this.palette.ACTIVITY_LOG_PRE_TAG).append("(").append(
                    escapeHtml(node.getStatus())).append(")").append(
                    this.palette.ACTIVITY_LOG_AFT_TAG).toString();

        }
        // Closes the text box and rectangle opened above, in reverse order.
        code = new StringBuilder(code).append("</v:TextBox></v:RoundRect>").toString();
        return code;
    }

    /**
     * String.valueOf turns null into the text null, so this never returns null. Example: a<b & "c"
     * becomes a&lt;b &amp; &quot;c&quot;.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes text for a single-quoted script string literal. For example, a backslash becomes two
     * backslashes and a line break becomes the two characters backslash and n.
     */
    private static String escapeScript(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                // Backslashes are doubled so that one in the data is not read as the start of an
                // escape.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                // Raw line breaks would end the script string literal early, so they are written
                // as escapes.
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        // Script escaping runs first and HTML escaping second because the result sits inside a
        // single-quoted script string inside a double-quoted attribute, and the browser decodes
        // entities before the script is parsed. For O'Neil the steps give O\'Neil, then
        // O\&#39;Neil, which the attribute decodes back to O\'Neil.
        return escapeHtml(sb.toString());
    }

    /**
     * Lists work items that are still open, as each item's operate text plus a label: not signed
     * for, signed for, suspended or not started. Two items, A initialized and B running, give
     * "A(未签收) B(已签收) ", and every entry ends with a space. Items in other states are skipped here
     * and picked up by getOUsers.
     */
    private String getCUsers() {
        String cusers = "";
        WorkitemNode[] ws = node.getWorkitemNodes();
        for (int i = 0; i < ws.length; i++) {
            String summary = ws[i].getCurrentWorkitem().getSummary() == null ? ""
                    : ws[i].getCurrentWorkitem().getSummary();
            String daibanre = "";
                // Each work item with an owner costs one remote transfer query, whether or not the
                // flag is already set.
                if (ws[i].getCurrentWorkitem().getOwnerId() != null) {
                    int flag = isChuanChu(ws[i].getCurrentWorkitem()
                            .getOwnerId(), ws[i].getCurrentWorkitem().getPackageId(),
                            ws[i].getCurrentWorkitem().getProcessId(), ws[i]
                                    .getCurrentWorkitem()
                                    .getProcessInstanceId());
                    // Raises the flag only from 0 to 1. Further transfers found are ignored.
                    if (chuanchuCount < 1 && flag > 0) {
                        chuanchuCount++;
                    }
                }

            if (ws[i].getStatus() == WFStatus.WORKITEM_INITIALIZED.getValue()) {// 初始化
                     cusers = new StringBuilder(cusers).append(ws[i].getOperate())
                            .append(daibanre).append("(未签收) ").toString();
            }
            else if (ws[i].getStatus() == WFStatus.WORKITEM_RUNNING.getValue()) {// 运行中

                cusers = new StringBuilder(cusers).append(ws[i].getOperate())
                        .append(daibanre).append("(已签收) ").toString();
            }
            else if (ws[i].getStatus() == WFStatus.WORKITEM_SUSPENDED.getValue()) {// 被挂起
               cusers = new StringBuilder(cusers).append(ws[i].getOperate())
                        .append(daibanre).append("(被挂起) ").toString();
            }
            else if (ws[i].getStatus() == WFStatus.WORKITEM_BEFOREINIT.getValue()) {// 未开始
                cusers = new StringBuilder(cusers).append(ws[i].getOperate())
                        .append(daibanre).append("(未开始) ").toString();
            }

        }
        return cusers;
    }

    /**
     * Lists finished work items: completed, rejected, and canceled ones shown as withdrawn.
     * getCode calls this after getCUsers, so each owner is queried for transfers a second time
     * here.
     */
    private String getOUsers() {
        String cusers = "";
        WorkitemNode[] ws = node.getWorkitemNodes();
        for (int i = 0; i < ws.length; i++) {
            String daiban = "";
            if (ws[i].getCurrentWorkitem().getOwnerId() != null) {
                int flag = isChuanChu(ws[i].getCurrentWorkitem().getOwnerId(),
                        ws[i].getCurrentWorkitem().getPackageId(), ws[i]
                                .getCurrentWorkitem().getProcessId(), ws[i]
                                .getCurrentWorkitem().getProcessInstanceId());
                if (chuanchuCount < 1 && flag > 0) {
                    chuanchuCount++;
                }
            }
            if (ws[i].getStatus() == WFStatus.WORKITEM_COMPLETED.getValue()) {// 已完成
                cusers = new StringBuilder(cusers).append(ws[i].getOperate()).append(daiban).append("(已完成) ").toString();
            }
            else if (ws[i].getStatus() == WFStatus.WORKITEM_CANCELED
                    .getValue()) {// 已取消

                // Canceled work items are listed only when the whole activity instance is
                // canceled; otherwise they are left out.
                if (node.getCurrentActivity().getStatus() == WFStatus.ACTIVITY_INSTANCE_CANCELED
                        .getValue()) {// 终止
                    cusers = new StringBuilder(cusers).append(ws[i].getOperate()).append(daiban).append("(被撤回) ").toString();
                }

            }
            else if (ws[i].getStatus() == WFStatus.WORKITEM_REJECTED
                    .getValue()) {// 退回
                cusers = new StringBuilder(cusers).append(ws[i].getOperate()).append(daiban).append("(退回) ").toString();
            }

        }
        return cusers;
    }

    // 调用关注的服务判断是否有转出,count 大于0 表示有转出
    private int isChuanChu(String userId, String packageId, String processId,
            long process_instance_id) {
        // The result list stays empty unless the query succeeds, so the count defaults to 0.
        List resultVector = new ArrayList();
        // Combines a condition on m.id with one on s.process_instance_id for the given instance.
        // The numeric arguments are WFQuery operator codes, passed through unchanged.
        WFQuery baseQuery = new WFQuery("m.id", 5, 0L);
        WFQuery query = new WFQuery(baseQuery, 8,
                new WFQuery("s.process_instance_id", 1, process_instance_id));
        WFFilter filter = new WFFilter(query);
        // Orders results newest first by creation time. Only the count is used here.
        filter.setOrderBy("m.CREATED_TIME", " desc ");
        // Narrows the query to a package and process only when both ids are known.
        if (packageId != null && processId != null) {
            filter.setPackageId(packageId);
            filter.setProcessId(processId);
        }
        try {
            ProcessInstance[] ps = null;
            resultVector = new ArrayList();
            // Gets a client for the owner's user id and asks for that user's transferred process
            // instances matching the filter.
            ClientAPI client = Coflow.getClientAPI(userId);
            ps = client.getChuanChuProcessList(userId, filter);
            for (int i = 0; i < ps.length; i++) {
                resultVector.add(ps[i]);
            }
        }
        catch (Exception e) {
            // Any failure is printed and swallowed. The method then returns 0, so a failed query
            // counts as no transfer.
            e.printStackTrace();
        }
        // Callers treat any value above 0 as a transfer.
        return resultVector.size();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }
    public Palette getPalette() {
        return palette;
    }

    /**
     * getCode and getColorStr read every color, size, URL, tag and the current instance id from
     * this palette.
     */
    public void setPalette(Palette palette) {
        this.palette = palette;
    }

    public int getFirstChindY() {
        return firstChindY;
    }

    public void setFirstChindY(int firstChindY) {
        this.firstChindY = firstChindY;
    }

    public int getLastChindY() {
        return lastChindY;
    }

    public void setLastChindY(int lastChindY) {
        this.lastChindY = lastChindY;
    }

    public int getChuanchuCount() {
        return chuanchuCount;
    }

    /**
     * The users methods only raise the flag while it is below 1. Setting it back to 0 lets the
     * next getCode detect a transfer again.
     */
    public void setChuanchuCount(int chuanchuCount) {
        this.chuanchuCount = chuanchuCount;
    }

}
