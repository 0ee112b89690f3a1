/*
 * An empty class with no fields, methods or declared superclass.
 */
package ces.cbc.logic.component.action;

public class ImportCompentAction 
{
}
