/*
 * Holds a deadline: a condition, an exception name and an execution value, all stored as unchecked
 * strings.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element Deadline; ZeusBase reads and writes it. */
public class DeadlineImpl extends ZeusBase implements Deadline
{
    /**
     * Stored as raw text; nothing here evaluates the condition.
     */
    private String deadlineCondition;
    private String exceptionName;
    private String execution;

    public String getDeadlineCondition() { return deadlineCondition; }
    public void setDeadlineCondition(String deadlineCondition) { this.deadlineCondition = deadlineCondition; }
    public String getExceptionName() { return exceptionName; }
    public void setExceptionName(String exceptionName) { this.exceptionName = exceptionName; }
    public String getExecution() { return execution; }
    public void setExecution(String execution) { this.execution = execution; }
}
