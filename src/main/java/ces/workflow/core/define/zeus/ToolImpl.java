/*
 * Holds one Tool's values for ZeusBase, which finds these accessors by name through reflection, so
 * renaming one breaks the mapping; null fields are skipped when writing.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element Tool; ZeusBase reads and writes it. */
public class ToolImpl extends ZeusBase implements Tool
{
    private ActualParameters actualParameters;
    private String description;
    private ExtendedAttributes extendedAttributes;
    private String type;
    private String id;

    /** Tool declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    /**
     * When listed as an element this is read as a nested bean: ZeusBase loads
     * ActualParametersImpl, the interface name plus Impl, and fills it from the child element.
     */
    public ActualParameters getActualParameters() { return actualParameters; }
    public void setActualParameters(ActualParameters actualParameters) { this.actualParameters = actualParameters; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
