package ces.workflow.wapi.dataprop;

import java.util.Iterator;
import java.util.List;

/**
 * Access to the business-system properties (BusiSysProp).
 */
public interface BusiSysPropAccess {

	Iterator getBusiSysPropIterator() throws BusiSysPropException;

	List getBusiSysProps() throws BusiSysPropException;

	/** Adds the property and saves. */
	void addBusiSysProp(BusiSysProp busiSysProp) throws BusiSysPropException;

	/** Replaces the property of the same name and saves. */
	void updateBusiSysProp(BusiSysProp busiSysProp) throws BusiSysPropException;

	/** Removes the named property and saves. */
	void deleteBusiSysProp(String propName) throws BusiSysPropException;
}
