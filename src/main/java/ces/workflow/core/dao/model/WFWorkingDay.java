package ces.workflow.core.dao.model;

/**
 * Persisted to T_WF_WORKING_DAY and keyed on id. type: 1 a day of the year, 2 a day of the month,
 * 3 a weekday (week 0 = Sunday); isWorkingDay is 1 or 0.
 */
public class WFWorkingDay extends BaseModel {

	private long id;

	private int year;

	private int month;

	private int day;

	private int week;

	private int type;

	private int isWorkingDay;

	private int orderNo;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsWorkingDay() {
		return isWorkingDay;
	}

	public void setIsWorkingDay(int isWorkingDay) {
		this.isWorkingDay = isWorkingDay;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
}
