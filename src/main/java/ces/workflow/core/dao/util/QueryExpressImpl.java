package ces.workflow.core.dao.util;

import ces.workflow.util.QueryExpress;

import java.util.List;

/**
 * QueryExpressSupports implementations
 * @see QueryExpress
 *   
 */
public class QueryExpressImpl implements QueryExpress {
	/**
	 * 设置分页总数量
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}
	private String express;
	/**
	 * No check is made that fromPos is below toPos.
	 */
	private int fromPos;
	private String packageId;
	private String processId;
	private int toPos;
	private String[] uniteTableName;
	private List parameters;
	private int count;
	
	public void setExpress(String express) {
		this.express = express;
	}

	public void setFromPos(int fromPos) {
		this.fromPos = fromPos;
	}

	public void setParameters(List parameters) {
		this.parameters = parameters;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public void setUniteTableName(String[] uniteTableName) {
		this.uniteTableName = uniteTableName;
	}

	public int getCount() {
		return count;
	}

	/* (non−Javadoc)
	 * @see ces.workflow.util.QueryExpress#getExpress()
	 */
	public String getExpress() {
		return express;
	}

	/* (non−Javadoc)
	 * @see ces.workflow.util.QueryExpress#getFromPos()
	 */
	public int getFromPos() {
		return fromPos;
	}

	/* (non−Javadoc)
	 * @see ces.workflow.util.QueryExpress#getPackageId()
	 */
	public String getPackageId() {
		return packageId;
	}

	/* (non−Javadoc)
	 * @see ces.workflow.util.QueryExpress#getParameters()
	 */
	public List getParameters() {
		return parameters;
	}

	/* (non−Javadoc)
	 * @see ces.workflow.util.QueryExpress#getProcessId()
	 */
	public String getProcessId() {
		return processId;
	}

	/* (non−Javadoc)
	 * @see ces.workflow.util.QueryExpress#getToPos()
	 */
	public int getToPos() {
		return toPos;
	}

	/* (non−Javadoc)
	 * @see ces.workflow.util.QueryExpress#getUniteTableName()
	 */
	public String[] getUniteTableName() {
		// Returns the stored array itself, so a caller's changes to it show here.
		return uniteTableName;
	}

	/**
	 * @param packageId
	 *            The packageId to set.
	 */
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	/**
	 * @param toPos
	 *            The toPos to set.
	 */
	public void setToPos(int toPos) {
		this.toPos = toPos;
	}

	/**
	 * 获取select语句串
	 * 
	 * @return
	 */
	public String getSelectExpress() {
		return "";
	}
}
