/*
 * Declares a public class whose body is empty: no fields, constructors or methods.
 */
package ces.cbc.info.engine;

public class InfoModelEngine {
}
