/*
 * A ProcessStepBlock that adds a loop condition and two ordered, name-keyed lists of steps, and
 * converts them to and from XML. initElement reads a loop-condition child into the condition model
 * and turns every child of init-steps and next-steps into a ProcessStep keyed by step name.
 * popElement writes the condition and then the two step lists in that order. The add, update, get,
 * iterator and delete methods edit the two maps between loading and writing.
 */
package ces.cbc.logic.business.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ForStepBlock extends ProcessStepBlock {
    public static final String LOOP_CONDITION = "loop-condition";
    public static final String INIT_STEPS = "init-steps";
    public static final String NEXT_STEPS = "next-steps";
    
    /**
     * Created in the constructor, so it is non-null unless replaced through setLoopCondition.
     */
    private ProcessConditionModel loopCondition;
    /**
     * Keyed by step name in insertion order; a repeated name keeps the first position but holds
     * the last step put.
     */
    private Map initSteps;
    private Map nextSteps;
    
    public ForStepBlock(){
        this.loopCondition = new ProcessConditionModel();
        this.initSteps = new LinkedHashMap();
        this.nextSteps = new LinkedHashMap();
        
    }
    
    /**
     * Each part is optional: a missing child keeps the constructor's empty map or its fresh
     * condition model.
     */
    public void initElement(Element confElement) {
        super.initElement(confElement);
        Element condElement = confElement.getChild(LOOP_CONDITION);
        if (condElement != null){
            this.loopCondition.initElement(condElement);
        }
        Element initStepsElement = confElement.getChild(INIT_STEPS);
        if (initStepsElement != null){
            List initStepList = initStepsElement.getChildren();
            for(int i = 0; i < initStepList.size(); i++){
                Element initElement = (Element)initStepList.get(i);
                // Every child becomes a plain ProcessStep, whatever its tag, so no step subtype is
                // built here.
                ProcessStep initStep = new ProcessStep();
                initStep.initElement(initElement);
                // Two children with the same step name leave only the later one, at the earlier
                // one's position.
                this.initSteps.put(initStep.getStepName(), initStep);
            }
        }
        Element nextStepsElement = confElement.getChild(NEXT_STEPS);
        if (nextStepsElement != null){
            List nextStepList = nextStepsElement.getChildren();
            for(int i = 0; i < nextStepList.size(); i++){
                Element nextElement = (Element)nextStepList.get(i);
                ProcessStep nextStep = new ProcessStep();
                nextStep.initElement(nextElement);
                this.nextSteps.put(nextStep.getStepName(), nextStep);
            }
        }
    }

    /**
     * loop-condition is written every time, even when none was read; the step containers are
     * written only when their maps are non-empty.
     */
    public void popElement(Element stepElement) {
        super.popElement(stepElement);
        Element condElement = new Element(LOOP_CONDITION);
        // The condition model fills the new element through popElement, and the element is then
        // attached after the base content.
        this.loopCondition.popElement(condElement);
        stepElement.getChildren().add(condElement);
        if (this.initSteps.size() > 0){
            Element initStepsElement = new Element(INIT_STEPS);
            stepElement.getChildren().add(initStepsElement);
            Iterator initStepIterator = this.initSteps.values().iterator();
            while(initStepIterator.hasNext()){
                ProcessStep initStep = (ProcessStep)initStepIterator.next();
                initStep.addElement(initStepsElement);
            }
        }
        if (this.nextSteps.size() > 0){
            Element nextStepsElement = new Element(NEXT_STEPS);
            stepElement.getChildren().add(nextStepsElement);
            Iterator nextStepIterator = this.nextSteps.values().iterator();
            while(nextStepIterator.hasNext()){
                ProcessStep nextStep = (ProcessStep)nextStepIterator.next();
                nextStep.addElement(nextStepsElement);
            }
        }
    }
    
    /**
     * Adding a step whose name is already present replaces that step in place.
     */
    public void addInitStep(ProcessStep processStep){
        this.initSteps.put(processStep.getStepName(), processStep);
    }
    
    /**
     * Same put as addInitStep, so a new name is simply inserted.
     */
    public void updateInitStep(ProcessStep processStep){
        this.initSteps.put(processStep.getStepName(), processStep);
    }
    
    public ProcessStep getInitStep(String stepName){
        ProcessStep initStep = (ProcessStep)this.initSteps.get(stepName);
        return initStep;
    }
    
    /**
     * Iterates in insertion order, which is the order popElement writes.
     */
    public Iterator getInitStepIterator(){
        return this.initSteps.values().iterator();
    }
    
    public void deleteInitStep(String stepName){
        this.initSteps.remove(stepName);
    }
    
    /**
     * Next steps follow the same keyed rules as init steps.
     */
    public void addNextStep(ProcessStep processStep){
        this.nextSteps.put(processStep.getStepName(), processStep);
    }
    
    public void updateNextStep(ProcessStep processStep){
        this.nextSteps.put(processStep.getStepName(), processStep);
    }
    
    public ProcessStep getNextStep(String stepName){
        ProcessStep nextStep = (ProcessStep)this.nextSteps.get(stepName);
        return nextStep;
    }
    
    public Iterator getNextStepIterator(){
        return this.nextSteps.values().iterator();
    }
    
    public void deleteNextStep(String stepName){
        this.nextSteps.remove(stepName);
    }
    
    
    
    /**
     * Returns the map itself, so edits made through it change what popElement writes.
     */
    public Map getInitSteps() {
        return initSteps;
    }

    /**
     * The given map's own iteration order becomes the order popElement writes.
     */
    public void setInitSteps(Map initSteps) {
        this.initSteps = initSteps;
    }

    public ProcessConditionModel getLoopCondition() {
        return loopCondition;
    }

    public void setLoopCondition(ProcessConditionModel loopCondition) {
        this.loopCondition = loopCondition;
    }

    public Map getNextSteps() {
        return nextSteps;
    }

    public void setNextSteps(Map nextSteps) {
        this.nextSteps = nextSteps;
    }
}
