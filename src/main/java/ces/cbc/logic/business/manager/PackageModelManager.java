/*
 * Holds package models in memory, keyed by package name, and mirrors them to an XML file under the
 * CES home directory. getInstance builds a fresh manager and reads the file on each call, so each
 * caller gets its own map and changes reach other instances only through the file. Each add,
 * update or remove first changes the map and then rewrites the whole file with save, returning
 * false instead of throwing when either step fails.
 */
package ces.cbc.logic.business.manager;

import ces.cbc.logic.business.model.PackageModel;
import ces.workflow.util.Globals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class PackageModelManager {

	protected Log log = LogFactory.getLog(PackageModelManager.class);
	
	public static final String DEFAULT_XML_NAME = "/package-config.xml";
	public static final String CONF = "conf";
	
	/**
	 * Overwritten on every getInstance call, so it holds only the most recently built manager.
	 */
	private static PackageModelManager instance;
	/**
	 * Insertion-ordered, so save writes packages in the order their names were first read or
	 * added.
	 */
	private Map packageModels = new LinkedHashMap();
	/**
	 * Only init assigns it, filling in the default path when it is still null.
	 */
	private String confFileName;
	
	private PackageModelManager() {}

	public static PackageModelManager getInstance() {
		instance = new PackageModelManager();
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
			// A missing file is not an error: the map stays empty and the next save creates the
			// file.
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
			// A failure while closing throws from finally and so replaces any exception raised in
			// the try block.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
					throw new RuntimeException(ioe.getMessage(), ioe);
				}
			}
		}
	}

	/**
	 * The root's name is not checked; every child of package-models, whatever its tag, becomes a
	 * PackageModel. Existing entries are kept, so a second call merges rather than reloads.
	 */
	public void initElement(Element confElement) {
		Element packagesElement = confElement.getChild("package-models");
		if (packagesElement != null) {
			List packageList = packagesElement.getChildren();
			for (int i = 0; i < packageList.size(); i++) {
				Element packageElement = (Element) packageList.get(i);
				PackageModel packageModel = new PackageModel();
				packageModel.initElement(packageElement);
				// Entries are keyed by package name; a repeated name replaces the earlier entry
				// but keeps its original position.
				packageModels.put(packageModel.getPackageName(), packageModel);
			}
		}
	}
	
	public void save() throws IOException {
		Document proDoc = new Document();
		Element rootElement = new Element(CONF);
		proDoc.setRootElement(rootElement);
		// With no packages only an empty conf root is written, which reads back as an empty map.
		if (packageModels.size() > 0) {
			Element proElement = new Element("package-models");
			rootElement.getChildren().add(proElement);
			for (Iterator packageModelIterator = packageModels.values().iterator();packageModelIterator.hasNext();) {
				PackageModel packageModel = (PackageModel) packageModelIterator.next();
				packageModel.addElement(proElement);
			}
		}
		String confFileName = this.confFileName;
		if (confFileName == null) {
			confFileName = Globals.getCesHome() + DEFAULT_XML_NAME;
		}
		XMLOutputter xml = new XMLOutputter();
		xml.setNewlines(true);
		// Opening the stream truncates the existing file before the document is written.
		FileOutputStream fos = new FileOutputStream(confFileName);
		try {
			xml.output(proDoc, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}

	public boolean addPackageModel(PackageModel packageModel) {
		try {
			packageModels.put(packageModel.getPackageName(), packageModel);
			save();
		} catch (Exception genE) {
			log.error(genE.getMessage(), genE);
			genE.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean updatePackageModel(PackageModel packageModel) {
		try {
			packageModels.put(packageModel.getPackageName(), packageModel);
			save();
		} catch (Exception genE) {
			log.error(genE.getMessage(), genE);
			genE.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * The iterator runs over the live map, so its remove deletes an entry without saving.
	 */
	public Iterator getPackageModelIterator() {
		return packageModels.values().iterator();
	}
	
	public boolean removePackageModel(PackageModel packageModel) {
		try {
			packageModels.remove(packageModel.getPackageName());
			save();
		} catch (Exception genE) {
			log.error(genE.getMessage(), genE);
			genE.printStackTrace();
			return false;
		}
		return true;
	}
	
	public boolean removePackageModel(String packageName) {
		try {
			// Removing an unknown name still rewrites the file with the same content.
			packageModels.remove(packageName);
			save();
		} catch (Exception genE) {
			log.error(genE.getMessage(), genE);
			genE.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null for a name that was never loaded or added.
	 */
	public PackageModel getPackageModel(String packageName) {
		PackageModel packageModel = (PackageModel) packageModels.get(packageName);
		return packageModel;
	}
	
}
