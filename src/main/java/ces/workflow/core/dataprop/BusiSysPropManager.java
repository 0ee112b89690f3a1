/*
 * Keeps an in-memory, ordered map of BusiSysProp entries keyed by prop name, loaded from an XML
 * configuration file and written back to it. The shared static instance is built lazily by
 * getInstance, or replaced by either newInstance, and each of these runs init to fill the map from
 * the file. Add, update and delete change only the map; the file changes only when save rewrites
 * the whole document from the current map. If no file name is set, init and save both use
 * wf_busi_system.xml under CesGlobals.getCesHome().
 */
package ces.workflow.core.dataprop;

import ces.coral.file.CesGlobals;
import ces.workflow.wapi.dataprop.BusiSysProp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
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

public class BusiSysPropManager {
	protected static Log log = LogFactory.getLog(BusiSysPropManager.class);
	public static final String BUSI_SYS_PROPS = "busi-sys-props";
	public static final String BUSI_SYS_PROP = "busi-sys-prop";
	public static final String PROP_NAME = "prop-name";
	public static final String PROP_TITLE = "prop-title";
	public static final String VALUE_KIND = "value-kind";
	public static final String VALUE_KEY = "value-key";
	public static final String VALUE_PATH = "value-path";
	
	private String confFileName;
    /**
     * This is the shared instance that getInstance returns. Each newInstance call replaces it, so
     * earlier callers keep a reference to the old object.
     */
    private static BusiSysPropManager instance = null;
    /**
     * The LinkedHashMap keeps file order for iteration and saving. Putting a name that already
     * exists replaces the value but keeps its original position.
     */
    private Map busiSysProps;
    private String packagesName="";
    private BusiSysPropManager() {
    	busiSysProps = new LinkedHashMap();
    }
    
    /**
     * The file name must be set before init, because init reads confFileName to find the file.
     */
    public static BusiSysPropManager newInstance(String confFileName) {
    	instance = new BusiSysPropManager() ;
    	instance.setConfFileName(confFileName);
        instance.init();
        
        return instance;
    }
    
    public static BusiSysPropManager newInstance() {
    	instance = new BusiSysPropManager() ;
        instance.init();
        
        return instance;
    }
    /**
     * This only creates and loads an instance when none exists yet; it then uses the default file
     * because no name has been set.
     */
    public static BusiSysPropManager getInstance() {
        if (instance != null)
          return instance;
        instance = new BusiSysPropManager();
        instance.init();
        return instance;
      }
      
   // 初始化
      
    public void init() {
	   	SAXBuilder builder = new SAXBuilder();
	   	// external entities are not resolved
	   	builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	   	builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	   	Document doc = null;
	   	FileInputStream confFis = null;
	   	try {
	   		if (confFileName == null) {
	   			confFileName = CesGlobals.getCesHome() + "/wf_busi_system.xml";
	   		}
	   		File confFile = new File(confFileName);
	   		// A missing file is not an error: the map stays empty and a later save creates the
	   		// file.
	   		if (!confFile.exists()) {
	   			return;
	   		}
	   		confFis = new FileInputStream(confFileName);
	   		doc = builder.build(confFis);
	   		Element confElement = doc.getRootElement();
	   		initElement(confElement);
	   		
	   	} catch (Exception e) {
	   		System.out.println("初始化出错");
	   		throw new RuntimeException(e.getMessage(), e);
	   	} finally {
	   		if (confFis != null)
	   			try {
	   				confFis.close();
	   			} catch (IOException ioE) {
	   				log.error(ioE.getMessage(), ioE);
	   				ioE.printStackTrace();
	   				throw new RuntimeException(ioE.getMessage(), ioE);
	   			}
	   	}
    }
    private void initElement(Element confElement) {
   		
   		// Only the busi-sys-props child of the root is read, whatever the root element is named;
   		// without that child nothing is loaded.
   		Element busiSysPropsElement = confElement.getChild(BUSI_SYS_PROPS);
   	
   		if (busiSysPropsElement == null) {
   			
   			return ;
   		}
   		List business = busiSysPropsElement.getChildren(BUSI_SYS_PROP);
   	
   		for (int i = 0; i < business.size(); i++) {
   			Element busiSysPropElement = (Element) business.get(i);
   	
   			BusiSysProp busiSysProp = new BusiSysProp();
   			busiSysProp.setPropName(busiSysPropElement.getAttributeValue(PROP_NAME));
   			busiSysProp.setPropTitle(busiSysPropElement.getAttributeValue(PROP_TITLE));
   			busiSysProp.setValueKind(busiSysPropElement.getAttributeValue(VALUE_KIND));
   			busiSysProp.setValueKey(busiSysPropElement.getAttributeValue(VALUE_KEY));
   			busiSysProp.setValuePath(busiSysPropElement.getAttributeValue(VALUE_PATH));
   			
   			// A repeated prop-name keeps only the last element's values.
   			busiSysProps.put(busiSysProp.getPropName(), busiSysProp);
   		}
    }
    //store data to file
    public synchronized void save() throws IOException {
    	// An empty map is written too (an empty busi-sys-props), so deleting the last property
    	// is kept.
    	
    	
   		Document doc = new Document();
   		// The document is rebuilt from scratch, so any content of the old file other than the
   		// properties in the map is not kept.
   		Element confElement = new Element("conf");
   		List list = new ArrayList();
   		list.add(confElement);
   		doc.setContent(list);
   		
   		
   		Element busiSysPropsElement = new Element(BUSI_SYS_PROPS);
   		confElement.getChildren().add(busiSysPropsElement);
   		outXmlBusiProps(busiSysPropsElement);
   		
   		
   		XMLOutputter xmlOuter = new XMLOutputter();
   		xmlOuter.setNewlines(true);
   		
   		if (confFileName == null) {
   			confFileName = CesGlobals.getCesHome() + "/wf_busi_system.xml";
   		}
   		File confFile = new File(confFileName);
   		// Missing parent directories are created so that writing to a new location can succeed.
   		if (!confFile.exists()) {
   			File parentFile = confFile.getParentFile();
   			if (parentFile != null) {
   				parentFile.mkdirs();
   			}
   			
   		}
   		FileOutputStream fos = null;
   		try {
   			// This opens the file for overwriting, not appending, so the whole file is replaced by
   			// the current map.
   			fos = new FileOutputStream(confFileName);
   			xmlOuter.output(doc, fos);
   			fos.flush();
   			fos.close();
   		} catch (FileNotFoundException fileNE) {
   			throw fileNE;
   		} catch (IOException ioE) {
   			throw ioE;
   		} finally {
   			if (fos != null) fos.close();
   		}
    }
    private void outXmlBusiProps(Element busiSysPropElement) {
   		Iterator iterator = busiSysProps.values().iterator();
   		while (iterator.hasNext()) {
   			BusiSysProp busiSysProp = (BusiSysProp) iterator.next();
   			Element busiPropElement = new Element(BUSI_SYS_PROP );
   			
   			// Null fields are left out as attributes, and init reads missing attributes back as
   			// null.
   			if (busiSysProp.getPropName() !=null) {
   				busiPropElement.setAttribute(PROP_NAME, busiSysProp.getPropName());
   			}
   			if (busiSysProp.getPropTitle() !=null) {
   				busiPropElement.setAttribute(PROP_TITLE, busiSysProp.getPropTitle());
   			}
   			if (busiSysProp.getValueKind() !=null) {
   				busiPropElement.setAttribute(VALUE_KIND,  busiSysProp.getValueKind());
   			}
   			if (busiSysProp.getValueKey() !=null) {
   				busiPropElement.setAttribute(VALUE_KEY, busiSysProp.getValueKey());
   			}
   			if (busiSysProp.getValuePath() !=null) {
   				busiPropElement.setAttribute(VALUE_PATH, busiSysProp.getValuePath());
   			}
   			busiSysPropElement.getChildren().add(busiPropElement);
   		}
    }
    
    
   
    // public method
    public void addBusiSysProp(BusiSysProp busiSysProp) {
    	// The prop name is the map key, so adding a name that already exists replaces that entry,
    	// the same as updateBusiSysProp.
    	this.busiSysProps.put(busiSysProp.getPropName(),busiSysProp);
    	
    }
    
    //updateBusiSysProp
    public void updateBusiSysProp(BusiSysProp busiSysProp){

        this.busiSysProps.put(busiSysProp.getPropName(),busiSysProp);

    }
    
    // getBusiSysPropIterator
    public Iterator getBusiSysPropIterator() {
    	
    	// This iterator runs over the live map values. Adding or deleting entries while iterating
    	// makes it fail with ConcurrentModificationException.
    	return this.busiSysProps.values().iterator();
    }
 // getBusiSysProp
    public BusiSysProp getBusiSysProp(String propName) {
    	// This returns null when no property has that name.
    	BusiSysProp busiSysProp =(BusiSysProp) this.busiSysProps.get(propName);
    	return busiSysProp;
    }
    
    public void deleteBusiSysProp(String propName){
    	this.busiSysProps.remove(propName);
    	
    }
    
	/**
	 * @return Returns the confFileName.
	 */
	public String getConfFileName() {
		return confFileName;
	}
	/**
	 * @param confFileName The confFileName to set.
	 */
	public void setConfFileName(String confFileName) {
		// A new name takes effect at the next init or save; it does not reload the map.
		this.confFileName = confFileName;
	}
	
	/**
	 * @return Returns the packagesName.
	 */
	
	public String getPackagesName() {
		return packagesName;
	}
	/**
	 * @param packagesName The packagesName to set.
	 */
	public void setPackagesName(String packagesName) {
		this.packagesName = packagesName;
	} 
	
	
    
}
