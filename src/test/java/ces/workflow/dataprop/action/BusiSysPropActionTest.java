/*
 * Drives the business-system-property Struts action through the StrutsWeb rule. An add request
 * lists the new property and writes it to wf_busi_system.xml in the rule's home, and a delete
 * request removes it again. The manager instance is recreated before the test so it works on that
 * home.
 */
package ces.workflow.dataprop.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import ces.workflow.core.dataprop.BusiSysPropManager;
import ces.workflow.wapi.dataprop.BusiSysProp;
import ces.workflow.web.StrutsWeb;

public class BusiSysPropActionTest {

	@Rule
	public StrutsWeb web = new StrutsWeb();

	/** The manager is one shared instance: bind it to this test's CES home. */
	@Before
	public void freshManager() {
		BusiSysPropManager.newInstance();
	}

	@Test
	public void addedPropertyIsListedAndDeletingTheLastOneIsStored() throws Exception {
		// The add request returns the request object, whose busiSysProps attribute holds an
		// iterator over the stored properties. The test expects that iterator to yield only the
		// property just added.
		Iterator props = (Iterator) web.call("/busiSysProp.do", "method", "add", "model.propName", "dept",
				"model.propTitle", "Department", "model.valueKind", "session", "model.valueKey", "deptId")
				.getAttribute("busiSysProps");
		assertEquals("/WEB-INF/jsp/workflow/busiSysPropList.jsp", web.forward());
		assertEquals("Department", ((BusiSysProp) props.next()).getPropTitle());
		assertFalse(props.hasNext());
		// The property must also reach the XML file on disk, and not just the in-memory list.
		File file = new File(web.home, "wf_busi_system.xml");
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("prop-name=\"dept\""));

		web.call("/busiSysProp.do", "method", "delete", "model.propName", "dept");
		assertEquals("/WEB-INF/jsp/workflow/busiSysPropList.jsp", web.forward());
		// A new manager instance is asked for the list after the delete, and it must hold no
		// property.
		assertFalse(BusiSysPropManager.newInstance().getBusiSysPropIterator().hasNext());
	}
}
