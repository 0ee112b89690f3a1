/*
 * Holds one action of an activity: its id, name, description and condition as text, plus nested
 * Results and ExtendedAttributes beans. Setters store references as given, so nested beans are
 * shared rather than copied, and unset members stay null.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element Action; ZeusBase reads and writes it. */
public class ActionImpl extends ZeusBase implements Action
{
    /**
     * The condition is kept as raw text; nothing here parses or evaluates it.
     */
    private String condition;
    private Results results;
    private String description;
    private ExtendedAttributes extendedAttributes;
    private String name;
    private String id;

    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public Results getResults() { return results; }
    public void setResults(Results results) { this.results = results; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
