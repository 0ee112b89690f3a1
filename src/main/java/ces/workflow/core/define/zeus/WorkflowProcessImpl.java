/*
 * Holds one WorkflowProcess: five bean-typed fields and three Strings that ZeusBase fills and
 * writes through these accessors, matched by name at run time. A nested bean's class is found by
 * adding Impl to the accessor's parameter type, so each bean interface here needs a matching Impl
 * class with a public no-argument constructor.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element WorkflowProcess; ZeusBase reads and writes it. */
public class WorkflowProcessImpl extends ZeusBase implements WorkflowProcess
{
    /**
     * Written children follow the interface's ZEUS_ELEMENTS order, not the order of these fields,
     * and a null child is left out.
     */
    private FormalParameters formalParameters;
    private DataFields dataFields;
    private Activities activities;
    private Transitions transitions;
    private String description;
    private ExtendedAttributes extendedAttributes;
    private String name;
    private String id;

    /** WorkflowProcess declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        // Swaps the last two arguments into the base's (name, publicId, systemId) order.
        super.setDocType(rootElement, publicID, systemID);
    }

    public FormalParameters getFormalParameters() { return formalParameters; }
    public void setFormalParameters(FormalParameters formalParameters) { this.formalParameters = formalParameters; }
    public DataFields getDataFields() { return dataFields; }
    public void setDataFields(DataFields dataFields) { this.dataFields = dataFields; }
    public Activities getActivities() { return activities; }
    public void setActivities(Activities activities) { this.activities = activities; }
    public Transitions getTransitions() { return transitions; }
    public void setTransitions(Transitions transitions) { this.transitions = transitions; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
