/*
 * Declares the working-day calendar operations on their own: setting a day by date, by month and
 * day, or by weekday, plus unsetting, listing and fetching by id. The parameter types match the
 * corresponding WorkflowEngine methods.
 */
package ces.workflow.core.engine;

import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WorkingDay;

import java.util.Date;

public interface WorkingDayInterface {
    public void setWorkingDay(Date date, boolean isWorking) throws WFException;

    public void setWorkingDay(int month, int day, boolean isWorking) throws
        WFException;

    public void setWorkingDay(int weekday, boolean isWorking) throws WFException;

    public void unsetWorkingDay(long workingDayId) throws WFException;

    public WorkingDay[] listWorkingDay(int month, int weekday) throws
        WFException;

    public WorkingDay getWorkingDay(long workingDayId) throws WFException;
}
