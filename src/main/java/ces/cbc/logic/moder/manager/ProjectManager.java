/*
 * Holds ProjectModel objects in an insertion-ordered map keyed by project name and backs them with
 * Project_config.xml in the CES home directory. getInstance constructs a manager and calls init,
 * which parses that file and gives the root to initElement, where each ProjectModel reads its own
 * element. addProject, updateProject and removeProject first change the map, then call save. save
 * regenerates the whole document through ProjectModel.addElement and replaces the file.
 * BusiFlowManager and PageWizardManager read and write this same path, so the manager that saves
 * last determines the file's contents.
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

public class ProjectManager {

    public static final String DEFAULT_XML_NAME = "/Project_config.xml";
    public static final String WORK_FLOW = "work-flow";

    private static ProjectManager instance;
    /**
     * Keyed by project name; LinkedHashMap order decides the order in which save writes projects
     * back.
     */
    private Map projectModels = new LinkedHashMap();
    private String confFileName;

    private ProjectManager() {
    }

    /**
     * A new manager is built and the file reread on every call, so an earlier instance's edits are
     * visible only once saved.
     */
    public static ProjectManager getInstance() {
        instance = new ProjectManager();
        instance.init();
        return instance;
    }

    /**
     * Leaves the map empty when the file is missing; read and parse errors come back as
     * RuntimeException wrapping the cause.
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
            // No config file yet: nothing loads, and the first save writes one.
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
     * Each child under project-models is loaded as a project; a root lacking project-models loads
     * none.
     */
    public void initElement(Element confElement) {
        Element projectElement = confElement.getChild("project-models");
        if(projectElement!=null){
            List projectList = projectElement.getChildren();
            for (int i = 0; i < projectList.size(); i++) {
                Element proElement =(Element) projectList.get(i);
                ProjectModel project = new ProjectModel();
                project.initElement(proElement);
                // A later project with a name already seen replaces the earlier model but keeps
                // its place in the order.
                projectModels.put(project.getProjectName(), project);
            }
        }else{
            return;
        }
    }

    /**
     * Emits a work-flow root with a project-models child only when projects exist, so an empty map
     * gives a file containing only the root.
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
        // Any project stored under the same name is replaced; if save fails, false is returned
        // while the map keeps the entry.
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
        // The values view is live, so removing through this iterator edits the map without writing
        // the file.
        return projectModels.values().iterator();
    }

    /**
     * @param project
     * @return boolean
     */
    public boolean removeProject(ProjectModel project) {
        // A project name not in the map still leads to a save, and true is returned if the write
        // succeeds.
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
        // null when no project is stored under that name.
        ProjectModel project = (ProjectModel) projectModels.get(projectName);
        return project;
    }
}
