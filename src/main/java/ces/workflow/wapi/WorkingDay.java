package ces.workflow.wapi;

/**
 * An entry of the working-day calendar.
 */
public interface WorkingDay {

	long getId();

	/** 1 a date (year, month, day), 2 a day of every year (month, day), 3 a weekday. */
	int getType();

	int getYear();

	int getMonth();

	int getDay();

	/** 0 = Sunday. */
	int getWeek();

	/** 1 working day, 0 day off. */
	int getIsWorkingDay();

	int getOrderNo();
}
