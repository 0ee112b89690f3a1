/*
 * Holds one formal parameter: id, mode, index, description and a nested DataType, each stored as
 * given.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element FormalParameter; ZeusBase reads and writes it. */
public class FormalParameterImpl extends ZeusBase implements FormalParameter
{
    private DataType dataType;
    private String description;
    /**
     * The index is kept as text, so comparing two indexes as strings puts "10" before "2"; parse
     * them before ordering parameters by index.
     */
    private String index;
    private String mode;
    private String id;

    public DataType getDataType() { return dataType; }
    public void setDataType(DataType dataType) { this.dataType = dataType; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
