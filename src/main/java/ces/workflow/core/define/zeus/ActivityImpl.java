/*
 * Holds one activity definition. Plain text values include id, name, type, performer, optional
 * performer, the start and finish modes, a group name and an order. Nested beans hold the limit,
 * dispatch type, implementation, actions, transition restrictions, extended attributes, simulation
 * information and deadline. No setter checks or converts its argument; each stores it as given. As
 * a result, unset members read back as null, and nested beans are shared by reference with whoever
 * set them.
 */
package ces.workflow.core.define.zeus;

/** Bean for the zeus element Activity; ZeusBase reads and writes it. */
public class ActivityImpl extends ZeusBase implements Activity
{
    /**
     * Nested bean; it is null until set, unlike the list members of the collection beans, which
     * start empty.
     */
    private Limit limit;
    private DispatchType dispatchType;
    private Implementation implementation;
    /**
     * Performer and optional performer are both plain text; nothing here resolves them to actual
     * users or roles.
     */
    private String performer;
    private String optionalPerformer;
    /**
     * Start and finish modes are stored as text, with no check against a set of allowed values.
     */
    private String startMode;
    private String finishMode;
    private Actions actions;
    private TransitionRestrictions transitionRestrictions;
    private String description;
    private ExtendedAttributes extendedAttributes;
    private SimulationInformation simulationInformation;
    private Deadline deadline;
    private String name;
    /**
     * Kept as text; nothing here limits it to known activity types.
     */
    private String type;
    private String id;
    private String busiGroupName;
    private String performerChanageFlag;
    /**
     * The order is a string, so comparing orders as text puts "10" before "9" unless the caller
     * parses them to numbers first.
     */
    private String activityOrder;

    /**
     * Each accessor pair below is a plain get and set of one field; none of them copies, defaults
     * or validates the value.
     */
    public Limit getLimit() { return limit; }
    public void setLimit(Limit limit) { this.limit = limit; }
    public DispatchType getDispatchType() { return dispatchType; }
    public void setDispatchType(DispatchType dispatchType) { this.dispatchType = dispatchType; }
    public Implementation getImplementation() { return implementation; }
    public void setImplementation(Implementation implementation) { this.implementation = implementation; }
    public String getPerformer() { return performer; }
    public void setPerformer(String performer) { this.performer = performer; }
    public String getOptionalPerformer() { return optionalPerformer; }
    public void setOptionalPerformer(String optionalPerformer) { this.optionalPerformer = optionalPerformer; }
    public String getStartMode() { return startMode; }
    public void setStartMode(String startMode) { this.startMode = startMode; }
    public String getFinishMode() { return finishMode; }
    public void setFinishMode(String finishMode) { this.finishMode = finishMode; }
    /**
     * Returns the Actions bean itself, so actions added through it belong to this activity.
     */
    public Actions getActions() { return actions; }
    public void setActions(Actions actions) { this.actions = actions; }
    public TransitionRestrictions getTransitionRestrictions() { return transitionRestrictions; }
    public void setTransitionRestrictions(TransitionRestrictions transitionRestrictions) { this.transitionRestrictions = transitionRestrictions; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ExtendedAttributes getExtendedAttributes() { return extendedAttributes; }
    public void setExtendedAttributes(ExtendedAttributes extendedAttributes) { this.extendedAttributes = extendedAttributes; }
    public SimulationInformation getSimulationInformation() { return simulationInformation; }
    public void setSimulationInformation(SimulationInformation simulationInformation) { this.simulationInformation = simulationInformation; }
    /**
     * Null when the activity has no deadline set.
     */
    public Deadline getDeadline() { return deadline; }
    public void setDeadline(Deadline deadline) { this.deadline = deadline; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBusiGroupName() { return busiGroupName; }
    public void setBusiGroupName(String busiGroupName) { this.busiGroupName = busiGroupName; }
    public String getPerformerChanageFlag() { return performerChanageFlag; }
    public void setPerformerChanageFlag(String performerChanageFlag) { this.performerChanageFlag = performerChanageFlag; }
    public String getActivityOrder() { return activityOrder; }
    public void setActivityOrder(String activityOrder) { this.activityOrder = activityOrder; }
}
