/*
 * Plain class holding no state, with only an empty public constructor.
 */
package ces.cbc.logic.moder.form;

public class BusiBaseForm {
    public BusiBaseForm() {
    }
}
