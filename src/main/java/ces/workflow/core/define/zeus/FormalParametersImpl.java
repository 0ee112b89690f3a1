/*
 * Keeps the ordered list of formal parameters. The list starts empty, and the getter returns the
 * list itself.
 */
package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element FormalParameters; ZeusBase reads and writes it. */
public class FormalParametersImpl extends ZeusBase implements FormalParameters
{
    private List formalParameterList = new ArrayList();

    public List getFormalParameterList() { return formalParameterList; }
    /**
     * A null argument becomes a new empty list, so the list is never null.
     */
    public void setFormalParameterList(List formalParameterList) { this.formalParameterList = formalParameterList != null ? formalParameterList : new ArrayList(); }
    public void addFormalParameter(FormalParameter formalParameter) { formalParameterList.add(formalParameter); }
    /**
     * Removes only the first equal parameter; an absent parameter changes nothing.
     */
    public void removeFormalParameter(FormalParameter formalParameter) { formalParameterList.remove(formalParameter); }
}
