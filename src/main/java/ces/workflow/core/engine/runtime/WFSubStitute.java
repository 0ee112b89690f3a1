package ces.workflow.core.engine.runtime;

import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.SubStitute;

/**
 * A user (subStituteId) acting for an owner. It is stored as is by reflection, so its fields are
 * the columns of T_WF_SUB_STITUTE, like the DAO model's.
 */
public class WFSubStitute extends AbstractRuntimeEntity implements SubStitute {

	private long id;

	private String subStituteId;

	private String ownerId;

	private String packageId;

	private String processId;

	public WFSubStitute() {
	}

	/**
	 * Copies a loaded DAO row; nothing is persisted.
	 */
	public WFSubStitute(ces.workflow.core.dao.model.WFSubStitute s) {
		this.id = s.getId();
		this.subStituteId = s.getSubStituteId();
		this.ownerId = s.getOwnerId();
		this.packageId = s.getPackageId();
		this.processId = s.getProcessId();
	}

	/**
	 * The id is passed on as set; callers set it before creating.
	 */
	protected void create() throws WFDBException {
		RuntimeDaoFactory.getInstance().getSubStituteAccess().create(this);
	}

	protected void update() throws WFDBException {
		RuntimeDaoFactory.getInstance().getSubStituteAccess().update(this);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSubStituteId() {
		return subStituteId;
	}

	public void setSubStituteId(String subStituteId) {
		this.subStituteId = subStituteId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}
}
