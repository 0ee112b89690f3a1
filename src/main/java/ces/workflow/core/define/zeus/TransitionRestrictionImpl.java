package ces.workflow.core.define.zeus;

/** Bean for the zeus element TransitionRestriction; ZeusBase reads and writes it. */
public class TransitionRestrictionImpl extends ZeusBase implements TransitionRestriction
{
    private Join join;
    private Split split;

    /** TransitionRestriction declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public Join getJoin() { return join; }
    public void setJoin(Join join) { this.join = join; }
    public Split getSplit() { return split; }
    public void setSplit(Split split) { this.split = split; }
}
