/*
 * Turns a deadline expression into epoch milliseconds. DAY: and MONTH: give a fixed local date and
 * minute, and SECOND: adds a duration that may only end on working days. getLimitTime picks the
 * branch by prefix. The SECOND: path loads the engine's working-day definitions, and getTime calls
 * calculateRemain repeatedly; each call moves one shared Date forward past at most one midnight,
 * and isWorkingDay decides where it may land.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WorkingDay;

import java.util.Date;

/**
 * 处理工作日问题的类
 */
public class WorkingDayCalculator {
	/**
	 * Type codes compared with WorkingDay.getType(): 1 matches a full year, month and day; 2
	 * matches a month and day in any year; 3 matches a weekday.
	 */
	public static final int DAYTYPE_YEARDAY = 1;
	public static final int DAYTYPE_MONTHDAY = 2;
	public static final int DAYTYPE_WEEKDAY = 3;
	
	/**
	 * JAVA: and unknown prefixes throw WFException, while bad digits or a short string raise the
	 * unchecked parse or substring exceptions instead.
	 */
	long getLimitTime(String express) throws WFException{
		if (express.startsWith("DAY:")) {
			// 固定时间
			String certainDay = express.substring(4);
			// Reads fixed positions of a yyyy-MM-dd HH:mm layout, and the separator characters are
			// never checked. Date wants years counted from 1900 and zero-based months, hence the
			// offsets; the fields are read in local time.
			int year = Integer.parseInt(certainDay.substring(0, 4)) - 1900;
			int month = Integer.parseInt(certainDay.substring(5, 7)) - 1;
			int day = Integer.parseInt(certainDay.substring(8, 10));
			int hour = Integer.parseInt(certainDay.substring(11, 13));
			int minute = Integer.parseInt(certainDay.substring(14, 16));
			return new Date(year, month, day, hour, minute).getTime();
		}

		else if (express.startsWith("MONTH:")) {
			// 当年的固定日期
			String certainDay = express.substring(6);
			// Uses the same layout without the year (MM-dd HH:mm); getYear already counts from
			// 1900, so it goes back unchanged.
			int year = new Date().getYear();
			int month = Integer.parseInt(certainDay.substring(0, 2)) - 1;
			int day = Integer.parseInt(certainDay.substring(3, 5));
			int hour = Integer.parseInt(certainDay.substring(6, 8));
			int minute = Integer.parseInt(certainDay.substring(9, 11));
			return new Date(year, month, day, hour, minute).getTime();
		}
		else if (express.startsWith("SECOND:")) {
			//从现在开始算,多少秒
			String certainDay = express.substring(7);
			// Seconds become milliseconds, which are then spread over the working-day calendar
			// from now.
			long certainTime = Long.parseLong(certainDay)* 1000;
			Date currentDay = new Date();
			return getTime(currentDay,certainTime);
		}
		else if (express.startsWith("JAVA:")) {
			// 具体运算问题
			throw new WFException("暂时不支持");
		}
		throw new WFException("不能计算的表达式！"+ express);
	}
	private long getTime(Date currentDay, long duration) throws WFDBException {
		// Definitions are fetched on every call and shared by every step of the walk.
		WorkingDay[] days = ((CoflowEngine)WorkflowContext.getEngineInstance()).listWorkingDay(0, 0);
		long remaining = duration;
		// do-while runs at least once, so a zero or negative duration is simply added to now by
		// the else branch of calculateRemain.
		do{
			remaining = calculateRemain(days,currentDay,remaining);
		}
		while (remaining>0);
		// currentDay was moved in place by calculateRemain, so it now holds the deadline.
		return currentDay.getTime(); 
	}
	
	/**
	 * 迭代
	 */
	private long calculateRemain(WorkingDay[] days, Date currentDay, long remain){
		// Gives the next local midnight; Date rolls day overflow into the next month or year.
		Date addDay = new Date(currentDay.getYear(),currentDay.getMonth(),currentDay.getDate()+1);
		long sub =  addDay.getTime()-currentDay.getTime();
		// Example: at 22:00 with 3 h left, sub is 2 h, so 1 h remains and the time jumps to 00:00
		// of the next working day; the next call adds that hour and returns 0. Skipped days use up
		// none of the duration. A remainder exactly equal to sub stops at midnight with no
		// working-day check.
		if(remain>sub){
			//减去一天时间
			remain -= sub;
			// Only crossed midnights are checked, never the start day; some later day must count
			// as working for this loop to end.
			while(!isWorkingDay(days,addDay)){
				addDay = new Date(addDay.getYear(),addDay.getMonth(),addDay.getDate()+1);
			}
			currentDay.setTime(addDay.getTime());
			return remain;
		}else{
			currentDay.setTime(currentDay.getTime()+remain);
			return 0;
		}
	}
	/**
	 * Scans in array order, and the first entry matching the date decides. getIsWorkingDay of 1
	 * means working and any other value means not; a date no entry matches counts as working.
	 */
	private boolean isWorkingDay(WorkingDay[] days,Date day){
		for(int i =0;i<days.length;i++){
			if(days[i].getType()==DAYTYPE_YEARDAY){
				// Date counts years from 1900 and months from zero, while WorkingDay holds
				// calendar values.
				if((days[i].getYear()==day.getYear()+1900)&&(days[i].getMonth()==day.getMonth()+1)&&(days[i].getDay() == day.getDate())){
					if(days[i].getIsWorkingDay() == 1){
						return true;
					}else{
						return false;
					}
				}
			}else if(days[i].getType() == DAYTYPE_MONTHDAY){
				if((days[i].getMonth()==day.getMonth()+1)&&(days[i].getDay() == day.getDate())){
					if(days[i].getIsWorkingDay() == 1){
						return true;
					}else{
						return false;
					}
				}
			}else if(days[i].getType() == DAYTYPE_WEEKDAY){
				// Date.getDay gives 0 for Sunday through 6 for Saturday, so getWeek is compared on
				// that scale.
				if(days[i].getWeek() == day.getDay()){
					if(days[i].getIsWorkingDay() == 1){
						return true;
					}else{
						return false;
					}
				}
			}
		}
		return true;
	}
}
