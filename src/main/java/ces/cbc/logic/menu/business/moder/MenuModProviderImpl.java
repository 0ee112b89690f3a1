/*
 * An empty class with no fields, methods or declared interfaces.
 */
package ces.cbc.logic.menu.business.moder;

public class MenuModProviderImpl
{
}
