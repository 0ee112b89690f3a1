/*
 * Looks up a role's resources through the workflow facade with a fixed id, discarding the result
 * and only printing any exception.
 */
package ces.workflow.menu.bo;

import ces.sdk.system.facade.WFFacade;
import ces.sdk.system.factory.SystemFacadeFactory;

public class ManagerMenuBo {

	public void test(){
		SystemFacadeFactory systemFacadeFactory = SystemFacadeFactory.newInstance();
		WFFacade systemFacade = systemFacadeFactory.createWFFacade();
		String parentId="";

		try {
			systemFacade.getResourcesOfRole(parentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
