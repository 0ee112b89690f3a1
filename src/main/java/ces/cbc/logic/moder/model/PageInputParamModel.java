/*
 * Holds a field name and an attribute name, with no accessors.
 */
package ces.cbc.logic.moder.model;

/**
 * 
* <b>Title:</b> PageInputParamModel.java <br/>
 */

public class PageInputParamModel {
	private String fieldName ;
	private String attributeName ;
}
