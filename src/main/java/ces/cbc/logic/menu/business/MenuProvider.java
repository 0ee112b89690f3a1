/*
 * An empty interface that declares no methods for implementers to provide.
 */
package ces.cbc.logic.menu.business;

public interface MenuProvider
{
}
