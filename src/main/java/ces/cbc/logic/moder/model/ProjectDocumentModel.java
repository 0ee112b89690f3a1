/*
 * Holds a document name, title and author, with no accessors.
 */
package ces.cbc.logic.moder.model;

/**
 * 
* <b>Title:</b> ProjectDocumentModel.java <br/>
 */

public class ProjectDocumentModel {

	private String documentName ;
	private String documentTitle ;
	private String author ;
}
