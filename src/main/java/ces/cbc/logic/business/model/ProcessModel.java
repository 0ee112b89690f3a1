/*
 * Holds one configured business process: its id, name, title and description, a result definition,
 * and ordered maps of parameters, exceptions and steps. initElement reads a process-model element
 * in a fixed order: attributes, title and description text, process-result, params,
 * process-exceptions, then process-steps. It creates each part and hands it the matching child
 * element. createElement writes the parts back in the same order and skips empty collections. Each
 * map is a LinkedHashMap, so output follows insertion order and a repeated key replaces the
 * earlier item. While steps are read, each step kind is checked against the StepModelManager
 * singleton.
 */
package ces.cbc.logic.business.model;

import ces.cbc.logic.business.manager.StepModelManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * 业务处理动作模型定义
 * 将业务处理动作标准化为一个配置模型
 */
public class ProcessModel {
	//业务处理定义属性
	public static final String PROCESS_MODELS    = "process-models";
	public static final String PROCESS_MODEL     = "process-model";
	public static final String PROCESS_ID        = "process-id";
	public static final String PROCESS_NAME      = "process-name";
	public static final String PROCESS_TITLE     = "process-title";
	public static final String PROCESS_DESC      = "process-desc";
	public static final String STEP_KIND         = "step-kind";  //步骤类型
	private String  processId;               //处理标识
	private String  processName;             //处理实例名称
	private String  processTitle;            //处理标题
	private String  processDesc;             //处理动作描述
	//服务返回结果参数定义
	private ProcessResult processResult = new ProcessResult();                   //返回参数
	/**
	 * Keyed by each parameter's getParamClassName value.
	 */
	private Map     processParams = new LinkedHashMap();         //参数集合
	/**
	 * Keyed by ProcessException.getKey, which is the short pack and short class joined by a dot.
	 */
	private Map     processExceptions = new LinkedHashMap();     //处理异常定义，能抛出的异常
	/**
	 * Keyed by step name.
	 */
	private Map     processSteps  = new LinkedHashMap();         //步骤内容集合
	
	/**
	 * 采用配置对象完成其定义的初始化
	 * @param confElement
	 */
	public void initElement(Element confElement)
	{
		//基本属性信息定义
		processId       = confElement.getAttributeValue(PROCESS_ID);
		processName        = confElement.getAttributeValue(PROCESS_NAME);
		// Title and description are child elements rather than attributes. createElement writes
		// their text back as CDATA.
		Element processTitleElement = confElement.getChild(PROCESS_TITLE);
		if ( processTitleElement != null)
		{
			processTitle    = processTitleElement.getText();
		}
		Element processDescElement = confElement.getChild(PROCESS_DESC);
		if ( processDescElement != null)
		{
		   processDesc     = processDescElement.getText();
		}
		//方法返回结果定义
		Element resultElement = confElement.getChild(ProcessResult.PROCESS_RESULT);
		if (resultElement != null)
		{
			processResult.initElement(resultElement);
		}
		
		//参数定义
		Element paramsElement = confElement.getChild(ProcessParamModel.PROCESS_PARAM_MODELS);
		if (paramsElement != null)
		{
			// Every child of params is treated as a parameter, whatever its element name; the same
			// holds for exceptions and steps below.
			List paramList = paramsElement.getChildren();
			for(int i=0;i<paramList.size();i++)
			{
				Element paramElement = (Element)paramList.get(i);
				ProcessParamModel processParam = new ProcessParamModel();
				processParam.initElement(paramElement);
				addProcessParam(processParam);
			}
		}
		
		//异常定义
		Element exceptionsElement = confElement.getChild(ProcessException.PROCESS_EXCEPTIONS);
		if (exceptionsElement != null)
		{
			List exceptionList = exceptionsElement.getChildren();
			for(int i=0;i<exceptionList.size();i++)
			{
				Element exceptionElement = (Element)exceptionList.get(i);
				ProcessException processException = new ProcessException();
				processException.initElement(exceptionElement);
				addProcessException(processException);
			}
		}
		
		//步骤配置定义信息初始化
		Element stepsElement = confElement.getChild("process-steps");
		if (stepsElement != null)
		{
			List stepList = stepsElement.getChildren();
			for(int i=0;i<stepList.size();i++)
			{
				Element stepElement = (Element)stepList.get(i);
				//步骤类型取自步骤节点，未配置时取自处理模型节点
				String stepKind = stepElement.getAttributeValue(ProcessStep.STEP_KIND);
				if (stepKind == null)
				{
					stepKind = confElement.getAttributeValue(STEP_KIND);
				}
				// If neither the step nor the process gives a kind known to StepModelManager, this
				// throws ModelRuntimeException and stops the load partway. Parameters, exceptions
				// and earlier steps already added stay in the maps.
				ProcessStep processStep = createProcessStep(stepKind);
				processStep.initElement(stepElement);
				addProcessStep(processStep);
			}
		}		
	}
	
	//数据给出自己的配置格式
	public void addElement(Element parentElement)
	{
		//创建元素
		Element processElement = createElement(parentElement);
		//将自己的定义添加到父节点下
		parentElement.getChildren().add(processElement);
	}
		public Element createElement(Element parentElement)
		{
			//构建元素对象
			Element processElement = new Element(PROCESS_MODEL);
			//填充属性信息
			processElement.setAttribute(PROCESS_ID,processId);
			if (processName != null)
			{
				processElement.setAttribute(PROCESS_NAME,processName);
			}
			//自定义信息对象
			if (processTitle != null)
			{
				Element processTitleElement = new Element(PROCESS_TITLE);
				processElement.getChildren().add(processTitleElement);	
				processTitleElement.addContent(new CDATA(processTitle));
			}
			if (processDesc != null)
			{
				Element processDescElement = new Element(PROCESS_DESC);
				processElement.getChildren().add(processDescElement);	
				processDescElement.addContent(new CDATA(processDesc));
			}
			//返回结果定义
			if (processResult != null)
			{
				processResult.addElement(processElement);
			}
			//参数定义
			if (processParams.size()>0)
			{
				Element paramsElement = new Element(ProcessParamModel.PROCESS_PARAM_MODELS);
				processElement.getChildren().add(paramsElement);
				Iterator paramIterator = processParams.values().iterator();
				while(paramIterator.hasNext())
				{
					ProcessParamModel processParam = (ProcessParamModel)paramIterator.next();
					processParam.addElement(paramsElement);
				}
			}
			//异常定义
			if (processExceptions.size()>0)
			{
				Element exceptionsElement = new Element(ProcessException.PROCESS_EXCEPTIONS);
				processElement.getChildren().add(exceptionsElement);
				Iterator exceptionIterator = processExceptions.values().iterator();
				while(exceptionIterator.hasNext())
				{
					ProcessException processException = (ProcessException)exceptionIterator.next();
					processException.addElement(exceptionsElement);
				}
			}
			//各步骤信息定义
			if (processSteps.size()>0)
			{
				Element stepsElement = new Element("process-steps");
				processElement.getChildren().add(stepsElement);
				Iterator processStepIterator = processSteps.values().iterator();
				while(processStepIterator.hasNext())
				{
					ProcessStep processStep = (ProcessStep)processStepIterator.next();
					processStep.addElement(stepsElement);
				}				
			}
			return processElement;
		}
	
	/**
	 * 根据StepKind校验步骤模型是否已定义，当前不创建步骤对象
	 * 
	 * @param stepKind
	 * @return
	 */
	public ProcessStep createProcessStep(String stepKind)
	{
		//校验步骤类型是否已定义
		StepModel stepKindModel = StepModelManager.getInstance().getStepModel(stepKind);
		if ( stepKindModel == null )
		{
			String errorMsg = new StringBuilder("The stepModel(").append(stepKind).append(") does not defined!").toString();
			throw new ModelRuntimeException(errorMsg);
		}
		// Once the kind passes the check, null is returned, so this method only validates the
		// kind.
		ProcessStep processStep = null;
		return processStep;
	}

	
	public void addProcessParam(ProcessParamModel processParam)
	{
		processParams.put(processParam.getParamClassName(),processParam);
	}
	
	public void updateProcessParam(ProcessParamModel processParam)
	{
		processParams.put(processParam.getParamClassName(),processParam);		
	}
	
	/**
	 * True when at least one parameter is stored.
	 */
	public boolean haveProcessParam()
	{
		if (processParams.size()>0)
		{
			return true;
		}
		return false;
	}
	
	public Iterator getProcessParamIterator()
	{
		return processParams.values().iterator();
	}
	
	public ProcessParamModel getProcessParam(String paramName)
	{
		ProcessParamModel processParam = (ProcessParamModel)processParams.get(paramName);
		return processParam;
	}
	
	public void deleteProcessParam(String paramName)
	{
		processParams.remove(paramName);
	}
	
	public void addProcessException(ProcessException processException)
	{
		processExceptions.put(processException.getKey(),processException);
	}
	
	public void updateProcessException(ProcessException processException)
	{
		processExceptions.put(processException.getKey(),processException);	
	}
	
	public boolean haveProcessExceptions()
	{
		if (processExceptions.size()>0)
		{
			return true;
		}
		return false;
	}
	
	public Iterator getProcessExceptionIterator()
	{
		return processExceptions.values().iterator();
	}
	
	public ProcessException getProcessException(String packageName,String className)
	{
		// Uses the same dotted key format as getKey, so callers pass the short pack and class. For
		// example, ("biz", "NotFound") finds the exception stored under "biz.NotFound".
		String exceptionKey = ProcessException.createKey(packageName, className);
		ProcessException processException = (ProcessException)processExceptions.get(exceptionKey);
		return processException;
	}
	
	public void deleteProcessException(String packageName,String className)
	{
		String exceptionKey = ProcessException.createKey(packageName, className);
		processExceptions.remove(exceptionKey);
	}
	
	//步骤操作逻辑代码
	public void addProcessStep(ProcessStep processStep)
	{
		// A step whose name is already present replaces the old step but keeps its position in the
		// output order.
		processSteps.put(processStep.getStepName(),processStep);
	}
	
	public void updateProcessStep(ProcessStep processStep)
	{
		processSteps.put(processStep.getStepName(),processStep);
	}
	
	public Iterator getProcessStepIterator()
	{
		return processSteps.values().iterator();
	}
	
	public boolean haveProcessStep()
	{
		if (processSteps.values().size() > 0)
		   return true;
		else
		  return false;
	}
	
	public ProcessStep getProcessStep(String stepName)
	{
		ProcessStep processStep = (ProcessStep)processSteps.get(stepName);
		return processStep;
	}
	
	public void deleteProcessStep(String stepName)
	{
		// Removing a name that is not present has no effect.
		processSteps.remove(stepName);
	}

	public String getProcessDesc() {
		return processDesc;
	}
	public void setProcessDesc(String processDesc) {
		this.processDesc = processDesc;
	}
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public String getProcessTitle() {
		return processTitle;
	}
	public void setProcessTitle(String processTitle) {
		this.processTitle = processTitle;
	}

	
}
