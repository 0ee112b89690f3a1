/*
 * Declares a public class that has no fields or methods.
 */
package ces.cbc.info.model;

public class InfoCondModel {

}
