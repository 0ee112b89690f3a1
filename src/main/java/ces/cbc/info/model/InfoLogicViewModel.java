/*
 * Declares a field map and a condition model, with no methods reading or setting them.
 */
package ces.cbc.info.model;

import java.util.Map;

public class InfoLogicViewModel {
  private Map fields;
  private InfoCondModel infoCond;

}
