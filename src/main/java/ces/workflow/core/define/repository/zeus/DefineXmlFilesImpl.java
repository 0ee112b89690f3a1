/*
 * Keeps the ordered list of file entries. The list starts empty, and the getter returns the list
 * itself, so changes made through it affect this bean.
 */
package ces.workflow.core.define.repository.zeus;

import ces.workflow.core.define.zeus.ZeusBase;
import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element DefineXmlFiles; ZeusBase reads and writes it. */
public class DefineXmlFilesImpl extends ZeusBase implements DefineXmlFiles
{
    private List defineXmlFileList = new ArrayList();

    public List getDefineXmlFileList() { return defineXmlFileList; }
    /**
     * A null argument is replaced by a new empty list, so the list is never null.
     */
    public void setDefineXmlFileList(List defineXmlFileList) { this.defineXmlFileList = defineXmlFileList != null ? defineXmlFileList : new ArrayList(); }
    public void addDefineXmlFile(DefineXmlFile defineXmlFile) { defineXmlFileList.add(defineXmlFile); }
    /**
     * Removes only the first equal entry and does nothing if the entry is absent.
     */
    public void removeDefineXmlFile(DefineXmlFile defineXmlFile) { defineXmlFileList.remove(defineXmlFile); }
}
