package ces.workflow.wapi.define;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

/**
 * Reads a process package file into a WFPackage.
 */
public interface DefineXmlParser {

	public WFPackage parse(String xmlFileName) throws WFDefineException;

	public WFPackage parse(File xmlFile) throws WFDefineException;

	public WFPackage parse(InputStream in) throws WFDefineException;

	public WFPackage parse(Reader reader) throws WFDefineException;

	/** Parses the file named by the index entry, relative to CES home. */
	public WFPackage parse(DefineXmlFile defineXmlFile) throws WFDefineException;
}
