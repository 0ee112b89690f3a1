package ces.workflow.wapi.dataprop;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An activity's data-property mappings, keyed by data-property name in the order added.
 */
public class DataPropActivity {

	private String activityId;

	private String activityTitle;

	private Map dataPropMappings = new LinkedHashMap();

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	/** Adds the mapping; one of the same data-property name is replaced. */
	public void addDataPropMapping(DataPropMappingModel dataPropMapping) {
		dataPropMappings.put(dataPropMapping.getDataPropName(), dataPropMapping);
	}

	public Map getDataPropMappings() {
		return dataPropMappings;
	}

	public Iterator getDataPropMappingIterator() {
		return dataPropMappings.values().iterator();
	}
}
