/*
 * Holds step models in memory, keyed by step kind, loaded from an XML file under the CES home
 * directory. getInstance builds and loads a fresh manager on each call, and StepModelFactory calls
 * it for each step it creates. Unlike the package manager, add, update and delete change only the
 * map; nothing reaches the file, or any later instance, until save is called.
 */
package ces.cbc.logic.business.manager;

import ces.cbc.logic.business.model.StepModel;
import ces.workflow.util.Globals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class StepModelManager {

	public static final String DEFAULT_XML_NAME = "/step-model-config.xml";

	private static StepModelManager instance;
	private Map stepModels = new LinkedHashMap();
	private String confFileName;

	private StepModelManager() {}
	
	public static StepModelManager getInstance() {
		instance = new StepModelManager();
		instance.init();
		return instance;
	}
	
	private void init() {
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document document = null;
		FileInputStream fis = null;
		try {
			if (confFileName == null) {
				confFileName = Globals.getCesHome() + DEFAULT_XML_NAME;
			}
			File projectStoreFile = new File(confFileName);
			// Without the file the map stays empty, so StepModelFactory rejects every step kind.
			if (!projectStoreFile.exists()) {
				return;
			}
			fis = new FileInputStream(confFileName);
			document = builder.build(fis);
			Element confElement = document.getRootElement();
			initElement(confElement);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
					throw new RuntimeException(ioe.getMessage(), ioe);
				}
			}
		}
	}

	public void initElement(Element confElement) {
		Element stepModelsElement = confElement.getChild("step-models");
		if (stepModelsElement != null) {
			List stepModelList = stepModelsElement.getChildren();
			for (int i = 0; i < stepModelList.size(); i++) {
				Element stepElement = (Element) stepModelList.get(i);
				StepModel stepModel = new StepModel();
				stepModel.initElement(stepElement);
				// A repeated step kind replaces the earlier model but keeps its first position in
				// the map.
				stepModels.put(stepModel.getStepKind(), stepModel);
			}
		}
	}

	public void save() throws IOException {
		Document proDoc = new Document();
		Element rootElement = new Element("conf");
		proDoc.setRootElement(rootElement);
		// With no models only an empty conf root is written; reading it back yields an empty map.
		if (stepModels.size() > 0) {
			Element stepsElement = new Element("step-models");
			rootElement.getChildren().add(stepsElement);
			for (Iterator stepIterator = stepModels.values().iterator(); stepIterator.hasNext();) {
				StepModel stepModel = (StepModel) stepIterator.next();
				stepModel.addElement(stepsElement);
			}
		}
		// The local copy shadows the field and falls back to the same default path init uses.
		String confFileName = this.confFileName;
		if (confFileName == null) {
			confFileName = Globals.getCesHome() + DEFAULT_XML_NAME;
		}
		XMLOutputter xml = new XMLOutputter();
		xml.setNewlines(true);
		// Opening the stream truncates the existing file before writing.
		FileOutputStream fos = new FileOutputStream(confFileName);
		try {
			xml.output(proDoc, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * Adds or replaces by step kind; add and update behave identically.
	 */
	public void addStepModel(StepModel stepModel) {
		stepModels.put(stepModel.getStepKind(), stepModel);
	}

	public void updateStepModel(StepModel stepModel) {
		stepModels.put(stepModel.getStepKind(), stepModel);
	}
	
	public Iterator getStepModelIterator() {
		return stepModels.values().iterator();
	}
	
	/**
	 * Returns null for an unknown kind, which StepModelFactory reports as undefined.
	 */
	public StepModel getStepModel(String stepKind) {
		StepModel stepModel = (StepModel) stepModels.get(stepKind);
		return stepModel;
	}
	
	/**
	 * An absent kind is ignored.
	 */
	public void deleteStepModel(String stepKind) {
		stepModels.remove(stepKind);
	}

}
