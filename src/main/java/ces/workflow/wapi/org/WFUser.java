package ces.workflow.wapi.org;

/**
 * A user as the engine sees it when resolving performers.
 */
public interface WFUser {

	String getId();

	String getName();
}
