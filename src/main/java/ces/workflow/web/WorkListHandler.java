/*
 * Declares an interface with no methods, so implementing it adds only a type.
 */
package ces.workflow.web;

public interface WorkListHandler
{
	
}
