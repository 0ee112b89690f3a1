/*
 * Declares a package name, a title and four maps, with no methods using them.
 */
package ces.cbc.info.model;

import java.util.Map;

public class InfoPackModel {
  private String packageName;
  private String pcakgeTitle;
  private Map infoViews;
  private Map infoTables;
  private Map logicTables;
  private Map procedures;

}
