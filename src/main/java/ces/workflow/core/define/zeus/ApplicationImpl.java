/*
 * Holds one application definition: id, name, resource and description as text, plus nested
 * FormalParameters and ExtendedAttributes beans. Setters store values as given, so unset members
 * read back as null.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element Application; ZeusBase reads and writes it. */
public class ApplicationImpl extends ZeusBase implements Application
{
    /**
     * Declared parameters of the application. This is null until set, unlike the lists inside the
     * collection beans, which start empty.
     */
    private FormalParameters formalParameters;
    private String description;
    private ExtendedAttributes extendedAttributes;
    private String name;
    /**
     * Kept as raw text; nothing here resolves or loads it.
     */
    private String resource;
    private String id;

    public FormalParameters getFormalParameters() { return formalParameters; }
    public void setFormalParameters(FormalParameters formalParameters) { this.formalParameters = formalParameters; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getResource() { return resource; }
    public void setResource(String resource) { this.resource = resource; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
