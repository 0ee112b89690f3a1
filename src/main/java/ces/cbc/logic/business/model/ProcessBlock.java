/*
 * A process step that holds child steps in an insertion-ordered map keyed by step name.
 * initElement lets ProcessStep read the block's own data first, then creates each process-step
 * child through StepModelFactory from its setp-kind attribute and initialises it. popElement runs
 * the superclass step and then appends every child step's element.
 */
package ces.cbc.logic.business.model;

import ces.cbc.logic.business.factory.StepModelFactory;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ProcessBlock extends ProcessStep
{

private Map processSteps;
	
	public ProcessBlock()
	{
		this.processSteps = new LinkedHashMap();
	}
	
	@Override
	public void initElement(Element confElement)
	{
		super.initElement(confElement);
		
		List stepList = confElement.getChildren("process-step");
		for (int i = 0; i < stepList.size(); i++)
		{
			Element stepElement = (Element) stepList.get(i);
			
			// The kind string decides which ProcessStep the factory returns; a child whose step
			// name repeats an earlier one replaces it in the map.
			String stepKind = stepElement.getAttributeValue("setp-kind");
			
			ProcessStep childStep = StepModelFactory.createProcessStep(stepKind);
			childStep.initElement(stepElement);
			
			this.processSteps.put(childStep.getStepName(), childStep);
		}
	}
	
	@Override
	public void popElement(Element stepElement)
	{
		super.popElement(stepElement);

        // Children are appended in insertion order under the same stepElement that was passed to
        // the superclass.
        Iterator processStepIterator = this.processSteps.values().iterator();
        while(processStepIterator.hasNext())
        {
            ProcessStep childStep = (ProcessStep) processStepIterator.next();
            childStep.addElement(stepElement);
        }
	}
	
	public void addProcessStep(ProcessStep processStep)
	{
		this.processSteps.put(processStep.getStepName(), processStep);
	}
	
	public void updateProcessStep(ProcessStep processStep)
	{
		this.processSteps.put(processStep.getStepName(), processStep);
	}

    public Iterator getProcessStepIterator()
    {
        Iterator result = this.processSteps.values().iterator();
        
        return result;
    }
	
	public ProcessStep getProcessStep(String stepName)
	{
		ProcessStep processStep = (ProcessStep) this.processSteps.get(stepName); 
		
		return processStep;
	}
	
	public void deleteProcessStep(String stepName)
	{
		this.processSteps.remove(stepName);
	}
}
