/*
 * Writes and reads process-relevant data held in a table chosen per call, keyed by process
 * instance id. insert and update build a DAO model bound to the table name, set one named field
 * and the process instance id, and pass it to the attribute DAO. getAttributeByProcessInstance
 * loads the instance's row and fetches its process definition through the engine and define
 * service. It then turns each column defined as relevant data into a WFAttribute, converting
 * numeric values to the declared type. Filter queries always fail.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.engine.runtime.WFAttribute;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WorkflowProcess;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AttributeInstanceAccess extends AbstractDAOAccessImpl {

    public void insert(long processInstanceId,WFAttribute wfa,String tablename) throws WFException {
        ces.workflow.core.dao.model.WFAttribute aiDAO =  new ces.workflow.core.dao.model.WFAttribute(tablename);
        // insert keeps the attribute name's case, whereas update lowercases it; neither checks the
        // DAO's returned count.
        aiDAO.set_fieldValue(wfa.getName(),wfa.getValue());
        aiDAO.setProcessInstanceId(processInstanceId);
        getDAO().create(aiDAO);
    }

    public void update(long processInstanceId,WFAttribute wfa,String tablename) throws WFException {
        ces.workflow.core.dao.model.WFAttribute aiDAO =  new ces.workflow.core.dao.model.WFAttribute(tablename);
        aiDAO.set_fieldValue(wfa.getName().toLowerCase(),wfa.getValue());
        aiDAO.setProcessInstanceId(processInstanceId);
        getDAO().update(aiDAO);
    }



    /**
     * 根据所用的appmark，获的该表实例中数据
     * @param appMark 相当于表名
     * @param processInstanceId 实例id
     * @return 返回相关数据集合
     * @throws WFException
     */
    public List getAttributeByProcessInstance(String appMark, long processInstanceId) throws WFException {
        ces.workflow.core.dao.model.WFAttribute aiDAO =
            WorkflowContext.getDataAccessFactory().getWFAttributeInstanceDAO().
            findByProcessInstance(processInstanceId, appMark);
        // The definition lookup happens before the empty-row check, so an unknown package or
        // process raises WFException even when there is no data row.
        ProcessInstance pi = WorkflowContext.getEngineInstance().getProcessInstance(processInstanceId);
        WorkflowProcess process = WorkflowContext.getDefineServiceInstance().
            getProcess(pi.getPackageId(), pi.getProcessId());
        if(process == null){
        	throw new WFException(pi.getPackageId()+" "+pi.getProcessId()+" not found!");
        }
        if (aiDAO == null) {
            return Collections.EMPTY_LIST;
        }

        // 组装相关数据
        List attList = new ArrayList();
        for (int i = 0; i < aiDAO.getFieldCount(); i++) {
            // The process instance id column is skipped under either spelling, ignoring case.
            if("processInstanceId".equalsIgnoreCase(aiDAO.getFieldName(i)))
            	continue;
            if("process_Instance_Id".equalsIgnoreCase(aiDAO.getFieldName(i)))
            	continue;
            WFAttribute wfa = new WFAttribute("", "");
            wfa.setName(aiDAO.getFieldName(i));
            // The field name is the lowercased column name minus as many leading characters as
            // RELEVANT_DATA_SUFFIX's value has; with a four-character value, column ABCDamount
            // maps to field amount.
            DataField dataDef = process.getDataField(aiDAO.getFieldName(i).toLowerCase().
                                                     substring(WFDefineConstant.RELEVANT_DATA_SUFFIX.
                getValue().length()));
            // 未定义为相关数据的字段跳过
            if(dataDef == null)
            	continue;
            // A null column value stays null whatever the declared type.
            if (aiDAO.get_fieldValue(wfa.getName()) == null) {
                wfa.setValue(null);
            } else if (WFDefineConstant.BASIC_TYPE_INTEGER.getValue().equals(dataDef.getDataType())) {
                // Integer fields: a BigDecimal is truncated by intValue (12.9 becomes 12), Integer
                // and Long pass through unchanged, and any other class raises WFException naming
                // the value and its class.
                Object fieldObj = aiDAO.get_fieldValue(wfa.getName());
                if (fieldObj instanceof BigDecimal) {
					wfa.setValue(new Integer(((BigDecimal) aiDAO
							.get_fieldValue(wfa.getName())).intValue()));
				} else if (fieldObj instanceof Integer) {
					wfa.setValue((Integer) fieldObj);
				} else if (fieldObj instanceof Long) {
					wfa.setValue((Long) fieldObj);
				} else {
					throw new WFException("无法处理的相关数据类型" + fieldObj + "类型为"
							+ fieldObj.getClass());
				}
            } else if (WFDefineConstant.BASIC_TYPE_FLOAT.getValue().equals(dataDef.getDataType())) {
                // Float fields: BigDecimal and Double are narrowed to Float by floatValue, Float
                // passes through, and other classes raise WFException.
                Object fieldObj = aiDAO.get_fieldValue(wfa.getName());
                if (fieldObj instanceof BigDecimal) {
					wfa.setValue(new Float(((BigDecimal) aiDAO
							.get_fieldValue(wfa.getName())).floatValue()));
				} else if (fieldObj instanceof Float) {
					wfa.setValue((java.lang.Float) fieldObj);
				} else if (fieldObj instanceof Double) {
					wfa.setValue(new Float(((java.lang.Double) fieldObj).floatValue()));
				} else {
					throw new WFException("无法处理的相关数据类型" + fieldObj + "类型为"
							+ fieldObj.getClass());
				}
            } else if (WFDefineConstant.BASIC_TYPE_DATETIME.getValue().equals(dataDef.getDataType())) {
                // Datetime, string, boolean and any other declared type all take the raw column
                // value without conversion.
                wfa.setValue(aiDAO.get_fieldValue(wfa.getName()));
            } else if (WFDefineConstant.BASIC_TYPE_STRING.getValue().equals(dataDef.getDataType())) {
                wfa.setValue(aiDAO.get_fieldValue(wfa.getName()));
            } else if (WFDefineConstant.BASIC_TYPE_BOOLEAN.getValue().equals(dataDef.getDataType())) {
                wfa.setValue(aiDAO.get_fieldValue(wfa.getName()));
            } else {
                wfa.setValue(aiDAO.get_fieldValue(wfa.getName()));
            }
            attList.add(wfa);
        }
        return attList;
    }

    BaseDAOInterface getDAO() {
         return WorkflowContext.getDataAccessFactory().getWFAttributeInstanceDAO();
    }

  public List query(WFFilter filter) throws WFDBException {

    // Always throws WFDBException, so attributes cannot be listed by filter through this access
    // object.
    throw new WFDBException("cannt query!");
  }
}
