/*
 * Engine skeleton whose methods return fixed values whatever their input: each list query returns
 * null and continueExce always returns true.
 */
package ces.cbc.logic.business.engine;

import ces.cbc.logic.business.model.ProcessModel;

import java.util.List;

public class BusiEngine {

	public List getCurrentVars(ProcessModel processModel, BusiContext businessContext){
		return null;
	}
	
	public List getStepInvokeParam(){
		return null;
	}
	
	public List getStepVar(){
		return null;
	}
	
	public boolean continueExce(BusiContext businessContext){
		return true;
	}
	
}
