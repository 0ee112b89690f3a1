package ces.workflow.core.engine.runtime;

import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.util.WFDBException;

/**
 * Each call inserts one working-day rule. Type 1 stores month and day, type 2 adds the year, and
 * type 3 stores only the weekday. The flag is stored as 1 for working and 0 otherwise.
 */
public class LimitDateCalculator
{
  /**
   * Always returns 0.
   */
  public long getLimitTime() {
    return 0;
  }

  /**
   * 设置月日期是否为工作日
   * @param month int
   * @param day int
   * @param isWorkingDay boolean
   * @throws WFDBException
   */
  public void setWorkingDay(int month, int day,boolean isWorkingDay) throws WFDBException{
    WFWorkingDay wday=new WFWorkingDay();
    wday.setMonth(month);
    wday.setDay(day);
    wday.setIsWorkingDay(isWorkingDay?1:0);
    wday.setType(1);
    wday.create();
  }

  /**
   * 设置年月日期是否为工作日
   * @param year int
   * @param month int
   * @param day int
   * @param isWorkingDay boolean
   * @throws WFDBException
   */
  public void setWorkingDay(int year,int month, int day,boolean isWorkingDay) throws WFDBException{
    WFWorkingDay wday=new WFWorkingDay();
    wday.setYear(year);
    wday.setMonth(month);
    wday.setDay(day);
    wday.setIsWorkingDay(isWorkingDay?1:0);
    wday.setType(2);
    wday.create();

  }

   /**
    * 设置星期日期是否为工作日
    * @param weekDay int
    * @param isWorkingDay boolean
    * @throws WFDBException
    */
   public void setWorkingDay(int weekDay,boolean isWorkingDay) throws WFDBException{
     WFWorkingDay wday=new WFWorkingDay();
     wday.setWeek(weekDay);
       wday.setIsWorkingDay(isWorkingDay?1:0);
     wday.setType(3);
     wday.create();

   }

   /**
    * Removes a rule by id alone. The new object carries only that id.
    */
   public void unsetWorkingDay(long workingDayId) throws WFDBException {
     WFWorkingDay wday = new WFWorkingDay();
     wday.setId(workingDayId);
     RuntimeDaoFactory.getInstance().getWorkingDayAccess().remove(wday);
   }

  
}
