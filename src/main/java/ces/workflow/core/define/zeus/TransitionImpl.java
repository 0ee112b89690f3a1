/*
 * Holds one Transition's values in fields that ZeusBase reads and sets only through these
 * accessors, matched by name, so each get/set pair must keep its name and its String or bean type.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element Transition; ZeusBase reads and writes it. */
public class TransitionImpl extends ZeusBase implements Transition
{
    private String condition;
    private String description;
    private ExtendedAttributes extendedAttributes;
    private String name;
    private String to;
    private String from;
    private String id;

    /** Transition declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        // Reorders to the base order (name, publicId, systemId), as the other zeus beans do.
        super.setDocType(rootElement, publicID, systemID);
    }

    /**
     * If condition is written as a text element, a value already wrapped in <![CDATA[ ]]> goes out
     * unescaped, while any other value has &, < and > escaped.
     */
    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
