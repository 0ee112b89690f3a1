/*
 * Base event holding an integer type code, which stays 0 unless a subclass sets it.
 */
package ces.workflow.core.event;

public class AbstractEvent{
	protected int type=0;
	public int getType(){
		return type;
	}
}
