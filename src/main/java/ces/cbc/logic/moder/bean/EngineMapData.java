/*
 * Declares an empty bean: no fields, only a no-argument constructor.
 */
package ces.cbc.logic.moder.bean;

public class EngineMapData {
    public EngineMapData() {}
}
