/*
 * Common base for page.xml access implementations; declares nothing beyond the interface.
 */
package ces.workflow.core.page;

import ces.workflow.wapi.page.WFPageXmlAccess;

public abstract class AbstractPageXmlAccess implements WFPageXmlAccess {

}
