/*
 * Manages an ordered map of ProjectModel entries keyed by project name, mirrored in
 * Project_config.xml in the CES home directory. getInstance creates a manager and runs init, which
 * parses the file and hands the root element to initElement; each ProjectModel fills itself from
 * its element. Any add, update or remove changes the map first and then calls save. save rebuilds
 * the entire document from the map through ProjectModel.addElement and overwrites the file.
 * BusiFlowManager and ProjectManager write the same path, so the last one to save decides what the
 * file holds.
 */
package ces.cbc.logic.moder.manager;

import ces.cbc.logic.moder.model.ProjectModel;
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

public class PageWizardManager {

    public static final String DEFAULT_XML_NAME = "/Project_config.xml";
    public static final String WORK_FLOW = "work-flow";

    private static PageWizardManager instance;
    /**
     * LinkedHashMap preserves insertion order, so save emits projects in the order they were
     * loaded or first added.
     */
    private Map projectModels = new LinkedHashMap();
    private String confFileName;

    private PageWizardManager() {
    }

    /**
     * Every call builds a fresh manager and rereads the file, so changes held by an earlier
     * instance show up only after it saved.
     */
    public static PageWizardManager getInstance() {
        instance = new PageWizardManager();
        instance.init();
        return instance;
    }

    /**
     * A missing file leaves the map empty; any read or parse failure is rethrown as
     * RuntimeException carrying the cause.
     */
    private void init() {
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document document = null;
        FileInputStream fis = null;
        try {
            if (confFileName == null) {
                this.confFileName = Globals.getCesHome() + DEFAULT_XML_NAME;
            }
            File projectStoreFile = new File(confFileName);
            // Without a file nothing is loaded, and the first save creates it.
            if(projectStoreFile.exists()==false)
                return;
            fis = new FileInputStream(confFileName);
            document = builder.build(fis);
            // Get the root element of xml
            Element confElement = document.getRootElement();
            // Load the projects registered in the config
            initElement(confElement);
       } catch (Exception e) {
    	   // use runtimeException instead.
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

    /**
     * Every child of project-models is read as one project; if that element is absent, nothing
     * loads.
     */
    public void initElement(Element confElement) {
        Element projectElement = confElement.getChild("project-models");
        if(projectElement!=null){
            List projectList = projectElement.getChildren();
            for (int i = 0; i < projectList.size(); i++) {
                Element proElement =(Element) projectList.get(i);
                ProjectModel project = new ProjectModel();
                project.initElement(proElement);
                // A repeated name lets the later model replace the earlier one while keeping the
                // earlier position.
                projectModels.put(project.getProjectName(), project);
            }
        }else{
            return;
        }
    }

    /**
     * The root is work-flow, and project-models is added only when the map has entries, so an
     * empty map produces a file with just the root.
     */
    public void save() throws IOException {
        Document proDoc = new Document();
        Element rootElement = new Element(WORK_FLOW);
        proDoc.setRootElement(rootElement);
        if (projectModels.size() > 0) {
            Element proElement = new Element("project-models");
            rootElement.getChildren().add(proElement);
            Iterator projectIterator = projectModels.values().iterator();
            while (projectIterator.hasNext()) {
                ProjectModel projectModel = (ProjectModel) projectIterator.next();
                projectModel.addElement(proElement);
            }
        }
        String confFileName = this.confFileName;
        if (confFileName == null) {
            confFileName = Globals.getCesHome() + DEFAULT_XML_NAME;
        }
        XMLOutputter xml = new XMLOutputter();
        xml.setNewlines(true);
        FileOutputStream fos = new FileOutputStream(confFileName);
        try {
            xml.output(proDoc, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * @param project
     * @return boolean
     */
    public boolean addProject(ProjectModel project) {
        // put overwrites a project with the same name; if save throws, the method returns false,
        // yet the map keeps the change.
        boolean flag;
        try {
            projectModels.put(project.getProjectName(), project);
            save();
            flag = true;
        } catch (Exception e) {
            flag = false;
            System.out.println(e);
        }
        return flag;
    }

    /**
     * @param project
     * @return boolean
     */
    public boolean updateProject(ProjectModel project) {
        boolean flag;
        try {
            projectModels.put(project.getProjectName(), project);
            save();
            flag = true;
        } catch (Exception e) {
            flag = false;
            System.out.println(e);
        }
        return flag;
    }

    /**
     * @return Iterator
     */
    public Iterator getProjectIterator() {
        // Iterates the live values, so removing through the iterator alters the map but not the
        // file.
        return projectModels.values().iterator();
    }

    /**
     * @param project
     * @return boolean
     */
    public boolean removeProject(ProjectModel project) {
        // Removing an unknown name still saves and returns true when the write succeeds.
        boolean flag;
        try {
            projectModels.remove(project.getProjectName());// remove the project from the models
            save();
            flag = true;
        } catch (Exception e) {
            flag = false;
            System.out.println(e);
        }
        return flag;
    }

    /**
     * @param projectName
     * @return ProjectModel
     */
    public ProjectModel getProject(String projectName) {
        // Returns null when the name is not stored.
        ProjectModel project = (ProjectModel) projectModels.get(projectName);
        return project;
    }
}
