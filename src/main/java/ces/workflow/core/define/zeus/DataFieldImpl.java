/*
 * Holds one data field definition: id, name, description, a nested DataType bean and an initial
 * value.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element DataField; ZeusBase reads and writes it. */
public class DataFieldImpl extends ZeusBase implements DataField
{
    private DataType dataType;
    /**
     * The initial value is text whatever the data type says; converting it to that type is left to
     * the caller, and a null means no initial value was set.
     */
    private String initialValue;
    private String description;
    private String name;
    private String id;

    public DataType getDataType() { return dataType; }
    public void setDataType(DataType dataType) { this.dataType = dataType; }
    public String getInitialValue() { return initialValue; }
    public void setInitialValue(String initialValue) { this.initialValue = initialValue; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
