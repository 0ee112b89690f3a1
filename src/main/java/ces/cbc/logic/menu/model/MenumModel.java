/*
 * Declares no members, so instances carry no state beyond Object's.
 */
package ces.cbc.logic.menu.model;

public class MenumModel
{
}
