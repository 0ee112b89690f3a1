/*
 * Declares a public class with no members, so it carries no state or behavior.
 */
package ces.cbc.info.action;

public class DomainAction {
}
