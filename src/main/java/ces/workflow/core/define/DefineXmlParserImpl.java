/*
 * Turns an XML workflow package definition into a WFPackage object graph. Each parse overload
 * loads the source through PackageUnmarshaller into the packSrc field, then calls convert, which
 * reads packSrc and builds a new pack before parse returns it. convert walks the source in a fixed
 * order: header and script type, participants, applications, workflow processes with their
 * parameters, data fields, activities and transitions, then package-level extended attributes.
 * Every converted object receives its owning parent through its constructor, and convert keeps no
 * other reference to it. Because packSrc and pack are instance fields, calls on one instance
 * overwrite each other's state.
 */
package ces.workflow.core.define;

import ces.workflow.core.define.zeus.Activities;
import ces.workflow.core.define.zeus.ActualParameters;
import ces.workflow.core.define.zeus.Applications;
import ces.workflow.core.define.zeus.DataFields;
import ces.workflow.core.define.zeus.ExtendedAttributes;
import ces.workflow.core.define.zeus.FormalParameters;
import ces.workflow.core.define.zeus.PackageHeader;
import ces.workflow.core.define.zeus.PackageUnmarshaller;
import ces.workflow.core.define.zeus.Participants;
import ces.workflow.core.define.zeus.Script;
import ces.workflow.core.define.zeus.SubFlow;
import ces.workflow.core.define.zeus.TransitionRestriction;
import ces.workflow.core.define.zeus.Transitions;
import ces.workflow.core.define.zeus.WorkflowProcesses;
import ces.workflow.util.Globals;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.Application;
import ces.workflow.wapi.define.Condition;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.Deadline;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.DefineXmlParser;
import ces.workflow.wapi.define.ExtendedAttribute;
import ces.workflow.wapi.define.FormalParameter;
import ces.workflow.wapi.define.Participant;
import ces.workflow.wapi.define.Tool;
import ces.workflow.wapi.define.Transition;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefineXmlParserImpl implements DefineXmlParser {

	private final Log log = LogFactory.getLog(getClass());

	/**
	 * Source tree produced by PackageUnmarshaller. Each parse overload assigns it just before
	 * calling convert, which reads nothing else, so calling convert on a fresh instance fails at
	 * the first packSrc.getId() call.
	 */
	private ces.workflow.core.define.zeus.Package packSrc;

	/**
	 * Result of the most recent convert. It is replaced with a new WFPackage at the start of each
	 * conversion, and every child built afterwards is attached to that new object.
	 */
	private WFPackage pack;

	/**
	 * Runs a single parse on a fixed file path and prints the stack trace of any failure; the
	 * returned package is discarded.
	 */
	public static void main(String args[]) {
		DefineXmlParserImpl defineXmlparserImpl = new DefineXmlParserImpl();
		try {
			defineXmlparserImpl.parse("E:/JavaSrc/coflow2/test_sf1.xml");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null name yields null rather than an exception. Otherwise the work is delegated to the
	 * File overload, so a path to a missing file also yields null.
	 */
	public WFPackage parse(String xmlFileName) throws WFDefineException {
		if (xmlFileName == null)
			return null;
		return parse(new File(xmlFileName));
	}

	/**
	 * A null or nonexistent file returns null without touching packSrc or pack. Any failure during
	 * unmarshalling or conversion is logged and rethrown as a WFDefineException built from the
	 * message text alone. This includes a NullPointerException from a missing nested element.
	 */
	public WFPackage parse(File xmlFile) throws WFDefineException {
		if (xmlFile == null || !xmlFile.exists())
			return null;

		try {
			packSrc = PackageUnmarshaller.unmarshal(xmlFile, false);
			convert();
			return pack;
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new WFDefineException(e.getMessage());
		}
	}

	/**
	 * Same flow as the File overload, but it reads from the stream; this method does not close the
	 * stream.
	 */
	public WFPackage parse(InputStream in) throws WFDefineException {
		if (in == null)
			return null;
		try {
			packSrc = PackageUnmarshaller.unmarshal(in, false);
			convert();
			return pack;
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new WFDefineException(e.getMessage());
		}
	}

	/**
	 * Reader counterpart of the stream overload, with the same null check and the same
	 * message-only exception wrapping.
	 */
	public WFPackage parse(Reader reader) throws WFDefineException {
		if (reader == null)
			return null;
		try {
			packSrc = PackageUnmarshaller.unmarshal(reader, false);
			convert();
			return pack;
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new WFDefineException(e.getMessage());
		}
	}

	/**
	 * 解析CES_HOME下的流程定义XML文件
	 * 
	 * @param or
	 */
	public WFPackage parse(DefineXmlFile or) throws WFDefineException {
		// The file name is resolved against Globals.getCesHome() and joined with a slash, so a
		// home of /opt/ces and a file name of a.xml give /opt/ces/a.xml. Unlike the other
		// overloads, a failure is logged with its stack trace and the whole exception is wrapped.
		// A missing file returns null.
		if (or == null)
			return null;
		File f = new File(Globals.getCesHome() + "/" + or.getFileName());
		if (f.exists()) {
			try {
				packSrc = PackageUnmarshaller.unmarshal(f, false);
				convert();
				return pack;
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				throw new WFDefineException(e);
			}
		}
		return null;
	}

	/**
	 * Optional sections are skipped when their getter returns null. Within a present section, some
	 * nested values are dereferenced without checks, such as a participant's type or a formal
	 * parameter's basic type. When one of those is missing, the exception leaves convert, and
	 * parse reports it as a WFDefineException.
	 */
	public void convert() {

		pack = new WFPackage();
		pack.setId(packSrc.getId());
		pack.setName(packSrc.getName());
		// The namespace is a fixed value and is not read from the source document.
		pack.setXmlns("http://www.workflow-vendor.example/workflow/FlowDefine.dtd");

		PackageHeader hea = packSrc.getPackageHeader();
		if (hea != null) {
			pack.setAuthor(hea.getAuthor());
			pack.setCreated(hea.getCreated());
			pack.setDescription(hea.getDescription());
			pack.setVendor(hea.getVendor());
		}

		// 设置脚本类型
		Script script = packSrc.getScript();
		// Without a Script element, the package's script type is left unset.
		if (script != null) {
			pack.setScriptType(script.getType());
		}

		// 读取参与者、应用程序、工作流程活动

		// 参与者
		Participants ParticipantsSrc = packSrc.getParticipants();

		if (ParticipantsSrc != null) {
			Participant participant = null;
			ces.workflow.core.define.zeus.Participant participantSrc = null;
			ExtendedAttributes extendedAttributes = null;
			ExtendedAttribute extendedAttribute = null;
			ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = null;
			List participantlist = ParticipantsSrc.getParticipantList();
			// Participants are visited in list order, and each one becomes a Participant whose
			// owner is pack.
			for (int i = 0; i < participantlist.size(); i++) {
				participant = new Participant(this.pack);
				participantSrc = (ces.workflow.core.define.zeus.Participant) participantlist
						.get(i);
				participant.setId(participantSrc.getId());
				participant.setName(participantSrc.getName());
				participant.setDescription(participantSrc.getDescription());
				// A participant type is required here. A null getParticipantType() throws, which
				// ends the whole parse.
				participant.setType(participantSrc.getParticipantType()
						.getType());

				// 扩展属性
				extendedAttributes = participantSrc.getExtendedAttributes();
				// Extended attributes are copied as name/value pairs with the participant as
				// owner. The same pattern recurs below for applications, tools, activities,
				// transitions, processes and the package.
				if (extendedAttributes != null) {
					List extendedAttributeList = extendedAttributes
							.getExtendedAttributeList();
					for (int j = 0; j < extendedAttributeList.size(); j++) {
						extendedAttribute = new ExtendedAttribute(participant);
						extendedAttributeSrc = (ces.workflow.core.define.zeus.ExtendedAttribute) extendedAttributeList
								.get(j);
						extendedAttribute.setName(extendedAttributeSrc
								.getName());
						extendedAttribute.setValue(extendedAttributeSrc
								.getValue());
					}
				}
			}
		}

		Applications applicationsSrc = packSrc.getApplications();
		// 应用程序相关
		if (applicationsSrc != null) {
			List applicationList = applicationsSrc.getApplicationList();
			Application application = null;
			FormalParameters formalParameters = null;
			FormalParameter formalParameter = null;
			ExtendedAttributes extendedAttributes = null;
			ExtendedAttribute extendedAttribute = null;
			ces.workflow.core.define.zeus.Application applicationSrc = null;
			ces.workflow.core.define.zeus.FormalParameter formalParameterSrc = null;
			ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = null;
			for (int i = 0; i < applicationList.size(); i++) {
				// Each application gets its id, name, description and resource, then its formal
				// parameters and extended attributes, all owned by the application.
				application = new Application(this.pack);

				applicationSrc = (ces.workflow.core.define.zeus.Application) applicationList
						.get(i);

				application.setId(applicationSrc.getId());
				application.setName(applicationSrc.getName());
				application.setDescription(applicationSrc.getDescription());
				application.setResource(applicationSrc.getResource());

				formalParameters = applicationSrc.getFormalParameters();
				if (formalParameters != null) {
					List formalParameterList = formalParameters
							.getFormalParameterList();
					for (int j = 0; j < formalParameterList.size(); j++) {
						formalParameter = new FormalParameter(application);
						formalParameterSrc = (ces.workflow.core.define.zeus.FormalParameter) formalParameterList
								.get(j);
						formalParameter.setId(formalParameterSrc.getId());
						formalParameter.setIndex(formalParameterSrc.getIndex());
						formalParameter.setMode(formalParameterSrc.getMode());
						// Only the basic type is kept as the data type. The chain
						// getDataType().getBasicType() must be present for every formal parameter.
						formalParameter.setDataType(formalParameterSrc
								.getDataType().getBasicType().getType());
					}
				}

				// 扩展属性
				extendedAttributes = applicationSrc.getExtendedAttributes();
				if (extendedAttributes != null) {
					List extendedAttributeList = extendedAttributes
							.getExtendedAttributeList();
					for (int j = 0; j < extendedAttributeList.size(); j++) {
						extendedAttribute = new ExtendedAttribute(application);
						extendedAttributeSrc = (ces.workflow.core.define.zeus.ExtendedAttribute) extendedAttributeList
								.get(j);
						extendedAttribute.setName(extendedAttributeSrc
								.getName());
						extendedAttribute.setValue(extendedAttributeSrc
								.getValue());
					}
				}
			}
		}

		// 工作流程
		WorkflowProcesses wapiWorkflowProcess = packSrc.getWorkflowProcesses();
		// Each process is converted in this order: formal parameters, data fields, activities,
		// transitions, then the process's own extended attributes.
		if (wapiWorkflowProcess != null) {
			WorkflowProcess workflowProcess = null;
			List wapiWorkflowProcessList = wapiWorkflowProcess
					.getWorkflowProcessList();
			FormalParameters formalParameters = null;
			FormalParameter formalParameter = null;
			DataFields dataFields = null;
			DataField dataField = null;
			Activities activities = null;
			Transitions transition = null;
			ExtendedAttributes extendedAttributes = null;
			ExtendedAttribute extendedAttribute = null;
			ces.workflow.core.define.zeus.WorkflowProcess wapiWorkflowProcessSrc = null;
			ces.workflow.core.define.zeus.Transition transitionSrc = null;
			ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = null;
			ces.workflow.core.define.zeus.FormalParameter formalParameterSrc = null;
			ces.workflow.core.define.zeus.DataField dataFieldSrc = null;
			for (int i = 0; i < wapiWorkflowProcessList.size(); i++) {
				// The process is created with pack as owner before any of its children, because
				// each child constructor receives this process.
				workflowProcess = new WorkflowProcess(this.pack);
				wapiWorkflowProcessSrc = (ces.workflow.core.define.zeus.WorkflowProcess) wapiWorkflowProcessList
						.get(i);

				workflowProcess.setId(wapiWorkflowProcessSrc.getId());
				workflowProcess.setName(wapiWorkflowProcessSrc.getName());
				workflowProcess.setDescription(wapiWorkflowProcessSrc
						.getDescription());

				// 基本参数
				formalParameters = wapiWorkflowProcessSrc
						.getFormalParameters();
				if (formalParameters != null) {
					List formalParameterList = formalParameters
							.getFormalParameterList();
					for (int j = 0; j < formalParameterList.size(); j++) {
						formalParameter = new FormalParameter(workflowProcess);
						formalParameterSrc = (ces.workflow.core.define.zeus.FormalParameter) formalParameterList
								.get(j);
						formalParameter.setId(formalParameterSrc.getId());
						formalParameter.setIndex(formalParameterSrc.getIndex());
						formalParameter.setMode(formalParameterSrc.getMode());
						formalParameter.setDataType(formalParameterSrc
								.getDataType().getBasicType().getType());
					}
				}

				// 数据字段
				dataFields = wapiWorkflowProcessSrc.getDataFields();
				// Data fields copy id, name, basic data type, initial value and description. Like
				// formal parameters, they require a basic type.
				if (dataFields != null) {
					List dataFieldList = dataFields.getDataFieldList();
					for (int j = 0; j < dataFieldList.size(); j++) {
						dataField = new DataField(workflowProcess);
						dataFieldSrc = (ces.workflow.core.define.zeus.DataField) dataFieldList
								.get(j);
						dataField.setId(dataFieldSrc.getId());
						dataField.setName(dataFieldSrc.getName());
						dataField.setDataType(dataFieldSrc.getDataType()
								.getBasicType().getType());
						dataField.setInitialValue(dataFieldSrc
								.getInitialValue());
						dataField.setDescription(dataFieldSrc.getDescription());
					}
				}

				// 活动设置
				activities = wapiWorkflowProcessSrc.getActivities();
				if (activities != null) {
					Activity activity = null;
					List ActivityList = activities.getActivityList();
					ces.workflow.core.define.zeus.Activity activitySrc = null;
					for (int j = 0; j < ActivityList.size(); j++) {
						// Every activity is owned by the current process. Scalar settings are
						// copied first, followed by deadline, limits, join/split, implementation
						// and extended attributes.
						activity = new Activity(workflowProcess);
						activitySrc = (ces.workflow.core.define.zeus.Activity) ActivityList
								.get(j);

						activity.setId(activitySrc.getId());
						activity.setName(activitySrc.getName());
						activity.setDescription(activitySrc.getDescription());

						// A Deadline is built only when the source has one. Its condition,
						// exception name and execution are copied as they are.
						if (activitySrc.getDeadline() != null) {
							Deadline deadline = new Deadline(activity);
							deadline.setDeadlineCondition(activitySrc
									.getDeadline().getDeadlineCondition());
							deadline.setExceptionName(activitySrc
									.getDeadline().getExceptionName());
							deadline.setExecution(activitySrc.getDeadline()
									.getExecution());
							activity.setDeadline(deadline);
						}

						activity.setType(activitySrc.getType());

						activity.setStartMode(activitySrc.getStartMode());
						activity.setFinishMode(activitySrc.getFinishMode());

						// 派发方式
						if (activitySrc.getDispatchType() != null)
							activity.setDispatchType(activitySrc
									.getDispatchType().getType());
						// Performer and optional performer ids are passed through in whatever form
						// the source holds them. No splitting or checking happens here.
						activity.setPerformerIds(activitySrc.getPerformer());
						activity.setOptionalPerformerIds(activitySrc
								.getOptionalPerformer());

						// 业务组
						activity.setBusiGroupName(activitySrc.getBusiGroupName());
						// 参与者选择方式
						activity.setPerformerChanageFlag(activitySrc
								.getPerformerChanageFlag());

						// 活动执行次序
						activity
								.setActivityOrder(activitySrc.getActivityOrder());

						// Limit unit and count are set together, and only when a Limit element
						// exists.
						if (activitySrc.getLimit() != null) {
							activity
									.setLimitUnit(activitySrc.getLimit()
											.getUnit());
							activity.setLimitCount(activitySrc.getLimit()
									.getCount());
						}
						// 设置转移时的JOIN、SPLIT信息
						if (activitySrc.getTransitionRestrictions() != null) {
							// Only the first transition restriction is used. An empty list makes
							// get(0) throw, and parse reports that as WFDefineException. The join
							// and the split are each optional.
							TransitionRestriction restriction = (TransitionRestriction) activitySrc
									.getTransitionRestrictions()
									.getTransitionRestrictionList().get(0);
							// Join and split types come from the same first restriction. If an
							// activity's join and split appear in separate restrictions, only the
							// first restriction's values are kept.
							if (restriction.getJoin() != null)
								activity.setJoinType(restriction.getJoin().getType());
							if (restriction.getSplit() != null)
								activity.setSplitType(restriction.getSplit().getType());

						}

						// A Condition is created for every activity, but it is attached as the
						// join condition only when transition restrictions exist. Its expression
						// is the join's condition text. When the first restriction has no join,
						// the expression stays unset and the empty condition is still attached.
						Condition condition = new Condition(activity);
						if (activitySrc.getTransitionRestrictions() != null) {
							TransitionRestriction restriction = (TransitionRestriction) activitySrc
									.getTransitionRestrictions()
									.getTransitionRestrictionList().get(0);
							if (restriction.getJoin() != null)
								condition.setExpress(restriction.getJoin().getCondition());
							activity.setJoinCondition(condition);
						}

						// 设置执行体相关属性
						List toolList = null;
						ces.workflow.core.define.zeus.Tool toolSrc = null;
						// The implementation kind is decided here. Inside an Implementation
						// element, a SubFlow sets SUBFLOW, and a non-empty tool list then
						// overwrites that with TOOL. For example, a subflow plus two tools ends as
						// TOOL, though the SubFlow object and both Tool objects are still created.
						// An Implementation with neither leaves the kind unset, and no
						// Implementation at all gives NO.
						if (activitySrc.getImplementation() != null) {
							SubFlow subFlowSrc = activitySrc
									.getImplementation().getSubFlow();
							// The subflow is owned by the activity. It copies the referenced id
							// and the execution value before collecting its actual parameters.
							if (subFlowSrc != null) {
								ces.workflow.wapi.define.SubFlow subflow = new ces.workflow.wapi.define.SubFlow(
										activity);
								subflow.setId(subFlowSrc.getId());
								subflow.setExecution(subFlowSrc.getExecution());
								ActualParameters actualParameters = subFlowSrc
										.getActualParameters();
								if (actualParameters != null) {
									List actualParameterList = actualParameters
											.getActualParameterList();

									// Actual parameters are cast to String and recorded as data
									// field ids in source order, so a non-String entry throws
									// ClassCastException.
									for (int k = 0; k < actualParameterList
											.size(); k++) {
										subflow
												.addDataFieldId((String) actualParameterList
														.get(k));
									}
								}
								activity
										.setImplementation(WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW
												.getValue());
							}
							// getToolList() is read whether or not a subflow was found, and its
							// size is used directly, so this path expects a non-null list.
							toolList = activitySrc.getImplementation()
									.getToolList();
							// An empty tool list creates no Tool objects and leaves the
							// implementation kind as set above, which is either SUBFLOW or unset.
							if (toolList.size() > 0) {
								for (int k = 0; k < toolList.size(); k++) {
									Tool tool = new Tool(activity);
									toolSrc = (ces.workflow.core.define.zeus.Tool) toolList
											.get(k);
									tool.setId(toolSrc.getId());
									tool.setType(toolSrc.getType());
									tool.setDescription(toolSrc
											.getDescription());
									// ActualParameters is optional; a tool without it gets no
									// data field ids.
									if (toolSrc.getActualParameters() != null) {
										List actualParameters = toolSrc
												.getActualParameters()
												.getActualParameterList();
										for (int l = 0; l < actualParameters.size(); l++) {
											tool.addDataFieldId((String) actualParameters.get(l));
										}
									}
									// 扩展属性
									extendedAttributes = toolSrc
											.getExtendedAttributes();
									if (extendedAttributes != null) {
										List extendedAttributeList = extendedAttributes
												.getExtendedAttributeList();
										for (int j1 = 0; j1 < extendedAttributeList
												.size(); j1++) {
											extendedAttribute = new ExtendedAttribute(
													tool);
											extendedAttributeSrc = (ces.workflow.core.define.zeus.ExtendedAttribute) extendedAttributeList
													.get(j1);
											extendedAttribute
													.setName(extendedAttributeSrc
															.getName());
											extendedAttribute
													.setValue(extendedAttributeSrc
															.getValue());
										}
									}
								}
								
								//设置activity实现方式
								activity
										.setImplementation(WFDefineConstant.ACTIVITY_IMPLEMENT_TOOL
												.getValue());
							}
							
						} else {
							// NO is chosen only when the source activity has no Implementation
							// element at all.
							activity
									.setImplementation(WFDefineConstant.ACTIVITY_IMPLEMENT_NO
											.getValue());
						}

						// 扩展属性
						extendedAttributes = activitySrc
								.getExtendedAttributes();
						// The attribute list is fetched again through activitySrc rather than
						// through the local variable just checked. Both come from the same getter.
						if (extendedAttributes != null) {
							List extendedAttributeList = activitySrc
									.getExtendedAttributes()
									.getExtendedAttributeList();

							for (int k = 0; k < extendedAttributeList.size(); k++) {
								extendedAttribute = new ExtendedAttribute(
										activity);
								extendedAttributeSrc = (ces.workflow.core.define.zeus.ExtendedAttribute) extendedAttributeList
										.get(k);
								extendedAttribute.setName(extendedAttributeSrc
										.getName());
								extendedAttribute
										.setValue(extendedAttributeSrc
												.getValue());
							}
						}

					}
				}

				// 转移定义
				transition = wapiWorkflowProcessSrc.getTransitions();
				// Transitions refer to activities only by the from and to ids copied below.
				// Nothing here checks that those ids exist in the process.
				if (transition != null) {
					Transition tran = null;
					List transitionList = transition.getTransitionList();
					for (int m = 0; m < transitionList.size(); m++) {
						tran = new Transition(workflowProcess);
						transitionSrc = (ces.workflow.core.define.zeus.Transition) transitionList
								.get(m);
						tran.setId(transitionSrc.getId());
						tran.setName(transitionSrc.getName());
						tran.setDescription(transitionSrc.getDescription());
						tran.setFrom(transitionSrc.getFrom());
						tran.setTo(transitionSrc.getTo());

						// Every transition receives a Condition, even without condition text in
						// the source. In that case the expression is whatever getCondition
						// returns.
						Condition condition = new Condition(tran);
						condition.setExpress(transitionSrc.getCondition());
						tran.setCondition(condition);

						// 扩展属性
						extendedAttributes = transitionSrc
								.getExtendedAttributes();
						if (extendedAttributes != null) {
							List extendedAttributeList = extendedAttributes
									.getExtendedAttributeList();
							for (int j = 0; j < extendedAttributeList.size(); j++) {
								extendedAttribute = new ExtendedAttribute(tran);
								extendedAttributeSrc = (ces.workflow.core.define.zeus.ExtendedAttribute) extendedAttributeList
										.get(j);
								extendedAttribute
										.setName(extendedAttributeSrc.getName());
								extendedAttribute
										.setValue(extendedAttributeSrc
												.getValue());
							}
						}
					}
				}

				// 工作流程扩展属性
				extendedAttributes = wapiWorkflowProcessSrc
						.getExtendedAttributes();
				// Process-level extended attributes are copied after activities and transitions,
				// with the process as owner.
				if (extendedAttributes != null) {
					List extendedAttributeList = extendedAttributes
							.getExtendedAttributeList();
					for (int n = 0; n < extendedAttributeList.size(); n++) {
						extendedAttribute = new ExtendedAttribute(workflowProcess);

						extendedAttributeSrc = (ces.workflow.core.define.zeus.ExtendedAttribute) extendedAttributeList
								.get(n);
						extendedAttribute.setName(extendedAttributeSrc
								.getName());
						extendedAttribute.setValue(extendedAttributeSrc
								.getValue());
					}
				}
			}
		}

		// 定义扩展属性
		ExtendedAttributes wapiExtendedAttributes = packSrc
				.getExtendedAttributes();
		// Package-level extended attributes are converted last and owned by pack itself. The local
		// variable named ExtendedAttribute shadows the type name only within this block.
		if (wapiExtendedAttributes != null) {
			List list1 = wapiExtendedAttributes.getExtendedAttributeList();
			ExtendedAttribute ExtendedAttribute = null;
			for (int n = 0; n < list1.size(); n++) {
				ExtendedAttribute = new ExtendedAttribute(pack);
				ces.workflow.core.define.zeus.ExtendedAttribute wapiExtendedAttribute = (ces.workflow.core.define.zeus.ExtendedAttribute) list1
						.get(n);
				ExtendedAttribute.setName(wapiExtendedAttribute.getName());
				ExtendedAttribute.setValue(wapiExtendedAttribute.getValue());

			}
		}

	}
}
