/*
 * A step that contains child steps, read from and written to nested process-step elements, so
 * blocks can nest to any depth. initElement creates each child through StepModelFactory from its
 * kind attribute and lets the child read itself. popElement writes the block's own attributes and
 * then each child through the same addElement path.
 */
package ces.cbc.logic.business.model;

import ces.cbc.logic.business.factory.StepModelFactory;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ProcessStepBlock extends ProcessStep{
	
	private Map processSteps=new LinkedHashMap();
	
	public void initElement(Element confElement) {
		super.initElement(confElement);
		// Only direct children named process-step are taken, so other child elements, such as a
		// condition, are left to subclasses.
		List stepList=confElement.getChildren(ProcessStep.PROCESS_STEP);
		for(int i=0;i<stepList.size();i++){
			Element stepElement=(Element)stepList.get(i);
			// This uses the same STEP_KIND constant that popElement writes, so a saved block is
			// read back with the same kinds.
			String stepKind=stepElement.getAttributeValue(ProcessStep.STEP_KIND);
			ProcessStep childStep=StepModelFactory.createProcessStep(stepKind);
			childStep.initElement(stepElement);
			// Children are keyed by step name; a repeated name replaces the earlier child in its
			// original position.
			processSteps.put(childStep.getStepName(), childStep);			
		}
	}

	public void popElement(Element stepElement){
		super.popElement(stepElement);
		Iterator processStepIterator=processSteps.values().iterator();
		while(processStepIterator.hasNext()){
			ProcessStep childStep=(ProcessStep)processStepIterator.next();
			childStep.addElement(stepElement);
		}		
	}
	
	public void addProcessStep(ProcessStep processStep){
		processSteps.put(processStep.getStepName(), processStep);
	}
	
	public void updateProcessStep(ProcessStep processStep){
		processSteps.put(processStep.getStepName(), processStep);
	}
	
	public Iterator getProcessStepIterator(){
		return processSteps.values().iterator();
		
	}
	
	public ProcessStep getProcessStep(String stepName){
		ProcessStep processStep=(ProcessStep)processSteps.get(stepName);
		return processStep;
	}
	
	public void deleteProcessStep(String stepName){
		processSteps.remove(stepName);
	}

}
