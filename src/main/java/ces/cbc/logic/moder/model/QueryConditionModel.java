package ces.cbc.logic.moder.model;

/**
 * 
* <b>Title:</b> QueryConditionModel.java <br/>
 */

public class QueryConditionModel {

}
