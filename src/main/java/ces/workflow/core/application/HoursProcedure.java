package ces.workflow.core.application;

import ces.workflow.wapi.application.Procedure;

/**
 * Sample PROCEDURE application of the office sample package (CES home flows/office.xml): the
 * working hours (OUT "hours") of a number of days (IN "days"), eight hours a day.
 */
public class HoursProcedure extends Procedure {

	public void invoke() throws Exception {
		int days = Integer.parseInt(String.valueOf(getActualParameter("days")).trim());
		addActualParameter("hours", new Integer(days * 8));
	}
}
