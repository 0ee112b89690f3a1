package ces.workflow.core.event;

/**
 * Declares no members, so no event type constants live here.
 */
public class WFEventTypeEnum {
}
