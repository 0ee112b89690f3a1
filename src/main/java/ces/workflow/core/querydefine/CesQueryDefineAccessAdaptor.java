/*
 * Implements query-definition access by delegating to a QueryManager that each method gets from
 * QueryManager.newInstance(). Definitions form a chain of package, then process, then query model.
 * Lookups walk this chain and return null or an empty list when a level is missing. Writes change
 * the manager's objects and then call save(). An IOException from the manager is logged, printed
 * and rethrown wrapped in QueryDefineException.
 */
package ces.workflow.core.querydefine;

import ces.workflow.app.manager.QueryManager;
import ces.workflow.wapi.querydefine.PackageDefineModel;
import ces.workflow.wapi.querydefine.ProcessDefineModel;
import ces.workflow.wapi.querydefine.QueryDefineException;
import ces.workflow.wapi.querydefine.QueryModel;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CesQueryDefineAccessAdaptor extends BaseQueryDefineAccess{

    protected Log log = (Log) LogFactory.getLog(CesQueryDefineAccessAdaptor.class);

	public CesQueryDefineAccessAdaptor(){
    }

    /**
     * The map comes straight from the manager, with no copy and no save.
     */
    public Map getQueryMetaModel( ) throws QueryDefineException{
        QueryManager queryManager = QueryManager.newInstance();
        Map queryMetas = queryManager.getQueryMetas();
        return queryMetas;
    }

    public void deleteQueryMetaModel( String queryMetaKey ) throws QueryDefineException{
		try{
	        QueryManager queryManager = QueryManager.newInstance();
	        // The delete only reaches storage through the save() on the next line. If save()
	        // fails, the exception is wrapped and rethrown.
	        queryManager.deleteQueryMeta( queryMetaKey );
	        queryManager.save();
		} catch ( IOException ioE ){
			log.error( ioE.getMessage(),ioE );
			ioE.printStackTrace();
			throw new QueryDefineException( ioE.getMessage(), ioE );
		}
    }

    public List getPackageDefines() throws QueryDefineException {
        List packageDefines = new LinkedList();
		try{
	        QueryManager queryManager = QueryManager.newInstance();
	        // The iterator's elements are copied into a new list, so the caller gets a LinkedList
	        // rather than the iterator.
	        Iterator packgeDefineIterator = queryManager.getPackageDefineIterator();
	        while ( packgeDefineIterator.hasNext() ){
	            PackageDefineModel packageDefine = ( PackageDefineModel ) packgeDefineIterator.next();
	            packageDefines.add( packageDefine );
	        }
	        // save() runs even though this method only reads, so an IOException here fails the
	        // whole lookup.
	        queryManager.save();
			return packageDefines;
		} catch ( IOException ioE ){
			log.error( ioE.getMessage(),ioE );
			ioE.printStackTrace();
			throw new QueryDefineException( ioE.getMessage(), ioE );
		}
    }

    public PackageDefineModel getPackageDefines( String packageId ) throws QueryDefineException {
        QueryManager queryManager = QueryManager.newInstance();

        // The manager's result is returned as is, with no null check.
        PackageDefineModel packageDefine = queryManager.getPackageDefine( packageId);

        return packageDefine;

    }

    public ProcessDefineModel getProcess( String packageId, String processId ) throws QueryDefineException {
        QueryManager queryManager = QueryManager.newInstance();
        PackageDefineModel packageDefine = queryManager.getPackageDefine( packageId );
        // Stays null when the package is unknown, so an unknown package and an unknown process
        // look the same to the caller.
        ProcessDefineModel processDefine = null;
        if ( packageDefine != null ){
            processDefine = packageDefine.getProcessDefine( processId );
        }

        return processDefine;
    }

    /**
     * No exception is declared here. A missing level anywhere in the chain gives null: if the
     * package exists but process "p1" does not, getQueryModel is never called and null comes back.
     */
    public QueryModel getQueryModel( String packageId,
                                     String processId,
                                     String queryName ){
        QueryManager queryManager = QueryManager.newInstance();
        PackageDefineModel packageDefine = queryManager.getPackageDefine( packageId );
        ProcessDefineModel processDefine = null;
        if ( packageDefine != null ){
            processDefine = packageDefine.getProcessDefine( processId );
        }
        QueryModel queryModel = null;
        if ( processDefine != null ){
            queryModel = processDefine.getQueryModel( queryName );
        }

        return queryModel;
    }

    /**
     * The list is never null. It is empty when the package or the process is missing, and
     * otherwise holds every model the process iterator yields, in iteration order.
     */
    public List getQueryModels( String packageId, String processId ) throws QueryDefineException {
        List queryModels = new LinkedList();

        QueryManager queryManager = QueryManager.newInstance();
        PackageDefineModel packageDefine = queryManager.getPackageDefine( packageId);
        ProcessDefineModel processDefine = null;
        if ( packageDefine != null ){
            processDefine = packageDefine.getProcessDefine( processId);
        }

        if ( processDefine != null ){
            Iterator queryModelIterator = processDefine.getQueryModelIterator();
            while ( queryModelIterator.hasNext() ){
                QueryModel queryModel = ( QueryModel ) queryModelIterator.next();
                queryModels.add( queryModel );
            }

            return queryModels;
        }

        return queryModels;
    }

    /**
     * Creates or updates a definition. A missing package or process is created and attached, while
     * an existing one keeps its identity. Version, titles and JSP name are overwritten on every
     * call either way.
     */
    public boolean saveQueryModel( String packageId,
                                   String packageVersion,
                                   String packageTitle,
                                   String processId,
                                   String processTitle,
                                   String newProcessJspName,
                                   QueryModel queryModel )
        throws QueryDefineException{
		try{
	        QueryManager queryManager = QueryManager.newInstance();
	        //生成Package Define
	        PackageDefineModel packageDefine = queryManager.getPackageDefine( packageId );
	        // A new package is registered with the manager before its fields are filled in. It is
	        // the same object, so the setters below still reach it.
	        if ( packageDefine == null ){
	            packageDefine = new PackageDefineModel();
	            packageDefine.setPackageId( packageId );
	            queryManager.addPackageDefine( packageDefine );
	        }
	        packageDefine.setPackageVersion( packageVersion );
	        packageDefine.setPackageTitle( packageTitle );
	
	        //生成Process Define
	        ProcessDefineModel processDefine = null;
	        processDefine = packageDefine.getProcessDefine( processId );
	        // Same pattern one level down: a new process is added to the package, then updated
	        // below.
	        if ( processDefine == null ){
	            processDefine = new ProcessDefineModel();
	            processDefine.setProcessId( processId );
	            packageDefine.addProcessDefine( processDefine );
	        }
	        processDefine.setProcessTitle( processTitle );
	        processDefine.setNewProcessJspName( newProcessJspName );
	        //生成Query Model
	        if ( queryModel != null ){
	            processDefine.addQueryModel( queryModel );
	        }
	        //保存
	        queryManager.save();
	        // The result is true only when save() succeeds. Failures throw instead of returning
	        // false.
	        return true;
		} catch ( IOException ioE ){
			log.error( ioE.getMessage(),ioE );
			ioE.printStackTrace();
			throw new QueryDefineException( ioE.getMessage(), ioE );
		}
    }

    /**
     * Persists whatever state the manager holds, with no changes of its own.
     */
    public boolean saveQueryDefine( ) throws QueryDefineException {
		try{
	        QueryManager queryManager = QueryManager.newInstance();
	        queryManager.save();
			return true;
		} catch ( IOException ioE ){
			log.error( ioE.getMessage(),ioE );
			ioE.printStackTrace();
			throw new QueryDefineException( ioE.getMessage(), ioE );
		}
    }

	public boolean saveQueryDefine( List packageList ) throws QueryDefineException
	{
		return false;
	}

	public boolean deployQueryModel( String packageId, String processId, String queryName ) throws QueryDefineException
	{
		return false;
	}
}
