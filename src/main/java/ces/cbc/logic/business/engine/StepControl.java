package ces.cbc.logic.business.engine;

/**
 * Interface declaring no methods, so implementing it requires nothing.
 */
public interface StepControl {

}
