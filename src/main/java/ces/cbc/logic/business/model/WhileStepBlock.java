/*
 * A block that keeps a ProcessConditionModel alongside its child steps. The condition is read from
 * the process-condition child and written after the child steps.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class WhileStepBlock extends ProcessStepBlock{
	
	private ProcessConditionModel whileCondition=new ProcessConditionModel();
	
	public void initElement(Element confElement) {
		super.initElement(confElement);
		Element conditionElement=confElement.getChild("process-condition");
		// Without a process-condition child, the default condition object is kept, and popElement
		// still writes it.
		if(conditionElement!=null){
			whileCondition.initElement(conditionElement);			
		}
	}
	
	public void popElement(Element blockElement){
		super.popElement(blockElement);
		whileCondition.addElement(blockElement);
	}

	public ProcessConditionModel getConditionModel() {
		return whileCondition;
	}

	public void setConditionModel(ProcessConditionModel conditionModel) {
		this.whileCondition = conditionModel;
	}

}
