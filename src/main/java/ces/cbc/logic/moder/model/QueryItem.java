/*
 * Holds an item name, a title and a query fields string, without accessors.
 */
package ces.cbc.logic.moder.model;

/**
 * 
* <b>Title:</b> QueryItem.java <br/>
 */

public class QueryItem {
	
	private String itemName;
	private String itemTitle;
	private String queryFields;
	
}
