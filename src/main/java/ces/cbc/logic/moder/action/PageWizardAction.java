/*
 * Struts action with no members; all behavior is inherited from BaseAction.
 */
package ces.cbc.logic.moder.action;

public class PageWizardAction extends BaseAction {
}
