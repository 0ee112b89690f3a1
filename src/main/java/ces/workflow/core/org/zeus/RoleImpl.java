/*
 * Holds a role's id, name, description and optional extended attributes as plain settable fields,
 * with a static factory that only calls the constructor.
 */
package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;

/** Bean for the zeus element Role; ZeusBase reads and writes it. */
public class RoleImpl extends ZeusBase implements Role
{
    private ExtendedAttributes extendedAttributes;
    private String name;
    private String desc;
    private String id;

    /**
     * Returns a new empty role on each call; getExtendedAttributes returns null until a container
     * is set.
     */
    public static RoleImpl newInstance()
    {
        return new RoleImpl();
    }

    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
