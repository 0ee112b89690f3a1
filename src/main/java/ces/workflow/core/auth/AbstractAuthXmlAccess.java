/*
 * Base type for WfAuthXmlAccess implementations; it adds no members.
 */
package ces.workflow.core.auth;

import ces.workflow.wapi.auth.WfAuthXmlAccess;

public abstract class AbstractAuthXmlAccess implements WfAuthXmlAccess {

}
