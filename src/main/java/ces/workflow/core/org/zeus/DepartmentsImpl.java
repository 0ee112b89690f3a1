/*
 * Keeps an ordered list of departments that starts empty and is never null, because the setter
 * swaps a null argument for a new empty list.
 */
package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;
import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Departments; ZeusBase reads and writes it. */
public class DepartmentsImpl extends ZeusBase implements Departments
{
    /**
     * Raw list; addDepartment appends even duplicates, and removeDepartment drops only the first
     * matching entry.
     */
    private List departmentList = new ArrayList();

    public List getDepartmentList() { return departmentList; }
    public void setDepartmentList(List departmentList) { this.departmentList = departmentList != null ? departmentList : new ArrayList(); }
    public void addDepartment(Department department) { departmentList.add(department); }
    public void removeDepartment(Department department) { departmentList.remove(department); }
}
