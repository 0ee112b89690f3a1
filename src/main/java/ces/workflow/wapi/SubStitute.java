package ces.workflow.wapi;

/**
 * A substitute named by a user.
 */
public interface SubStitute {

	long getId();

	/** The user who names the substitute. */
	String getOwnerId();

	/** The substitute user. */
	String getSubStituteId();

	String getPackageId();

	String getProcessId();
}
