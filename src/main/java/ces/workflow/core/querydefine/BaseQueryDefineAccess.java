/*
 * Abstract base that adds nothing to the QueryDefineAccess contract.
 */
package ces.workflow.core.querydefine;

import ces.workflow.wapi.querydefine.QueryDefineAccess;

public abstract class BaseQueryDefineAccess implements QueryDefineAccess{
}
