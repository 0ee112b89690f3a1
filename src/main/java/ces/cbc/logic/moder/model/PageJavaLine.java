package ces.cbc.logic.moder.model;

/**
 * 
* <b>Title:</b> PageJavaLine.java <br/>
* <b>Description:</b> 用于定义页面模型独立状态的java代码段模块. <br/>
 */

public class PageJavaLine {

}
