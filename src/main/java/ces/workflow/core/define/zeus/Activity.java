package ces.workflow.core.define.zeus;

/**
 * Activity Class based on ELEMENT type
 * contains:
 *      -- Limit?
 *      -- DispatchType?
 *      -- Implementation?
 *      -- Performer?
 *      -- TransitionRestrictions?
 *      -- Description?
 *      -- ExtendedAttributes?
 *      -- SimulationInformation?
 *      -- Deadline?
 */
public interface Activity extends java.io.Serializable
{
    /**
     * Returns marshalling XML Name;
     */
    public static final String ZEUS_XML_NAME = "Activity";
    /**
     * Returns marshalling XML Attributes
     */
    public static final String[] ZEUS_ATTRIBUTES = new String[]
    {
        "name", "type", "id"
    };
    /**
     * Returns marshalling XML Elements
     */
    public static final String[] ZEUS_ELEMENTS = new String[]
    {
        "Limit", "DispatchType", "Implementation", "Performer", "OptionalPerformer", "PerformerChanageFlag", "BusiGroupName", "ActivityOrder",
        "StartMode", "FinishMode", "Actions", "TransitionRestrictions", "Description", "ExtendedAttributes", "SimulationInformation", "Deadline"
    };

    /**
     * Get limitation for the activity.，i.e., how long this activity must be conducted
     */
    public abstract Limit getLimit();

    /**
     * The type comment lists nine children, but ZEUS_ELEMENTS names all sixteen and gives their
     * marshalling order. Limit is an object, while Performer, StartMode and FinishMode are plain
     * Strings.
     */
    public abstract void setLimit(Limit limit);

    /**
     * Get info about object. Generated from element with name DispatchType
     */
    public abstract DispatchType getDispatchType();
    /**
     * Set Property DispatchType
     */
    public abstract void setDispatchType(DispatchType dispatchType);
    /**
     * Get info about object. Generated from element with name Implementation
     */
    public abstract Implementation getImplementation();
    /**
     * Set Property Implementation
     */
    public abstract void setImplementation(Implementation implementation);
    /**
     * Get info about object. Generated from element with name Performer
     */
    public abstract String getPerformer();
    /**
     * Set Property Performer
     */
    public abstract void setPerformer(String performer);

    /**     
     * Get info about object. Generated from element with name OptionalPerformer
     * @return String
     */
    public abstract String getOptionalPerformer();
    /**
     * Set Property OptionalPerformer
     */
    public abstract void setOptionalPerformer(String optionalPerformer);
  
    /**
     * Get info about object. Generated from element with name StartMode
     */
    public abstract String getStartMode();
    /**
     * Set Property StartMode
     */
    public abstract void setStartMode(String startMode);
    /**
     * Get info about object. Generated from element with name FinishMode
     */
    public abstract String getFinishMode();
    /**
     * Set Property FinishMode
     */
    public abstract void setFinishMode(String finishMode);
    /**
     * Get info about object. Generated from element with name Actions
     */
    public abstract Actions getActions();
    /**
     * Set Property Actions
     */
    public abstract void setActions(Actions actions);
    
    /**
     * Get info about object. Generated from element with name TransitionRestrictions
     */
    public abstract TransitionRestrictions getTransitionRestrictions();
    /**
     * Set Property TransitionRestrictions
     */
    public abstract void setTransitionRestrictions(TransitionRestrictions transitionRestrictions);
    /**
     * Get info about object. Generated from element with name Description
     */
    public abstract String getDescription();
    /**
     * Set Property Description
     */
    public abstract void setDescription(String description);
    /**
     * Get info about object. Generated from element with name ExtendedAttributes
     */
    public abstract ExtendedAttributes getExtendedAttributes();
    /**
     * Set Property ExtendedAttributes
     */
    public abstract void setExtendedAttributes(ExtendedAttributes extendedAttributes);
    /**
     * Get info about object. Generated from element with name SimulationInformation
     * @return SimulationInformation
     */
    public abstract SimulationInformation getSimulationInformation();
    /**
     * Set Property SimulationInformation
     */
    public abstract void setSimulationInformation(SimulationInformation simulationInformation);
    /**
     * Get info about object. Generated from element with name Deadline
     * @return Deadline
     */
    public abstract Deadline getDeadline();
    /**
     * Set Property Deadline
     */
    public abstract void setDeadline(Deadline deadline);
    
    /**
     * Get info about object. Generated from Attribute with name name
     */
    public abstract String getName();
    /**
     * Set Attribute Name
     */
    public abstract void setName(String name);
    /**
     * Get info about object. Generated from Attribute with name type
     */
    public abstract String getType();
    /**
     * Set Attribute Type
     */
    public abstract void setType(String type) throws java.lang.IllegalArgumentException;
    /**
     * Get info about object. Generated from Attribute with name id
     */
    public abstract String getId();
    /**
     * Set Attribute Id
     */
    public abstract void setId(String id);

    /**
     * Marshalling object to file
     */
    public void marshal(java.io.File file) throws java.io.IOException;

    /**
     * Marshalling object to OutputStream
     */
    public void marshal(java.io.OutputStream out) throws java.io.IOException;

    /**
     * Marshalling object to Writer
     */
    public void marshal(java.io.Writer out) throws java.io.IOException;

    /**
     * Set DOCTYPE for marshalling object
     */
    public void setDocType(String name, String publicId, String systemId);

    /**
     * Set Output encoding for marshalling object
     */
    public void setOutputEncoding(String outputEncoding);

    /**
     * Get info about object. Generated from element with name BusiGroupName
     */
    public abstract String getBusiGroupName();

    /**
     * In ZEUS_ELEMENTS, BusiGroupName sits between PerformerChanageFlag and ActivityOrder, even
     * though its accessors appear here at the end.
     */
    public abstract void setBusiGroupName(String busiGroupName);

    /**
     * Get info about object. Generated from element with name PerformerChanageFlag
     */
    public abstract String getPerformerChanageFlag();

    /**
     * The spelling PerformerChanageFlag matches the element name in ZEUS_ELEMENTS and in stored
     * XML. Renaming it changes the XML that is read and written.
     */
    public abstract void setPerformerChanageFlag(String performerChanageFlag);

    /**
     * Get info about object. Generated from element with name ActivityOrder
     */
    public abstract String getActivityOrder();

    /**
     * ActivityOrder is held as a String, so comparing values as text puts "10" before "9". Parse
     * it before sorting by number.
     */
    public abstract void setActivityOrder(String activityOrder);
}
