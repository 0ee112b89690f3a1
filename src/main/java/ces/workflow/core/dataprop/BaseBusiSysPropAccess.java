package ces.workflow.core.dataprop;

import ces.workflow.wapi.dataprop.BusiSysPropAccess;

/**
 * 业务系统属性访问接口
 *
 */
public abstract class BaseBusiSysPropAccess implements BusiSysPropAccess {
	
	
}
