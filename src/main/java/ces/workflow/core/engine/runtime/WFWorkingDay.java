/*
 * Holds one calendar day: year, month, day, week, a type, a working-day flag and an order number.
 * The entity is either filled from the persisted model or through its setters. It is written
 * through the working-day DAO from create() and update(), which pass it on as is without
 * generating an id.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WorkingDay;

public class WFWorkingDay extends AbstractRuntimeEntity implements WorkingDay {
	

	private long id;
	private int year;
	private int month;
	private int day;
	private int week;
	private int type;
	private int isWorkingDay;
	private int orderNo;
	
	/**
	 * Leaves every field at zero for the setters to fill before the entity is stored.
	 */
	public WFWorkingDay() {}
	
	/**
	 * Copies each column of the persisted day model, including its id.
	 */
	public WFWorkingDay(ces.workflow.core.dao.model.WFWorkingDay day)
	{
		this.id = day.getId();
		this.year = day.getYear();
		this.month = day.getMonth();
		this.day = day.getDay();	
		this.week = day.getWeek();
		this.type = day.getType();
		this.isWorkingDay = day.getIsWorkingDay();
		this.orderNo = day.getOrderNo();
	}

	protected void create() throws WFDBException {
		RuntimeDaoFactory.getInstance().getWorkingDayAccess().create(this);
	}

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	protected void update() throws WFDBException {
		RuntimeDaoFactory.getInstance().getWorkingDayAccess().update(this);
	}

	public int getDay() {
		return day;
	}

	/**
	 * The working-day flag is kept as an int, as stored in the model, not as a boolean.
	 */
	public int getIsWorkingDay() {
		return isWorkingDay;
	}

	public int getMonth() {
		return month;
	}
	

	public int getType() {
		return type;
	}

	public int getWeek() {
		return week;
	}

	public int getYear() {
		return year;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setIsWorkingDay(int isWorkingDay) {
		this.isWorkingDay = isWorkingDay;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int order) {
		orderNo = order;
	}


}
