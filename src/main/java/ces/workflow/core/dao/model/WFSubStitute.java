/*
 * Bean linking an owner, package and process to a subStituteId, mapped by BaseModel to table
 * T_WF_SUB_STITUTE through the capitals in its name.
 */
package ces.workflow.core.dao.model;

import ces.workflow.wapi.SubStitute;

public class WFSubStitute extends BaseModel implements SubStitute{

	private long id;
	
	/**
	 * Set by name only as "subStituteId"; "substituteId" finds no setter and lands in the
	 * extended-attribute map.
	 */
	private String subStituteId;
	
	private String ownerId;
	
	private String packageId;
	
	private String processId;
	
	public String getOwnerId() {
		return ownerId;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public long getId() {
		return id;
	}
	public String getPackageId() {
		return packageId;
	}
	public String getProcessId() {
		return processId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public String getSubStituteId() {
		return subStituteId;
	}
	public void setSubStituteId(String subStituteId) {
		this.subStituteId = subStituteId;
	}
	
}
