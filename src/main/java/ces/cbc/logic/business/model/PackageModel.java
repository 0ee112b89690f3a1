/*
 * Models a package as a tree node that converts to and from a JDOM package-model element.
 * initElement reads the name, title and description and recurses into each nested package-model
 * child. createElement writes the same tree back, with children in insertion order. Child packages
 * and class models live in insertion-ordered maps keyed by package name and class name. Class
 * models and the parent link are held in memory only and are never read from or written to XML.
 */
package ces.cbc.logic.business.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

public class PackageModel
    {

    public static final String PACKAGE_MODEL = "package-model";

    public static final String PACKAGE_MODELS = "package-models";

    public static final String PACKAGE_NAME = "package-name";

    public static final String PACKAGE_TITLE = "package-title";

    public static final String PACKAGE_DESC = "package-desc";

    private String packageName;

    private String packageTitle;

    private String packageDesc;

    /**
     * Never set by initElement or addChildPackage, so a child built from XML has a null parent
     * until setParentPackage is called.
     */
    private PackageModel parentPackage;

    private Map childPackages;

    private Map classModels;

    public PackageModel()
        {
        this.childPackages = new LinkedHashMap();

        this.classModels = new LinkedHashMap();
        }

    /**
     * Example: a package-model a containing a package-model b yields a model a whose childPackages
     * holds b, and b's own nested children are read the same way. The loop takes only direct
     * children named package-model. Existing children are not cleared, so a second call merges.
     */
    public void initElement(Element confElement)
        {
        this.packageName = confElement.getAttributeValue(PACKAGE_NAME);

        this.packageTitle = confElement.getAttributeValue(PACKAGE_TITLE);

        Element descElement = confElement.getChild(PACKAGE_DESC);
        if (descElement != null)
            {
            this.packageDesc = descElement.getText();
            }

        List childPackageList = confElement.getChildren(PACKAGE_MODEL);
        for (int i = 0; i < childPackageList.size(); i++)
            {
            Element packageElement = (Element) childPackageList.get(i);

            PackageModel childPackage = new PackageModel();
            childPackage.initElement(packageElement);

            this.addChildPackage(childPackage);
            }
        }

    public void addElement(Element parentElement)
        {
        Element packageElement = createElement(parentElement);
        parentElement.getChildren().add(packageElement);
        }

    /**
     * Writes the name always, the title only when non-null, and the description as CDATA so markup
     * characters survive. It then appends one nested package-model per child through that child's
     * addElement, recursing down the whole tree. Class models are not written.
     */
    public Element createElement(Element parentElement)
        {
        Element packElement = new Element(PACKAGE_MODEL);

        packElement.setAttribute(PACKAGE_NAME, this.packageName);

        if (this.packageTitle != null)
            {
            packElement.setAttribute(PACKAGE_TITLE, this.packageTitle);
            }

        if (this.packageDesc != null)
            {
            Element descElement = new Element(PACKAGE_DESC);
            packElement.getChildren().add(descElement);

            descElement.addContent(new CDATA(this.packageDesc));
            }

        Iterator childPackageIterator = this.childPackages.values().iterator();
        while (childPackageIterator.hasNext())
            {
            PackageModel childPackage = (PackageModel) childPackageIterator.next();

            childPackage.addElement(packElement);
            }

        return packElement;
        }

    /**
     * A put keyed by the child's current package name. A duplicate name replaces the earlier child
     * but keeps its position, and renaming a child after adding it does not move its entry.
     * Identical to updateChildPackage.
     */
    public void addChildPackage(PackageModel childPackage)
        {
        this.childPackages.put(childPackage.getPackageName(), childPackage);
        }

    public void updateChildPackage(PackageModel childPackage)
        {
        this.childPackages.put(childPackage.getPackageName(), childPackage);
        }

    public Iterator getChildPackageIterator()
        {
        Iterator result = this.childPackages.values().iterator();

        return result;
        }

    /**
     * Looks only among direct children, not deeper in the tree; returns null when absent.
     */
    public PackageModel getChildPackage(String packageName)
        {
        PackageModel childPackage = (PackageModel) this.childPackages.get(packageName);

        return childPackage;
        }

    public void deleteChildPackage(String packageName)
        {
        this.childPackages.remove(packageName);
        }

    public void addClassModel(ClassModel classModel)
        {
        this.classModels.put(classModel.getClassName(), classModel);
        }

    public void updateClassModel(ClassModel classModel)
        {
        this.classModels.put(classModel.getClassName(), classModel);
        }

    public ClassModel getClassModel(String className)
        {
        ClassModel classModel = (ClassModel) this.classModels.get(className);

        return classModel;
        }

    public Iterator getClassModelIterator()
        {
        Iterator result = this.classModels.values().iterator();

        return result;
        }

    public void deleteClassModel(String className)
        {
        this.classModels.remove(className);
        }

    public String getPackageDesc()
        {
        return packageDesc;
        }

    public void setPackageDesc(String packageDesc)
        {
        this.packageDesc = packageDesc;
        }

    public String getPackageName()
        {
        return packageName;
        }

    public void setPackageName(String packageName)
        {
        this.packageName = packageName;
        }

    public String getPackageTitle()
        {
        return packageTitle;
        }

    public void setPackageTitle(String packageTitle)
        {
        this.packageTitle = packageTitle;
        }

    public PackageModel getParentPackage()
        {
        return parentPackage;
        }

    public void setParentPackage(PackageModel parentPackage)
        {
        this.parentPackage = parentPackage;
        }
    }
