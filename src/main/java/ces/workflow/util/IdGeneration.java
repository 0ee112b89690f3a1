package ces.workflow.util;

/**
 * Generates the ids of all workflow tables (there are no database sequences). All keys share one
 * counter seeded from the clock (milliseconds times 1000), so ids are unique across tables and
 * across restarts against the same database as long as fewer than 1000 ids per millisecond of
 * run time are taken. Consecutive ids differ by one.
 */
public class IdGeneration {

	private static long last = System.currentTimeMillis() * 1000;

	private static final IdGeneration instance = new IdGeneration();

	private IdGeneration() {
	}

	/**
	 * A new id for a row of the table that the given model class is stored in.
	 */
	public static long generateId(Class modelClass) {
		return next();
	}

	/**
	 * The generator for a named key (for example "relevantData").
	 */
	public static IdGeneration getInstance(String keyName) {
		return instance;
	}

	/**
	 * A new key value.
	 */
	public long getNextKey() {
		return next();
	}

	private static synchronized long next() {
		return ++last;
	}
}
