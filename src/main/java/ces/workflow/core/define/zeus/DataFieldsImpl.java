/*
 * Keeps the ordered list of data fields. The list starts empty, and the getter returns the list
 * itself.
 */
package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element DataFields; ZeusBase reads and writes it. */
public class DataFieldsImpl extends ZeusBase implements DataFields
{
    private List dataFieldList = new ArrayList();

    public List getDataFieldList() { return dataFieldList; }
    /**
     * A null argument becomes a new empty list, so the list is never null.
     */
    public void setDataFieldList(List dataFieldList) { this.dataFieldList = dataFieldList != null ? dataFieldList : new ArrayList(); }
    public void addDataField(DataField dataField) { dataFieldList.add(dataField); }
    public void removeDataField(DataField dataField) { dataFieldList.remove(dataField); }
}
