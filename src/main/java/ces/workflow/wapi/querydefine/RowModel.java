package ces.workflow.wapi.querydefine;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the condition form layout.
 */
public class RowModel {

	/** Cells (CellModel) in order. */
	private List cells = new ArrayList();

	public void addCell(CellModel cell) {
		cells.add(cell);
	}

	public List getCells() {
		return cells;
	}
}
