package ces.workflow.dataprop.action;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import ces.workflow.engine.Engine;
import ces.workflow.web.StrutsWeb;

/** W4: the data-property screen of the sample leave process. */
public class DataPropActionTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Rule
	public StrutsWeb web = new StrutsWeb(Engine.home);

	@Test
	public void screenOfAProcessOpens() throws Exception {
		MockHttpServletRequest r = (MockHttpServletRequest) Engine.tx(
				() -> web.call("/dataProp.do", "method", "activityList", "fullPackageId", "demo,1,leave"));
		assertEquals("/WEB-INF/jsp/workflow/dataPropList.jsp", web.forward());
		assertEquals("", r.getAttribute("selectAttributeIdList"));
	}
}
