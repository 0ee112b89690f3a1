/*
 * A ProcessStepBlock that also carries a condition, read from and written to a process-condition
 * child through ProcessConditionModel.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class ElseIfStepBlock extends ProcessStepBlock {
    private ProcessConditionModel ifCondition;    
    
    public ElseIfStepBlock(){
        this.ifCondition = new ProcessConditionModel();
    }
    
    /**
     * Without a process-condition child, the model created in the constructor is kept, so
     * getConditionModel stays non-null unless it is set to null.
     */
    public void initElement(Element confElement) {
        super.initElement(confElement);
        Element conditionElement = confElement.getChild("process-condition");
        if (conditionElement != null){
            this.ifCondition.initElement(conditionElement);
        }              
    }

    /**
     * The condition is written after the base content, by the condition model's own addElement.
     */
    public void popElement(Element blockElement) {
        super.popElement(blockElement);
        this.ifCondition.addElement(blockElement);
    }

    public ProcessConditionModel getConditionModel() {
        return ifCondition;
    }

    public void setConditionModel(ProcessConditionModel conditionModel) {
        this.ifCondition = conditionModel;
    }
}
