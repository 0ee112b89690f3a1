package ces.cbc.logic.moder.model;

import org.jdom.Element;

//--------------------------------------------------------------
//
//处理逻辑: 业务表模型
//
//--------------------------------------------------------------
public class BusiTableModel
{
	//模块集合名称
	public static final String  BUSI_TABLE_MODELS = "busi-table-models";	
	//模块单元名称
	public static final String BUSI_TABLE_MODEL = "busi-table-model";
	//属性名称
	public static final String TABLE_NAME   = "table-name";
	public static final String TABLE_TITLE  = "table-title";	
	//---------------------------------
	
	private String tableName  = null;
	private String tableTitle = null;
	
	
	
   
	
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element parent);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element creatElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param confElement 代表配置文件中的元素,根据函数的结果对其进行初始化
	  */	
	public void initElement(Element confElement)
	{
		// A missing attribute leaves its field null.
		this.tableName  =confElement.getAttributeValue(TABLE_NAME);
		this.tableTitle =confElement.getAttributeValue(TABLE_TITLE);
	}
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element parent);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element creatElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param parent 代表配置文件中的父元素
	  */
	public void addElement (Element parent)
	{
		// The element is built detached, then appended as the last child of parent.
		Element tableElement = this.creatElement(parent);
		parent.getChildren().add(tableElement);
	}
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element parent);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element creatElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param parent 代表配置文件中的父元素,根据函数的结果对其进行初始化
	  * @return Element 返回的元素  
	  */
	public Element creatElement (Element parent)
	{
		// Null fields are skipped, so attributes absent on load stay absent on save. The parent
		// argument is not used.
		Element tableElement = new Element(BUSI_TABLE_MODEL);
		if (tableName!=null){
			tableElement.setAttribute(TABLE_NAME,tableName);
		}
		if (tableTitle!=null){
			tableElement.setAttribute(TABLE_TITLE,tableTitle);
		}		
		return tableElement;
	}
	
	
	public String getTableName()
	{
		return tableName;
	}
	
	/**
	 * A BusiObjModel keys this table by the name it held when added. Renaming it afterwards does
	 * not rekey that entry, so lookups and deleteBusiTable using the new name miss.
	 */
	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}
	
	public String getTableTitle()
	{
		return tableTitle;
	}
	
	public void setTableTitle(String tableTitle)
	{
		this.tableTitle = tableTitle;
	}
	

}
