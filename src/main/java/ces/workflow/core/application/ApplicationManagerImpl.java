/*
 * Turns an Application definition into something runnable by reading its resource attribute,
 * either as a class name or as a URL. buildProcedure loads and instantiates the named class
 * reflectively, while buildWebPage wraps the same value as a WebPage address. Both reject a null
 * application or a null resource with WFApplicationException.
 */
package ces.workflow.core.application;

import ces.workflow.wapi.application.ApplicationManager;
import ces.workflow.wapi.application.Procedure;
import ces.workflow.wapi.application.WFApplicationException;
import ces.workflow.wapi.application.WebPage;
import ces.workflow.wapi.define.Application;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplicationManagerImpl  implements ApplicationManager{
    private final Log log = LogFactory.getLog(getClass());
    
    public Procedure buildProcedure(Application application) throws WFApplicationException{
        if(null==application){
            throw new WFApplicationException("没有定义应用程序");
        }
        String className=application.getResource();
        if(null!=className){
            try {
                // Needs an accessible no-argument constructor; a class that is not a Procedure
                // fails the cast with ClassCastException, which is not caught here.
                return(Procedure)Class.forName(className).newInstance(); 
            } catch (ClassNotFoundException cnfe) {
                // Each reflective failure is logged and then rethrown wrapped, so callers only
                // ever see WFApplicationException from these three cases.
                this.log.error("没有找到类：", cnfe);
                throw new WFApplicationException("没有找到类：", cnfe);
            }catch(IllegalAccessException iae){
                this.log.error("非法访问类：", iae);
                throw new WFApplicationException("非法访问类：", iae);
            }catch(InstantiationException ie){
                this.log.error("实例化类错误：", ie);
                throw new WFApplicationException("实例化类错误：", ie);
            }
        }else{
            throw new WFApplicationException("应用程序的资源属性没定义");
        }
        
    }
    
    public WebPage buildWebPage(Application application) throws WFApplicationException{
        if(null==application){
            throw new WFApplicationException("没有定义应用程序");
        }
        String url=application.getResource();
        if(null!=url){
            WebPage webPage=new WebPage();
            webPage.setApplication(application);
            webPage.setUrl(url);
            return webPage;
        }else{
            throw new WFApplicationException("应用程序的资源属性没定义");
        }
    }
}
