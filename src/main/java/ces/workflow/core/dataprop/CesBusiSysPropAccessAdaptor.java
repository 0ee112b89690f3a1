/*
 * Passes business-system property calls through to the shared BusiSysPropManager instance, which
 * each method fetches with getInstance. Every add, update and delete is saved to the configuration
 * file at once. An IOException is logged and rethrown as BusiSysPropException. Reads go to the
 * in-memory map and never touch the file.
 */
package ces.workflow.core.dataprop;

import ces.workflow.wapi.dataprop.BusiSysProp;
import ces.workflow.wapi.dataprop.BusiSysPropException;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CesBusiSysPropAccessAdaptor extends BaseBusiSysPropAccess {
    protected Log log = LogFactory.getLog(CesBusiSysPropAccessAdaptor.class);
	public Iterator getBusiSysPropIterator() throws BusiSysPropException {
		
		BusiSysPropManager busiSysPropManager = BusiSysPropManager.getInstance();
		return busiSysPropManager.getBusiSysPropIterator();
	}//getBusiSysPropIterator
	
    /**
     * The list is a separate LinkedList in map order. It holds the same BusiSysProp objects as the
     * manager, so changing one of them changes the manager's map.
     */
    public List getBusiSysProps() throws BusiSysPropException{
    	BusiSysPropManager busiSysPropManager = BusiSysPropManager.getInstance();
    	List busiSysProps = new LinkedList();
		Iterator busiSysPropIterator= busiSysPropManager.getBusiSysPropIterator();
		
		while (busiSysPropIterator.hasNext()) {
			BusiSysProp busiSysProp = (BusiSysProp) busiSysPropIterator.next();
			busiSysProps.add(busiSysProp);
			
		}
		return busiSysProps;
    }
	public void addBusiSysProp(BusiSysProp busiSysProp)
			throws BusiSysPropException {
		try {
			BusiSysPropManager busiSysPropManager = BusiSysPropManager.getInstance();
			busiSysPropManager.addBusiSysProp(busiSysProp);
			// If save fails, the map change made just before it stays in memory even though the
			// file was not updated.
			busiSysPropManager.save();
		} catch (IOException ioE) {
			log.error(ioE.getMessage(), ioE);
			ioE.printStackTrace();
			throw new BusiSysPropException(ioE.getMessage(), ioE);
		}
		
	}

	public void updateBusiSysProp(BusiSysProp busiSysProp)
		throws BusiSysPropException{
		
		try {	
			BusiSysPropManager busiSysPropManager = BusiSysPropManager.getInstance();
			
			busiSysPropManager.updateBusiSysProp(busiSysProp);
			
			busiSysPropManager.save();
		} catch (IOException ioE) {
			log.error(ioE.getMessage(), ioE);
			ioE.printStackTrace();
			throw new BusiSysPropException(ioE.getMessage(), ioE);
		}
				
	}
	
	public void deleteBusiSysProp(String propName)
		throws BusiSysPropException {
		
		try {
			
			// Deleting a name that does not exist still rewrites the file with the unchanged map.
			BusiSysPropManager busiSysPropManager = BusiSysPropManager.getInstance();
			busiSysPropManager.deleteBusiSysProp(propName);
			busiSysPropManager.save();
		} catch (IOException ioE) {
			log.error(ioE.getMessage(), ioE);
			ioE.printStackTrace();
			throw new BusiSysPropException(ioE.getMessage(), ioE);
		}
	}
}
