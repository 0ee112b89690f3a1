/* Stand-in for the Coral form-definition library (outside code): reads a custom form's definition XML.
   The form is this project's own, as the real one is unknown:

     <forms>                                    (root element; its name is free)
       <form name="leave">                      (one form document per <form> child of the root)
         <field dbfield="APPLICANT" id="applicant" label="Applicant" type="text"/>
         <field dbfield="DAYS" id="days" label="Days" type="text"/>
         <field id="token" type="hidden"/>
       </form>
     </forms>

   Each <field> of a form, in document order, is one FieldPo: getDbfield() is its dbfield attribute
   (null when absent) and getAttrib(name) any of its attributes (null when absent). The forms are keyed
   by their name attribute, in document order. */
package ces.coral.formdefine.config;

import ces.coral.exception.CESException;
import ces.coral.formdefine.pojo.FieldPo;
import ces.coral.formdefine.pojo.FormDocumentPo;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The parsed definition of one form file; one instance per file path.
 */
public class ConfigSingleton {

	private static Map configs = new HashMap();

	private LinkedHashMap formDocumentPos = new LinkedHashMap();

	private ConfigSingleton() {
	}

	/**
	 * The definition read from xmlPath. With reload true the file is read again; otherwise a
	 * definition read before is kept.
	 */
	public static synchronized ConfigSingleton getConfig(String xmlPath, boolean reload) throws CESException {
		ConfigSingleton config = (ConfigSingleton) configs.get(xmlPath);
		if (config == null || reload) {
			config = read(xmlPath);
			configs.put(xmlPath, config);
		}
		return config;
	}

	/** Form name to FormDocumentPo, in document order. */
	public HashMap getFormDocumentPos() {
		return formDocumentPos;
	}

	private static ConfigSingleton read(String xmlPath) throws CESException {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlPath));
		} catch (Exception e) {
			throw new CESException("can't read form definition " + xmlPath, e);
		}
		ConfigSingleton config = new ConfigSingleton();
		NodeList forms = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < forms.getLength(); i++) {
			Node form = forms.item(i);
			if (form.getNodeType() != Node.ELEMENT_NODE || !"form".equals(form.getNodeName())) {
				continue;
			}
			FormDocumentPo po = new FormDocumentPo();
			NodeList fields = form.getChildNodes();
			for (int k = 0; k < fields.getLength(); k++) {
				Node field = fields.item(k);
				if (field.getNodeType() != Node.ELEMENT_NODE || !"field".equals(field.getNodeName())) {
					continue;
				}
				FieldPo fi = new FieldPo();
				NamedNodeMap attrs = field.getAttributes();
				for (int a = 0; a < attrs.getLength(); a++) {
					fi.setAttrib(attrs.item(a).getNodeName(), attrs.item(a).getNodeValue());
				}
				fi.setDbfield(fi.getAttrib("dbfield"));
				po.getFieldList().add(fi);
			}
			config.formDocumentPos.put(((Element) form).getAttribute("name"), po);
		}
		return config;
	}
}
