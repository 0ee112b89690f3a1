package ces.workflow.core.dataprop;

import ces.workflow.wapi.dataprop.DataPropAccess;

/**
 * 数据属性访问接口
 *
 */
public abstract class BaseDataPropAccess implements DataPropAccess {
	
	
}
