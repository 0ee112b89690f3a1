package ces.workflow.core.define.zeus;

import java.util.ArrayList;
import java.util.List;

/** Bean for the zeus element Results; ZeusBase reads and writes it. */
public class ResultsImpl extends ZeusBase implements Results
{
    private List resultList = new ArrayList();

    /** Results declares the doctype parameters as (rootElement, systemID, publicID). */
    public void setDocType(String rootElement, String systemID, String publicID)
    {
        super.setDocType(rootElement, publicID, systemID);
    }

    public List getResultList() { return resultList; }
    public void setResultList(List resultList) { this.resultList = resultList != null ? resultList : new ArrayList(); }
    public void addResult(Result result) { resultList.add(result); }
    public void removeResult(Result result) { resultList.remove(result); }
}
