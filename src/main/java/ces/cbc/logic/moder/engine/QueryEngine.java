/*
 * Stateless class whose only member is an empty public constructor.
 */
package ces.cbc.logic.moder.engine;

public class QueryEngine {
    public QueryEngine() {
    }
}
