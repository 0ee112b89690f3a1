/*
 * Converts an in-memory WFPackage workflow definition into a tree of zeus.Package objects and
 * marshals that tree as UTF-8 XML to a file, output stream or writer. Each write overload checks
 * its arguments, calls convert to rebuild the packSrc field from scratch, sets the output encoding
 * on the new tree and then marshals it, logging any failure and rethrowing it as
 * WFDefineException. Because packSrc is instance state shared by convert and every write overload,
 * convert must run before each marshal, and two writes running at once on one instance would
 * replace each other's tree. Convert walks the header, script, participants, applications,
 * processes and package attributes, copying only non-null values.
 */
package ces.workflow.core.define;

import ces.workflow.core.define.zeus.Activities;
import ces.workflow.core.define.zeus.ActivitiesImpl;
import ces.workflow.core.define.zeus.ActivityImpl;
import ces.workflow.core.define.zeus.ActualParameters;
import ces.workflow.core.define.zeus.ActualParametersImpl;
import ces.workflow.core.define.zeus.ApplicationImpl;
import ces.workflow.core.define.zeus.Applications;
import ces.workflow.core.define.zeus.ApplicationsImpl;
import ces.workflow.core.define.zeus.BasicType;
import ces.workflow.core.define.zeus.BasicTypeImpl;
import ces.workflow.core.define.zeus.DataFieldImpl;
import ces.workflow.core.define.zeus.DataFields;
import ces.workflow.core.define.zeus.DataFieldsImpl;
import ces.workflow.core.define.zeus.DataType;
import ces.workflow.core.define.zeus.DataTypeImpl;
import ces.workflow.core.define.zeus.Deadline;
import ces.workflow.core.define.zeus.DeadlineImpl;
import ces.workflow.core.define.zeus.DispatchType;
import ces.workflow.core.define.zeus.DispatchTypeImpl;
import ces.workflow.core.define.zeus.ExtendedAttributeImpl;
import ces.workflow.core.define.zeus.ExtendedAttributes;
import ces.workflow.core.define.zeus.ExtendedAttributesImpl;
import ces.workflow.core.define.zeus.FormalParameterImpl;
import ces.workflow.core.define.zeus.FormalParameters;
import ces.workflow.core.define.zeus.FormalParametersImpl;
import ces.workflow.core.define.zeus.Implementation;
import ces.workflow.core.define.zeus.ImplementationImpl;
import ces.workflow.core.define.zeus.Join;
import ces.workflow.core.define.zeus.JoinImpl;
import ces.workflow.core.define.zeus.Limit;
import ces.workflow.core.define.zeus.LimitImpl;
import ces.workflow.core.define.zeus.PackageHeader;
import ces.workflow.core.define.zeus.PackageHeaderImpl;
import ces.workflow.core.define.zeus.PackageImpl;
import ces.workflow.core.define.zeus.Participant;
import ces.workflow.core.define.zeus.ParticipantImpl;
import ces.workflow.core.define.zeus.ParticipantType;
import ces.workflow.core.define.zeus.ParticipantTypeImpl;
import ces.workflow.core.define.zeus.Participants;
import ces.workflow.core.define.zeus.ParticipantsImpl;
import ces.workflow.core.define.zeus.Script;
import ces.workflow.core.define.zeus.ScriptImpl;
import ces.workflow.core.define.zeus.Split;
import ces.workflow.core.define.zeus.SplitImpl;
import ces.workflow.core.define.zeus.SubFlow;
import ces.workflow.core.define.zeus.SubFlowImpl;
import ces.workflow.core.define.zeus.Tool;
import ces.workflow.core.define.zeus.ToolImpl;
import ces.workflow.core.define.zeus.TransitionImpl;
import ces.workflow.core.define.zeus.TransitionRestriction;
import ces.workflow.core.define.zeus.TransitionRestrictionImpl;
import ces.workflow.core.define.zeus.TransitionRestrictions;
import ces.workflow.core.define.zeus.TransitionRestrictionsImpl;
import ces.workflow.core.define.zeus.Transitions;
import ces.workflow.core.define.zeus.TransitionsImpl;
import ces.workflow.core.define.zeus.WorkflowProcessImpl;
import ces.workflow.core.define.zeus.WorkflowProcesses;
import ces.workflow.core.define.zeus.WorkflowProcessesImpl;
import ces.workflow.util.Globals;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.Application;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.DefineXmlWriter;
import ces.workflow.wapi.define.ExtendedAttribute;
import ces.workflow.wapi.define.FormalParameter;
import ces.workflow.wapi.define.Transition;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;

import java.io.File;
import java.io.OutputStream;
import java.io.Writer;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writer for workflow definition packages; an instance keeps only the most recently converted tree
 * in packSrc, so it can be reused for several packages as long as calls do not overlap.
 */
public class DefineXmlWriterImpl implements DefineXmlWriter{
	/** Log object for this class. */
	private final Log log = LogFactory.getLog(getClass());
	/** the root element of the design document */
	private ces.workflow.core.define.zeus.Package packSrc;
	/**
	 * Round-trips a definition: parses an XML file into a WFPackage and writes it back through the
	 * File overload, printing any exception instead of rethrowing it.
	 */
	public static void main(String[] args){
		DefineXmlParserImpl defineXmlparserImpl = new DefineXmlParserImpl();
		
		try {
			String path = "E:/JavaSrc/coflow2/test_sf1.xml";
			// The parser turns the XML on disk into the WFPackage model that convert later walks.
			WFPackage wfpackage = defineXmlparserImpl.parse(path);
			DefineXmlWriterImpl defineXmlWriterImpl = new DefineXmlWriterImpl();
			// The File overload returns without writing when the target does not exist, so the
			// output file has to be present before this runs.
			defineXmlWriterImpl.write(wfpackage, new File("E:/JavaSrc/coflow2/config/test_sf.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * A null package or null path ends the call quietly with no exception; otherwise the path is
	 * wrapped in a File, so the same existence rule as the File overload applies.
	 */
	@Override
	public void write(WFPackage pack, String path) throws WFDefineException {
		if(pack==null)
			return;
		if(path==null)
			return;
		write(pack, new File(path));
	}

	/**
	 * Writes into an existing file only; a null package, a null file or a file that is not on disk
	 * all return without output or exception, and nothing is created.
	 */
	@Override
	public void write(WFPackage pack, File file) throws WFDefineException {
		if(pack==null)
			return;
		if(file==null)
			return;
		if(!file.exists())
			return;
		// Convert sits inside the try so that runtime failures while building the tree, such as a
		// null list from a getter, are logged and reported as WFDefineException together with
		// marshalling errors.
		try {
			convert(pack);
			// The encoding must be set after convert, because convert replaces packSrc with a
			// fresh PackageImpl and any setting made on the previous tree would be lost.
			packSrc.setOutputEncoding("utf-8");
			packSrc.marshal(file);
		} catch (Exception e) {
			log.error("保存出错：",e);
			throw new WFDefineException("保存出错：",e);
		}
	}

	/**
	 * Same sequence as the File overload but with no existence check, since a stream has no such
	 * notion; a null package or stream returns quietly.
	 */
	@Override
	public void write(WFPackage pack, OutputStream outputStream)
			throws WFDefineException {
		if(pack==null)
			return;
		if(outputStream==null)
			return;
		try {
			convert(pack);
			packSrc.setOutputEncoding("utf-8");
			packSrc.marshal(outputStream);
		} catch (Exception e) {
			log.error("保存出错：",e);
			throw new WFDefineException("保存出错：",e);
		}

	}

	/**
	 * Marshals to a character writer; null package or writer returns quietly, and the tree is
	 * still given the utf-8 output encoding before marshalling.
	 */
	@Override
	public void write(WFPackage pack, Writer writer) throws WFDefineException {
		if(pack==null)
			return;
		if(writer==null)
			return;
		try {
			convert(pack);
			packSrc.setOutputEncoding("utf-8");
			packSrc.marshal(writer);
		} catch (Exception e) {
			log.error("保存出错：",e);
			throw new WFDefineException("保存出错：",e);
		}
	}
	/**
	 * @param defineXmlFile
	 * @throws WFDefineException
	 */
	@Override
	public void write(WFPackage pack, DefineXmlFile defineXmlFile) throws WFDefineException {
		// Only a null DefineXmlFile is checked here; a null package reaches convert, whose first
		// getter call then fails, and because convert runs outside the try below that failure
		// propagates as a plain runtime exception rather than a WFDefineException.
		if(defineXmlFile==null)
			return;
		// The target path is the CES home directory joined with the file's name by a slash; for
		// example a home of /opt/ces and a file name of flows/a.xml give /opt/ces/flows/a.xml. A
		// missing file again makes the call return without writing.
		File file = new File(Globals.getCesHome()+"/"+defineXmlFile.getFileName());
		if(!file.exists())
			return;
		convert(pack);
		try {
			packSrc.setOutputEncoding("utf-8");
			packSrc.marshal(file);
		} catch (Exception e) {
			log.error("保存出错：",e);
			throw new WFDefineException("保存出错：",e);
		}
	}
	/**
	 * 把WFPackage转换为zeus.Package对象
	 * @param pack
	 */
	public void convert(WFPackage pack){
		// Builds a brand-new root on every call, discarding the previous tree. The package must be
		// non-null, and every list getter used below must return a non-null list, because size()
		// is called on each one directly.
		packSrc = new PackageImpl();
		if(pack.getId()!=null)
			packSrc.setId(pack.getId());
		if(pack.getName()!=null)
			packSrc.setName(pack.getName());
		// The header element is always created and attached; header fields whose source value is
		// null are simply left unset.
		PackageHeader packageHeader = new PackageHeaderImpl();
		if(pack.getAuthor()!=null)
			packageHeader.setAuthor(pack.getAuthor());
		if(pack.getCreated()!=null)
			packageHeader.setCreated(pack.getCreated());
		if(pack.getDescription()!=null)
			packageHeader.setDescription(pack.getDescription());
		if(pack.getVendor()!=null)
			packageHeader.setVendor(pack.getVendor());
		packSrc.setPackageHeader(packageHeader);
		
		// A Script element is attached even when the package has no script type, in which case it
		// carries no type.
		Script script = new ScriptImpl();
		if(pack.getScriptType()!=null)
			script.setType(pack.getScriptType());
		packSrc.setScript(script);
		
		// Each participant gets its own ParticipantType and ExtendedAttributes objects, so both
		// are emitted even when the type is null or the attribute list is empty.
		List participants = pack.getParticipants();
		Participants participantsSrc = new ParticipantsImpl();
		for(int i=0;i<participants.size();i++){
			Participant participantSrc = new ParticipantImpl();
			ces.workflow.wapi.define.Participant participant = (ces.workflow.wapi.define.Participant)participants.get(i);
			if(participant.getId()!=null)
				participantSrc.setId(participant.getId());
			if(participant.getName()!=null)
				participantSrc.setName(participant.getName());
			if(participant.getDescription()!=null)
				participantSrc.setDescription(participant.getDescription());
			ParticipantType participantTypeSrc = new ParticipantTypeImpl();
			if(participant.getType()!=null)
				participantTypeSrc.setType(participant.getType());
			participantSrc.setParticipantType(participantTypeSrc);
			List extendedAttributeList = participant.getExtendedAttributes();
			ExtendedAttributes extendedAttributesSrc = new ExtendedAttributesImpl();
			// Name and value are copied independently; an attribute whose name and value are both
			// null is still added as an empty entry, so the entry count always matches the source
			// list.
			for(int j=0;j<extendedAttributeList.size();j++)
			{
				ExtendedAttribute extendedAttribute = (ExtendedAttribute)extendedAttributeList.get(j);
				ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = new ExtendedAttributeImpl();
				if(extendedAttribute.getName()!=null)
					extendedAttributeSrc.setName(extendedAttribute.getName());
				if(extendedAttribute.getValue()!=null)
					extendedAttributeSrc.setValue(extendedAttribute.getValue());
				extendedAttributesSrc.addExtendedAttribute(extendedAttributeSrc);
			}
			participantSrc.setExtendedAttributes(extendedAttributesSrc);
			participantsSrc.addParticipant(participantSrc);
		}
		packSrc.setParticipants(participantsSrc);
		
		// Applications are converted in list order, each with its own extended attributes and
		// formal parameters containers.
		List applications = pack.getApplications();
		Applications applicationsSrc = new ApplicationsImpl();
		for(int i=0;i<applications.size();i++){
			Application application = (Application)applications.get(i);
			ces.workflow.core.define.zeus.Application applicationSrc = new ApplicationImpl();
			if(application.getId()!=null)
				applicationSrc.setId(application.getId());
			if(application.getName()!=null)
				applicationSrc.setName(application.getName());
			if(application.getDescription()!=null)
				applicationSrc.setDescription(application.getDescription());
			if(application.getResource()!=null)
				applicationSrc.setResource(application.getResource());
			List extendedAttributeList = application.getExtendedAttributes();
			ExtendedAttributes extendedAttributesSrc = new ExtendedAttributesImpl();
			for(int j=0;j<extendedAttributeList.size();j++)
			{
				ExtendedAttribute extendedAttribute = (ExtendedAttribute)extendedAttributeList.get(j);
				ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = new ExtendedAttributeImpl();
				if(extendedAttribute.getName()!=null)
					extendedAttributeSrc.setName(extendedAttribute.getName());
				if(extendedAttribute.getValue()!=null)
					extendedAttributeSrc.setValue(extendedAttribute.getValue());
				extendedAttributesSrc.addExtendedAttribute(extendedAttributeSrc);
			}
			applicationSrc.setExtendedAttributes(extendedAttributesSrc);
			// Formal parameters of an application go through the same copying as process
			// parameters further down: id, description, index and mode when non-null, then the
			// type string.
			List formalParameterList = application.getFormalParameters();
			FormalParameters formalParametersSrc = new FormalParametersImpl();
			for(int k=0;k<formalParameterList.size();k++)
			{
				FormalParameter formalParameter = (FormalParameter)formalParameterList.get(k);
				ces.workflow.core.define.zeus.FormalParameter formalParameterSrc = new FormalParameterImpl();
				if(formalParameter.getId()!=null)
					formalParameterSrc.setId(formalParameter.getId());
				if(formalParameter.getDescription()!=null)
					formalParameterSrc.setDescription(formalParameter.getDescription());
				if(formalParameter.getIndex()!=null)
					formalParameterSrc.setIndex(formalParameter.getIndex());
				if(formalParameter.getMode()!=null)
					formalParameterSrc.setMode(formalParameter.getMode());
				// The parameter's data type string is stored as the type of a BasicType nested
				// inside a DataType, which is always attached even when the source type is null.
				DataType dataTypeSrc = new DataTypeImpl();
				BasicType basicTypeSrc = new BasicTypeImpl();
				if(formalParameter.getDataType()!=null)
					basicTypeSrc.setType(formalParameter.getDataType());
				dataTypeSrc.setBasicType(basicTypeSrc);
				formalParameterSrc.setDataType(dataTypeSrc);
				formalParametersSrc.addFormalParameter(formalParameterSrc);
			}
			applicationSrc.setFormalParameters(formalParametersSrc);
			applicationsSrc.addApplication(applicationSrc);
		}
		packSrc.setApplications(applicationsSrc);
		
		// Each process is rebuilt in order: formal parameters, data fields, activities,
		// transitions and then its own extended attributes.
		List workflowProcesses = pack.getWorkflowProcesses();
		WorkflowProcesses workflowProcessesSrc = new WorkflowProcessesImpl();
		for(int i=0;i<workflowProcesses.size();i++){
			WorkflowProcess workflowProcess = (WorkflowProcess)workflowProcesses.get(i);
			ces.workflow.core.define.zeus.WorkflowProcess workflowProcessSrc = new WorkflowProcessImpl();
			if(workflowProcess.getId()!=null)
				workflowProcessSrc.setId(workflowProcess.getId());
			if(workflowProcess.getName()!=null)
				workflowProcessSrc.setName(workflowProcess.getName());
			if(workflowProcess.getDescription()!=null)
				workflowProcessSrc.setDescription(workflowProcess.getDescription());
			List formalParameters = workflowProcess.getFormalParameters();
			FormalParameters formalParametersSrc = new FormalParametersImpl();
			for(int j=0;j<formalParameters.size();j++){
				FormalParameter formalParameter = (FormalParameter)formalParameters.get(j);
				ces.workflow.core.define.zeus.FormalParameter formalParameterSrc = new FormalParameterImpl();
				if(formalParameter.getId()!=null)
					formalParameterSrc.setId(formalParameter.getId());
				if(formalParameter.getDescription()!=null)
					formalParameterSrc.setDescription(formalParameter.getDescription());
				if(formalParameter.getIndex()!=null)
					formalParameterSrc.setIndex(formalParameter.getIndex());
				if(formalParameter.getMode()!=null)
					formalParameterSrc.setMode(formalParameter.getMode());
				DataType dataTypeSrc = new DataTypeImpl();
				BasicType basicTypeSrc = new BasicTypeImpl();
				if(formalParameter.getDataType()!=null)
					basicTypeSrc.setType(formalParameter.getDataType());
				dataTypeSrc.setBasicType(basicTypeSrc);
				formalParameterSrc.setDataType(dataTypeSrc);
				formalParametersSrc.addFormalParameter(formalParameterSrc);
			}
			workflowProcessSrc.setFormalParameters(formalParametersSrc);
			// Data fields use the same DataType/BasicType wrapping as formal parameters, plus name
			// and initial value when present.
			List dataFields = workflowProcess.getDataFields();
			DataFields dataFieldsSrc = new DataFieldsImpl();
			for(int k=0;k<dataFields.size();k++){
				DataField dataField = (DataField)dataFields.get(k);
				ces.workflow.core.define.zeus.DataField dataFieldSrc = new DataFieldImpl();
				dataFieldsSrc.addDataField(dataFieldSrc);
				DataType dataTypeSrc = new DataTypeImpl();
				BasicType basicTypeSrc = new BasicTypeImpl();
				if(dataField.getDataType()!=null)
					basicTypeSrc.setType(dataField.getDataType());
				dataTypeSrc.setBasicType(basicTypeSrc);
				dataFieldSrc.setDataType(dataTypeSrc);
				
				if(dataField.getId()!=null)
					dataFieldSrc.setId(dataField.getId());
				if(dataField.getName()!=null)
					dataFieldSrc.setName(dataField.getName());
				if(dataField.getInitialValue()!=null){
					dataFieldSrc.setInitialValue(dataField.getInitialValue());
				}
				if(dataField.getDescription()!=null)
					dataFieldSrc.setDescription(dataField.getDescription());
			}
			workflowProcessSrc.setDataFields(dataFieldsSrc);
			
			// Every activity in the process becomes one zeus Activity, with its scalar attributes
			// copied first and its nested elements built afterwards.
			List activities = workflowProcess.getActivities();
			Activities activitiesSrc = new ActivitiesImpl();
			for(int m=0;m<activities.size();m++){
				Activity activity = (Activity)activities.get(m);
				ces.workflow.core.define.zeus.Activity activitySrc = new ActivityImpl();
				if(activity.getId()!=null)
					activitySrc.setId(activity.getId());
				if(activity.getName()!=null)
					activitySrc.setName(activity.getName());
				if(activity.getDescription()!=null)
					activitySrc.setDescription(activity.getDescription());
				if(activity.getType()!=null)
					activitySrc.setType(activity.getType());
				// Performer and optional performer ids are passed through as the values returned
				// by the getters, without any splitting or joining here.
				if(activity.getPerformerIds()!=null)
					activitySrc.setPerformer(activity.getPerformerIds());
				if(activity.getOptionalPerformerIds()!=null)
					activitySrc.setOptionalPerformer(activity.getOptionalPerformerIds());
				if(activity.getPerformerChanageFlag()!=null)
					activitySrc.setPerformerChanageFlag(activity.getPerformerChanageFlag());
				if(activity.getBusiGroupName()!=null)
					activitySrc.setBusiGroupName(activity.getBusiGroupName());
				// The order value is turned into text by concatenating with an empty string; an
				// order of 3 becomes "3".
				if(activity.getActivityOrder()!=null)
					activitySrc.setActivityOrder(activity.getActivityOrder()+"");
				if(activity.getStartMode()!=null)
					activitySrc.setStartMode(activity.getStartMode());
				if(activity.getFinishMode()!=null)
					activitySrc.setFinishMode(activity.getFinishMode());
				// A Limit element is written only when both count and unit are present; a count of
				// 2 with a null unit, for example, produces no Limit at all.
				if((activity.getLimitCount()!=null)&&(activity.getLimitUnit()!=null))
				{
					Limit limitSrc = new LimitImpl();
					limitSrc.setCount(activity.getLimitCount());
					limitSrc.setUnit(activity.getLimitUnit());
					activitySrc.setLimit(limitSrc);
				}
				// A DispatchType element is always attached, with its type set only when the
				// activity has one.
				DispatchType dispatchTypeSrc = new DispatchTypeImpl();
				if(activity.getDispatchType()!=null)
					dispatchTypeSrc.setType(activity.getDispatchType());
				activitySrc.setDispatchType(dispatchTypeSrc);
				// Implementation details are written only when the activity names an
				// implementation kind; the kind string selects which of the branches below
				// contribute.
				if(activity.getImplementation() != null) {
					Implementation implementationSrc = new ImplementationImpl();
					// The constant is on the left of equals, and the subflow branch only fills in
					// data when the activity actually has a SubFlow object.
					if(WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(activity.getImplementation())){
						SubFlow subFlowSrc = new SubFlowImpl();
						ces.workflow.wapi.define.SubFlow subFlow = (ces.workflow.wapi.define.SubFlow)activity.getSubFlow();
						// With a null SubFlow the implementation is still attached but contains no
						// subflow element.
						if(subFlow!=null)
						{
							if(subFlow.getId()!=null)
								subFlowSrc.setId(subFlow.getId());
							if(subFlow.getExecution()!=null)
								subFlowSrc.setExecution(subFlow.getExecution());
							// Subflow actual parameters are the ids of the subflow's data fields,
							// in list order; fields with a null id are skipped, so the parameter
							// count can be smaller than the field count.
							List actualParams = subFlow.getDataFields();
							ActualParameters actualParametersSrc = new ActualParametersImpl();
							for(int mi=0;mi<actualParams.size();mi++){
								DataField dataField = (DataField)actualParams.get(mi);
								if(dataField.getId()!=null)
									actualParametersSrc.addActualParameter(dataField.getId());
							}
							subFlowSrc.setActualParameters(actualParametersSrc);
							implementationSrc.setSubFlow(subFlowSrc);
						}
						
					}
					// The tool branch runs when the kind is the tool constant or when the activity
					// has at least one tool, so tools are also written for an activity whose kind
					// is subflow or no-implementation if its tool list is non-empty.
					if(WFDefineConstant.ACTIVITY_IMPLEMENT_TOOL.getValue().equals(activity.getImplementation())||
							(activity.getTools()!=null&&activity.getTools().size()>0)){
						Tool toolSrc = null;
						List tools = activity.getTools();
						// Each tool gets a fresh ToolImpl with its own actual parameters and
						// extended attributes, then is appended to the shared implementation in
						// list order.
						for(int mj=0;mj<tools.size();mj++){
							toolSrc = new ToolImpl();
							ces.workflow.wapi.define.Tool tool = (ces.workflow.wapi.define.Tool)tools.get(mj);
							if(tool.getId()!=null)
								toolSrc.setId(tool.getId());	
							if(tool.getType()!=null)
								toolSrc.setType(tool.getType());	
							if(tool.getDescription()!=null)
								toolSrc.setDescription(tool.getDescription());	
							ActualParameters actualParametersSrc = new ActualParametersImpl();
							List toolDatafields = tool.getDataFields();
							// Like subflow parameters, tool actual parameters are data field ids,
							// and fields without an id are dropped.
							for(int mji = 0;mji<toolDatafields.size();mji++)
							{
								DataField dataField = (DataField)toolDatafields.get(mji);
								if(dataField.getId()!=null)
									actualParametersSrc.addActualParameter(dataField.getId());
							}
							toolSrc.setActualParameters(actualParametersSrc);
							ExtendedAttributes extendedAttributesSrc = new ExtendedAttributesImpl();
							List toolExtendedAttributes = tool.getExtendedAttributes();
							for(int mjj = 0;mjj<toolExtendedAttributes.size();mjj++){
								ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = new ExtendedAttributeImpl();
								ExtendedAttribute extendedAttribute = (ExtendedAttribute)toolExtendedAttributes.get(mjj);
								if(extendedAttribute.getName()!=null)
									extendedAttributeSrc.setName(extendedAttribute.getName());
								if(extendedAttribute.getValue()!=null)
									extendedAttributeSrc.setValue(extendedAttribute.getValue());	
								extendedAttributesSrc.addExtendedAttribute(extendedAttributeSrc);
							}
							toolSrc.setExtendedAttributes(extendedAttributesSrc);
							implementationSrc.addTool(toolSrc);
						}						
					}
					// The no-implementation kind is marked by setting the No element to an empty
					// string.
					if(WFDefineConstant.ACTIVITY_IMPLEMENT_NO.getValue().equals(activity.getImplementation()))
						implementationSrc.setNo("");
					if(implementationSrc!=null)
						activitySrc.setImplementation(implementationSrc);
				}				
				List performers = activity.getPerformers();
				String performer = "";
				for(int mk=0;mk<performers.size();mk++){
					performer+=performers.get(mk)+",";
				}
				// A Deadline element is attached only when the activity has a deadline. Its
				// condition is wrapped in CDATA markers by string concatenation: a condition of
				// x>1 becomes <![CDATA[x>1]]>.
				Deadline deallineSrc = new DeadlineImpl();
				ces.workflow.wapi.define.Deadline dealline = (ces.workflow.wapi.define.Deadline)activity.getDeadline();
				if(dealline!=null){
					if(dealline.getDeadlineCondition()!=null)
						deallineSrc.setDeadlineCondition("<![CDATA["+dealline.getDeadlineCondition()+"]]>");
					if(dealline.getExceptionName()!=null)
						deallineSrc.setExceptionName(dealline.getExceptionName());
					if(dealline.getExecution()!=null)
						deallineSrc.setExecution(dealline.getExecution());
					activitySrc.setDeadline(deallineSrc);
				}
				
				// Each activity gets exactly one TransitionRestriction holding one Join and one
				// Split, even when neither a join type nor a split type is set.
				TransitionRestrictions transitionRestrictionsSrc = new TransitionRestrictionsImpl();
				TransitionRestriction transitionRestrictionSrc = new TransitionRestrictionImpl();
				Join joinSrc = new JoinImpl();
				if(activity.getJoinType()!=null)
					joinSrc.setType(activity.getJoinType());
				// The join condition is written only when both the condition object and its
				// expression exist, and is wrapped in CDATA markers the same way as the deadline
				// condition.
				if((activity.getJoinCondition()!=null)&&(activity.getJoinCondition().getExpress()!=null))
					joinSrc.setCondition("<![CDATA["+ activity.getJoinCondition().getExpress()+"]]>");
				transitionRestrictionSrc.setJoin(joinSrc);
				Split splitSrc = new SplitImpl();
				if(activity.getSplitType()!=null)
					splitSrc.setType(activity.getSplitType());
				transitionRestrictionSrc.setSplit(splitSrc);
				transitionRestrictionsSrc.addTransitionRestriction(transitionRestrictionSrc);
				activitySrc.setTransitionRestrictions(transitionRestrictionsSrc);
				
				// Activity extended attributes are copied last, after all nested elements, with
				// the same null handling as the other attribute loops.
				List extendedAttributes = activity.getExtendedAttributes();
				ExtendedAttributes extendedAttributesSrc = new ExtendedAttributesImpl();
				for(int mm=0;mm<extendedAttributes.size();mm++){
					ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = new ExtendedAttributeImpl();
					ExtendedAttribute extendedAttribute = (ExtendedAttribute)extendedAttributes.get(mm);
					if(extendedAttribute.getName()!=null)
						extendedAttributeSrc.setName(extendedAttribute.getName());
					if(extendedAttribute.getValue()!=null)
						extendedAttributeSrc.setValue(extendedAttribute.getValue());
					extendedAttributesSrc.addExtendedAttribute(extendedAttributeSrc);
				}
				activitySrc.setExtendedAttributes(extendedAttributesSrc);
				activitiesSrc.addActivity(activitySrc);
			}
			workflowProcessSrc.setActivities(activitiesSrc);
			
			// Transitions are copied after activities; from and to are written as the ids returned
			// by the source transition, without being looked up against the converted activities.
			Transitions transitionsSrc = new TransitionsImpl();
			List transitions = workflowProcess.getTransitions();
			for(int n=0;n<transitions.size();n++){
				Transition transition = (Transition)transitions.get(n);
				ces.workflow.core.define.zeus.Transition transitionSrc = new TransitionImpl();
				if(transition.getId()!=null)
					transitionSrc.setId(transition.getId());
				if(transition.getName()!=null)
					transitionSrc.setName(transition.getName());
				if(transition.getDescription()!=null)
					transitionSrc.setDescription(transition.getDescription());
				if(transition.getFrom()!=null)
					transitionSrc.setFrom(transition.getFrom());
				if(transition.getTo()!=null)
					transitionSrc.setTo(transition.getTo());
				// A condition is written only when both the condition object and its expression
				// are present, wrapped in CDATA markers like the join and deadline conditions.
				if((transition.getCondition()!=null)&&
						(transition.getCondition().getExpress()!=null)&&
						(transition.getCondition().getExpress()!=null))
					transitionSrc.setCondition("<![CDATA["+transition.getCondition().getExpress()+"]]>");
				List extendedAttributes = transition.getExtendedAttributes();
				ExtendedAttributes extendedAttributesSrc = new ExtendedAttributesImpl();
				for(int ni=0;ni<extendedAttributes.size();ni++){
					ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = new ExtendedAttributeImpl();
					ExtendedAttribute extendedAttribute = (ExtendedAttribute)extendedAttributes.get(ni);
					if(extendedAttribute.getName()!=null)
						extendedAttributeSrc.setName(extendedAttribute.getName());
					if(extendedAttribute.getValue()!=null)
						extendedAttributeSrc.setValue(extendedAttribute.getValue());
					extendedAttributesSrc.addExtendedAttribute(extendedAttributeSrc);
				}
				transitionSrc.setExtendedAttributes(extendedAttributesSrc);
				transitionsSrc.addTransition(transitionSrc);
			}
			workflowProcessSrc.setTransitions(transitionsSrc);
			
			// The process's own extended attributes are attached after its transitions and before
			// the process is added to the processes container.
			List extendedAttributes = workflowProcess.getExtendedAttributes();
			ExtendedAttributes extendedAttributesSrc = new ExtendedAttributesImpl();
			for(int l=0;l<extendedAttributes.size();l++){
				ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = new ExtendedAttributeImpl();
				ExtendedAttribute extendedAttribute = (ExtendedAttribute)extendedAttributes.get(l);
				if(extendedAttribute.getName()!=null)
					extendedAttributeSrc.setName(extendedAttribute.getName());
				if(extendedAttribute.getValue()!=null)
					extendedAttributeSrc.setValue(extendedAttribute.getValue());
				extendedAttributesSrc.addExtendedAttribute(extendedAttributeSrc);
			}
			workflowProcessSrc.setExtendedAttributes(extendedAttributesSrc);
			workflowProcessesSrc.addWorkflowProcess(workflowProcessSrc);
		}
		packSrc.setWorkflowProcesses(workflowProcessesSrc);
		
		// Package-level extended attributes are converted last, after all processes, and attached
		// to the root with the same name and value null handling as every other attribute list.
		List extendedAttributes = pack.getExtendedAttributes();
		ExtendedAttributes extendedAttributesSrc = new ExtendedAttributesImpl();
		for(int i=0;i<extendedAttributes.size();i++){
			ces.workflow.core.define.zeus.ExtendedAttribute extendedAttributeSrc = new ExtendedAttributeImpl();
			ExtendedAttribute extendedAttribute = (ExtendedAttribute)extendedAttributes.get(i);
			if(extendedAttribute.getName()!=null)
				extendedAttributeSrc.setName(extendedAttribute.getName());
			if(extendedAttribute.getValue()!=null)
				extendedAttributeSrc.setValue(extendedAttribute.getValue());
			extendedAttributesSrc.addExtendedAttribute(extendedAttributeSrc);
		}
		packSrc.setExtendedAttributes(extendedAttributesSrc);
	}

}
