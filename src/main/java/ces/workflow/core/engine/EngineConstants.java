/*
 * Defines three int constants, F, T and S, with values 1, 2 and 3.
 */
package ces.workflow.core.engine;

/**
 * 工作流引擎常量
 *
 */
public class EngineConstants {
	
	public final static int F = 1;
	
	public final static int T = 2;
	
	public final static int S = 3;

}
