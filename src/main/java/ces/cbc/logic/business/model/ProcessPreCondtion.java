/*
 * Step block that adds one condition tree to the block's configuration. initElement and popElement
 * first let ProcessStepBlock handle the common part. They then read or write a single nested
 * process-condition element through ProcessConditionModel.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

/**
 * 处理前逻辑模块定义，用于在步骤做逻辑判定
 * 
 */
public class ProcessPreCondtion extends ProcessStepBlock {
	private ProcessConditionModel preCondition = new ProcessConditionModel();

	/**
	 * 根据配置节点初始化操作步骤对象
	 * 
	 * @param confElement
	 */
	@Override
	public void initElement(Element confElement)
	{
		super.initElement(confElement);
		// getChild takes only the first process-condition element; with none, preCondition stays
		// an empty model.
		Element conditionElement = confElement.getChild(ProcessConditionModel.PROCESS_CONDITION_MODEL);
		if (conditionElement != null)
		{
			preCondition.initElement(conditionElement);
		}
	}

	//数据给出自己的配置格式
	@Override
	public void popElement(Element blockElement)
	{
		super.popElement(blockElement);
		//创建元素
		Element conditionElement = preCondition.createElement(blockElement);
		//添加到父模型中
		blockElement.getChildren().add(conditionElement);
	}


	public ProcessConditionModel getConditionModel() {
		return preCondition;
	}

	public void setConditionModel(ProcessConditionModel conditionModel) {
		this.preCondition = conditionModel;
	}	
}
