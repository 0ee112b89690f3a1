/*
 * Stores each business object in its own XML file, named after the object, inside BusiObjXmlFolder
 * under the CES home directory. No objects are kept in memory. addBusiObjModel and
 * updateBusiObjModel both call save, which places the model's element under
 * work-flow/busi-obj-models and overwrites that file. deleteBusiObjModel removes the file through
 * deleteXmlFile. resolveXmlFile maps a name to a path and refuses names that leave the folder.
 * Save failures are logged and rethrown as ModerException, while a failed delete shows only as
 * false.
 */
package ces.cbc.logic.moder.manager;

import ces.cbc.logic.moder.ModerException;
import ces.cbc.logic.moder.model.BusiObjModel;
import ces.workflow.util.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class BusiObjManager {
    protected Log log = LogFactory.getLog(BusiObjManager.class);
    public static final String FOLDER = "/BusiObjXmlFolder";
    public static final String XML   = ".xml";
    public static final String WORK_FLOW = "work-flow";
    private BusiObjModel busiObjModel;
    private String confFileName;
    private String dir = "";
   //删除单个文件
    public boolean deleteXmlFile(String busiObjFileName) {
        // Returns true when the file is gone afterwards, including when it never existed; a
        // refused name or failed delete is printed and yields false.
        boolean flag=false;
        try{
            String confFileName = this.confFileName;
            if (confFileName == null) {
                confFileName = resolveXmlFile(busiObjFileName).getPath();
            }
            File storeFile = new File(confFileName);
            if(storeFile.exists()==false) {
                return true;
            }
            boolean flg=storeFile.delete();
            if(flg==false){
                throw  new Exception("Can Not Delete The Xml File:"+storeFile);
            }
            flag=true;
        }catch(Exception e){
            flag=false;
            System.out.println(e);
        }
        return flag;
    }

    /**
     * When confFileName is null the file name comes from getBusiObjName, so the model must then be
     * non-null; the folder must already exist, because FileOutputStream does not create
     * directories.
     */
    public void save(BusiObjModel busiObjModel) throws IOException {
        Document objDocument = new Document();
        Element rootElement = new Element(WORK_FLOW);
        objDocument.setRootElement(rootElement);
        if (busiObjModel != null) {
            Element objElement = new Element("busi-obj-models");
            rootElement.getChildren().add(objElement);
            busiObjModel.addElement(objElement);

        }
        String conFileName = confFileName;
        if (conFileName == null) {
            conFileName = resolveXmlFile(busiObjModel.getBusiObjName()).getPath();
        }
        XMLOutputter xmlOutputter = new XMLOutputter();
        xmlOutputter.setNewlines(true);
        // Opening truncates any earlier file for that object, so saving twice under one name keeps
        // only the latest content.
        FileOutputStream fos = new FileOutputStream(conFileName);
        try {
            xmlOutputter.output(objDocument, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Canonical paths resolve dot segments and links before comparing, so the check sees where the
     * file really lands.
     */
    private File resolveXmlFile(String busiObjName) throws IOException {
        File baseDir = new File(Globals.getCesHome() + FOLDER).getCanonicalFile();
        File xmlFile = new File(baseDir, busiObjName + XML).getCanonicalFile();
        // The trailing separator stops sibling folders from matching: with base
        // /ces/BusiObjXmlFolder, the name ../BusiObjXmlFolder2/a becomes
        // /ces/BusiObjXmlFolder2/a.xml, which shares the text prefix but fails this test.
        if (!xmlFile.getPath().startsWith(baseDir.getPath() + File.separator)) {
            throw new IOException("Invalid business object name: " + busiObjName);
        }
        return xmlFile;
    }

    public boolean addBusiObjModel(BusiObjModel busiObjModel)throws ModerException{
        // Returns true whenever it returns; every failure leaves as ModerException instead of
        // false.
        boolean flag=false;
        try{
            save(busiObjModel);
            flag=true;
        }catch(Exception genE){
            log.error(genE.getMessage(), genE);
            genE.printStackTrace();
            throw (new ModerException(genE.getMessage(),genE));
        }
        return flag;
    }

    /**
     * Same steps as addBusiObjModel, since saving overwrites the file of the same name.
     */
    public boolean updateBusiObjModel(BusiObjModel busiObjModel)throws ModerException{
         boolean flag=false;
         try{
            save(busiObjModel);
            flag=true;
         }catch(Exception e){
             log.error(e.getMessage(), e);
             e.printStackTrace();
             throw (new ModerException(e.getMessage(),e));
         }
         return flag;
    }
    /**
     * deleteXmlFile reports failure only through its result, which this method returns.
     */
    public boolean deleteBusiObjModel(String busiObjName)throws ModerException{
         boolean flg=false;
         try{
            flg=deleteXmlFile(busiObjName);
         }catch(Exception e){
             log.error(e.getMessage(), e);
             e.printStackTrace();
             throw (new ModerException(e.getMessage(),e));
         }
         return flg;
    }
}
