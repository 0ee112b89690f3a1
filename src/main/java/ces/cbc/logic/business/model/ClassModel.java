/*
 * Holds one class of the model, with a name, a title, a description and three ordered, keyed
 * collections of imports, fields and methods, and converts it to and from a class-model element.
 * initElement fills the collections from the import-classes, field-models and method-models child
 * containers. It hands each child to a new ImportClassModel, ClassFieldModel or MethodModel.
 * createElement walks the same maps in insertion order and has each entry add its own element
 * back. Between the two, callers edit the maps through the add, update, get, iterator and delete
 * methods.
 */
package ces.cbc.logic.business.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ClassModel {
    public static final String CLASS_MODEL = "class-model";
    public static final String CLASS_MODELS = "class-models";
    public static final String CLASS_NAME = "class-name";
    public static final String CLASS_TITLE = "class-title";
    public static final String CLASS_DESC = "class-desc";
    private String className;
    private String classTitle;
    private String classDesc;
    private PackageModel packageModel;
    /**
     * Import models keyed by ImportClassModel.getKey, which is the package name, a dot and the
     * class name, such as java.util.List.
     */
    private Map importClasses;
    /**
     * Field models keyed by field name.
     */
    private Map classFields;
    /**
     * Method models keyed by MethodModel.getMethodId.
     */
    private Map methodModels;

    /**
     * LinkedHashMap keeps entries in the order they were first put, which is the order
     * createElement writes them; replacing an entry under an existing key keeps its old position.
     */
    public ClassModel(){
        importClasses = new LinkedHashMap();
        classFields = new LinkedHashMap();
        methodModels = new LinkedHashMap();
    }
    
    /**
     * Each container is optional, and a missing one leaves its collection as it was. Every child
     * of a container is parsed, whatever its tag name. Children with the same key collapse to the
     * last one read, at the position of the first.
     */
    public void initElement(Element confElement){
        this.className = confElement.getAttributeValue(CLASS_NAME);
        this.classTitle = confElement.getAttributeValue(CLASS_TITLE);
        // The description is the text of a class-desc child, not an attribute.
        Element descElement = confElement.getChild(CLASS_DESC);
        if(descElement != null){
            this.classDesc = descElement.getText();
        }
        Element importClassesElement = confElement.getChild(ImportClassModel.IMPORT_CLASS_MODELS);
                
        if (importClassesElement != null){
            List importClassList = importClassesElement.getChildren();
            for(int i = 0; i < importClassList.size(); i++){
                Element importClassElement = (Element)importClassList.get(i);
                ImportClassModel importClass = new ImportClassModel();
                importClass.initElement(importClassElement);
                this.addImportClass(importClass);
            }
        }
        
        Element fieldsElement = confElement.getChild(ClassFieldModel.CLASS_FIELD_MODELS);                
        if (fieldsElement != null){
            List fieldList = fieldsElement.getChildren();
            for(int i = 0; i < fieldList.size(); i++){
                Element fieldElement = (Element)fieldList.get(i);
                ClassFieldModel classField = new ClassFieldModel();
                classField.initElement(fieldElement);
                this.addClassField(classField);
            }
        }
        
        Element methodsElement = confElement.getChild("method-models");
        
        if (methodsElement != null){
            List methodList = methodsElement.getChildren();
            for (int i = 0; i < methodList.size(); i++){
                Element methodElement = (Element)methodList.get(i);
                MethodModel methodModel = new MethodModel();
                methodModel.initElement(methodElement);
                // Put straight into the map, which has the same effect as addMethodModel.
                this.methodModels.put(methodModel.getMethodId(), methodModel);
            }
        }        
    }

    /**
     * Appends the element from createElement as the last child of parentElement.
     */
    public void addElement(Element parentElement){
        Element classElement = createElement(parentElement);
        parentElement.getChildren().add(classElement);
    }
    
    /**
     * parentElement is not used. Output order is class-desc, import-classes, field-models,
     * method-models. Each container is written only when its collection is non-empty; initElement
     * accepts that because it skips missing containers.
     */
    public Element createElement(Element parentElement){
        Element classElement = new Element(CLASS_MODEL);
        classElement.setAttribute(CLASS_NAME, this.className);
        if(this.classTitle != null){
            classElement.setAttribute(CLASS_TITLE, this.classTitle);
        }
        if(this.classDesc != null){
            Element descElement = new Element(CLASS_DESC);
            descElement.setText(this.classDesc);
            classElement.getChildren().add(descElement);
        }
        if (this.importClasses.size() > 0 ){
            Element importClassesElement = new Element(ImportClassModel.IMPORT_CLASS_MODELS);
            // The container is attached before it is filled; each entry's addElement appends its
            // own element to it.
            classElement.getChildren().add(importClassesElement);
            Iterator importClassIterator = this.importClasses.values().iterator();
            while(importClassIterator.hasNext()){
                ImportClassModel importClassModel = (ImportClassModel)importClassIterator.next();
                importClassModel.addElement(importClassesElement);
            }
        }
        
        if (this.classFields.size() > 0 ){
            Element classFieldsElement = new Element(ClassFieldModel.CLASS_FIELD_MODELS);
            classElement.getChildren().add(classFieldsElement);
            Iterator classFieldIterator = this.classFields.values().iterator();
            while(classFieldIterator.hasNext()){
                ClassFieldModel classField = (ClassFieldModel)classFieldIterator.next();
                classField.addElement(classFieldsElement);
            }
        }
        
        if (this.methodModels.size() > 0 ){
            Element methodsElement = new Element("method-models");
            classElement.getChildren().add(methodsElement);
            Iterator methodIterator = this.methodModels.values().iterator();
            while(methodIterator.hasNext()){
                MethodModel methodModel= (MethodModel)methodIterator.next();
                methodModel.addElement(methodsElement);
            }
        }
        return classElement;
        
    }
    
    /**
     * Adds under the method id; an existing entry with that id is replaced in place.
     */
    public void addMethodModel(MethodModel methodModel){
        this.methodModels.put(methodModel.getMethodId(), methodModel);
    }
    
    /**
     * Same put as addMethodModel, so it also inserts when the id is new.
     */
    public void updateMethodModel(MethodModel methodModel){
        this.methodModels.put(methodModel.getMethodId(), methodModel);
    }
    
    /**
     * Iterates the map's live values in insertion order, the order createElement writes.
     */
    public Iterator getMethodModelIterator(){
        return this.methodModels.values().iterator();
    }
    
    /**
     * Returns null when no method has this id.
     */
    public MethodModel getMethodModel(String methodId){
        MethodModel methodModel = (MethodModel)this.methodModels.get(methodId);
        return methodModel;
    }
    
    public void delteMethodModel(String methodId){
        this.methodModels.remove(methodId);
    }
    
    /**
     * Keyed by getFieldName; a second field with the same name replaces the first.
     */
    public void addClassField(ClassFieldModel classField){
        this.classFields.put(classField.getFieldName(), classField);
    }
    
    /**
     * Identical to addClassField, including inserting a field whose name is new.
     */
    public void updteClassField(ClassFieldModel classField){
        this.classFields.put(classField.getFieldName(), classField);
    }
    
    public ClassFieldModel getClassField(String fieldName){
        ClassFieldModel classField = (ClassFieldModel)this.classFields.get(fieldName);
        return classField;        
    }
    
    public Iterator getClassFieldIterator(){
        return this.classFields.values().iterator();
    }
    
    public void deleteClassField(String fieldName){
        this.classFields.remove(fieldName);
    }

    /**
     * Keyed by getKey; for example, package java.util with class List is stored under
     * java.util.List.
     */
    public void addImportClass(ImportClassModel importClass){
        this.importClasses.put(importClass.getKey(), importClass);
    }
    
    public void updateImportClass(ImportClassModel importClass){
        this.importClasses.put(importClass.getKey(), importClass);
    }
    
    /**
     * Builds the same key as ImportClassModel.getKey, so this finds an entry added for that
     * package and class; it returns null when there is none.
     */
    public ImportClassModel getImportClass(String packageName,String className){
        String key = ImportClassModel.createKey(packageName, className);
        ImportClassModel importClass = (ImportClassModel)this.importClasses.get(key);
        
        return importClass;
    }
    
    /**
     * Works because the map key and ImportClassModel.getFullClassName share the package.class
     * form, so a full name such as java.util.List is itself the key.
     */
    public ImportClassModel getImportClassByFullClassName(String fullClassName){           
        ImportClassModel importClass = (ImportClassModel)this.importClasses.get(fullClassName);
        return importClass;
    }
    
    public Iterator getImportClassIterator(){
        return this.importClasses.values().iterator();
    }
    
    /**
     * Removes by the composed key; nothing happens when no entry matches.
     */
    public void deleteImportClass(String packageName,String className){
        String key = ImportClassModel.createKey(packageName, className);
        this.importClasses.remove(key);
    }
    
    /**
     * Same removal, with the caller supplying the already composed package.class key.
     */
    public void deleteImportFullClassName(String fullClassName){
        this.importClasses.remove(fullClassName);
    }
    
    
    
    public String getClassDesc() {
        return classDesc;
    }

    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

}
