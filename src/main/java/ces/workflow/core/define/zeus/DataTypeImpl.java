package ces.workflow.core.define.zeus;

/** Bean for the zeus element DataType; ZeusBase reads and writes it. */
public class DataTypeImpl extends ZeusBase implements DataType
{
    private BasicType basicType;

    public BasicType getBasicType() { return basicType; }
    public void setBasicType(BasicType basicType) { this.basicType = basicType; }
}
