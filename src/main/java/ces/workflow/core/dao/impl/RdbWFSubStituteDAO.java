/*
 * Looks up one t_wf_sub_stitute row by numeric id through a JDBCQueryCommand on the inherited
 * context and returns the first row as a BaseModel, or null when none matches.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFSubStituteDAO;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.util.WFDBException;

import java.util.List;

public class RdbWFSubStituteDAO extends RdbBaseDAO implements WFSubStituteDAO{
	@Override
	public BaseModel findById(long id) throws WFDBException {
		BaseModel model = null;
		String sql = new StringBuilder("SELECT * FROM t_wf_sub_stitute  WHERE id=").append(id).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(this.context);
		List result = (List) cmd.execute(sql);
		if (result.size() > 0) {
			model = (BaseModel) result.get(0);
		}
		return model;
	}
}
