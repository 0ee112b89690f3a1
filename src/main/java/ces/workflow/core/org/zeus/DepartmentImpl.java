/*
 * Holds one department's id, name, description and parent id, plus an optional extended-attribute
 * container, as plain fields. Every setter stores its argument as given, null included, and
 * nothing checks that the ids are unique or that parent links form a tree.
 */
package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;

/** Bean for the zeus element Department; ZeusBase reads and writes it. */
public class DepartmentImpl extends ZeusBase implements Department
{
    private ExtendedAttributes extendedAttributes;
    private String name;
    private String desc;
    /**
     * Refers to another department by its id string; nothing here checks that the id names an
     * existing department.
     */
    private String parentId;
    private String id;

    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
