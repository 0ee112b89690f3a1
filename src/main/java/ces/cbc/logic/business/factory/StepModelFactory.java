/*
 * Turns a step kind into a new ProcessStep: it looks up the kind's StepModel in StepModelManager,
 * then loads the class that model names and calls its no-argument constructor by reflection.
 * StepModelManager.getInstance rereads the step configuration file on every call, so each creation
 * sees what was last saved to disk rather than unsaved in-memory edits. An unknown kind and each
 * caught reflection failure are logged and rethrown as BusinessRuntimeException.
 */
package ces.cbc.logic.business.factory;

import ces.cbc.logic.business.BusinessRuntimeException;
import ces.cbc.logic.business.manager.StepModelManager;
import ces.cbc.logic.business.model.ProcessStep;
import ces.cbc.logic.business.model.StepModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 这个工厂根据不同的步骤类型（步骤模型）生产流程步骤类。
 */
public class StepModelFactory {
	
	protected static Log log = LogFactory.getLog(StepModelFactory.class);
	/**
	 * 这个方法实现根据不同的步骤类型生产流程步骤类。
	 */
	public static ProcessStep createProcessStep(String stepKind){
		ProcessStep processStep = null;
		//Get Step model by step kind
		StepModel stepModel = StepModelManager.getInstance().getStepModel(stepKind);
		// Null means the kind is absent from the loaded configuration, including when the file
		// does not exist and the map is empty.
		if(stepModel==null){
			String errorMsg = "The stepModel() does not defineed!";
			log.error(errorMsg);
			throw new BusinessRuntimeException(errorMsg);
		}
		try {
			processStep = (ProcessStep) Class.forName(stepModel.getStepClassName()).newInstance();
		}catch (InstantiationException instE) {
			String errorMsg = new StringBuilder("The StepModel(").append(stepKind).append(") instant error!").toString();
			log.error(errorMsg);
			throw new BusinessRuntimeException(errorMsg, instE);
		}catch (IllegalAccessException accessE) {
			String errorMsg = new StringBuilder("The StepClass(").append(stepModel.getStepClassName()).append(") does not have no-argument Constructor!").toString();
			log.error(errorMsg);
			throw new BusinessRuntimeException(errorMsg, accessE);
		} catch (ClassNotFoundException classE) {
			String errorMsg = new StringBuilder("The Class(").append(stepModel.getStepClassName()).append(") can be loaded!").toString();
			log.error(errorMsg);
			throw new BusinessRuntimeException(errorMsg, classE);
		}
		return processStep;
	}
	
}
