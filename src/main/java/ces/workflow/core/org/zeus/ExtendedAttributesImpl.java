/*
 * Keeps the ordered name-value attributes that a department, role or user points to. The list
 * starts empty and never becomes null, since a null passed to the setter is replaced with a new
 * empty list.
 */
package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;
import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element ExtendedAttributes; ZeusBase reads and writes it. */
public class ExtendedAttributesImpl extends ZeusBase implements ExtendedAttributes
{
    private List extendedAttributeList = new ArrayList();

    public List getExtendedAttributeList() { return extendedAttributeList; }
    /**
     * A non-null list is kept by reference, not copied, so the caller's later changes to it show
     * here.
     */
    public void setExtendedAttributeList(List extendedAttributeList) { this.extendedAttributeList = extendedAttributeList != null ? extendedAttributeList : new ArrayList(); }
    public void addExtendedAttribute(ExtendedAttribute extendedAttribute) { extendedAttributeList.add(extendedAttribute); }
    public void removeExtendedAttribute(ExtendedAttribute extendedAttribute) { extendedAttributeList.remove(extendedAttribute); }
}
