package ces.workflow.wapi.dataprop;

/**
 * Maps a data property to the expression that gives its value.
 */
public class DataPropMappingModel {

	private String dataPropName;

	private String dataExpress;

	public String getDataPropName() {
		return dataPropName;
	}

	public void setDataPropName(String dataPropName) {
		this.dataPropName = dataPropName;
	}

	public String getDataExpress() {
		return dataExpress;
	}

	public void setDataExpress(String dataExpress) {
		this.dataExpress = dataExpress;
	}
}
