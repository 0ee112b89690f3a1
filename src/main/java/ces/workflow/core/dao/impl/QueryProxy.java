/*
 * Wraps a QueryExpress and delegates everything to it except two things. The where-expression
 * gains a join condition between aliases m and s whenever the wrapped filter names unite tables,
 * and the select expression is always empty.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.util.QueryExpress;

import java.util.List;

/**
 * <p>
 * Title: 组织联合sql语句
 * </p>
 */
public class QueryProxy implements QueryExpress {

  private QueryExpress filter;

  private String uniteStatement = " m.process_instance_id=s.process_instance_id ";

  public QueryProxy(QueryExpress filter) {
    this.filter = filter;
  }

  public String getExpress() {
    if (filter.getUniteTableName() == null ||
        filter.getUniteTableName().length == 0) {
      return filter.getExpress();
    }
    // Example: with the default join and filter express m.status=1, the result is the join
    // condition, then " and ", then m.status=1. An empty filter express yields the join condition
    // alone, and a null uniteStatement with an empty express returns null.
    String uniteTableStatement = uniteStatement == null ? "" : (uniteStatement + " and ");
    return (filter.getExpress() == null || "".equals(filter.getExpress())) ?
        uniteStatement :
        uniteTableStatement + filter.getExpress();
  }

  public List getParameters() {
    return filter.getParameters();
  }

  public String[] getUniteTableName() {
    return filter.getUniteTableName();
  }

  public void setUniteStatement(String uniteStatement) {
    this.uniteStatement = uniteStatement;
  }

  public int getToPos() {
    return filter.getToPos();
  }

  public int getFromPos() {
    return filter.getFromPos();
  }

  public void setCount(int count) {
    filter.setCount(count);
  }

    public String getPackageId() {
        return filter.getPackageId();
    }

    public String getProcessId() {
        return filter.getProcessId();
    }

    public String getSelectExpress() {
    return "";
  }
}
