package ces.workflow.wapi.define;

import java.io.File;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Writes a WFPackage as a process package file.
 */
public interface DefineXmlWriter {

	public void write(WFPackage pack, String path) throws WFDefineException;

	public void write(WFPackage pack, File file) throws WFDefineException;

	public void write(WFPackage pack, OutputStream outputStream) throws WFDefineException;

	public void write(WFPackage pack, Writer writer) throws WFDefineException;

	/** Writes to the file named by the index entry, relative to CES home. */
	public void write(WFPackage pack, DefineXmlFile defineXmlFile) throws WFDefineException;
}
