package ces.workflow.core.org.zeus;

import ces.workflow.core.define.zeus.ZeusBase;

/** Bean for the zeus element ExtendedAttribute; ZeusBase reads and writes it. */
public class ExtendedAttributeImpl extends ZeusBase implements ExtendedAttribute
{
    private String name;
    private String value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
