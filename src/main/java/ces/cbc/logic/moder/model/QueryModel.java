/*
 * Holds one query definition and converts it to and from a query-model JDOM element. initElement
 * reads the scalar attributes and then four optional wrapper children (condition fields, list
 * fields, order fields, business actions). For each entry it builds one child model and stores it
 * in a LinkedHashMap keyed by field name or action key, and createElement walks the same maps to
 * rebuild the element. Between load and save, the add, update, get and delete methods edit those
 * maps. initElement never clears the maps, so a second call merges into the existing entries.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * <p/>
 * Title:QueryModel.java<p>
 * Description:查询定义模型对象文件 <p>
 */


public class QueryModel {

	public static final String QUERY_MODELS = "query-models";
	public static final String QUERY_MODEL = "query-model";
	public static final String QUERY_NAME = "query-name";
	public static final String QUERY_TITLE = "query-title";
	public static final String ENGINE_KIND = "engine-kind";
	public static final String DEFAULT_CONDITION = "default-condition";
	public static final String BUSI_ACTION_GROUP_NAME = "busi-action-group-name";
	public static final String SELECT_TYPE = "select-type";
	public static final String PAGE_SIZE = "page-size";
	
	private String queryName;
	private String queryTitle;
	private String engineKind;
	private String defaultCondition;
	private String busiActionGroupName;
	private String selectType;
	/**
	 * Zero until a non-blank page-size attribute is read or setPageSize is called.
	 */
	private int pageSize;
	/**
	 * Linked maps keep insertion order, so createElement writes entries in the order they were
	 * read or added; putting an existing key again replaces the value but keeps its original
	 * position.
	 */
	private Map condFields = new LinkedHashMap();
	private Map listFields = new LinkedHashMap();
	private Map orderFields = new LinkedHashMap();
	private Map busiActions = new LinkedHashMap();

	public QueryModel() {

	}

	/**
	 * Each scalar field is assigned whatever is read, so a missing attribute resets it to null.
	 */
	public void initElement(Element confElement) {
		queryName = confElement.getAttributeValue(QUERY_NAME);
		queryTitle = confElement.getAttributeValue(QUERY_TITLE);
		engineKind = confElement.getAttributeValue(ENGINE_KIND);
		defaultCondition = confElement.getAttributeValue(DEFAULT_CONDITION);
		busiActionGroupName = confElement.getAttributeValue(BUSI_ACTION_GROUP_NAME);
		selectType = confElement.getAttributeValue(SELECT_TYPE);
		String pageSizeStr = confElement.getAttributeValue(PAGE_SIZE);
		// The page size stays 0 on a new model when the attribute is missing or blank. The text is
		// trimmed, so " 20 " gives 20; non-numeric text such as "abc" throws NumberFormatException.
		if ((pageSizeStr != null) && (pageSizeStr.trim().length() != 0)) {
			pageSize = Integer.parseInt(pageSizeStr.trim());
		}
		
		// The condition-field group uses literal tag names, while the other groups take theirs
		// from constants on the child model classes.
		Element condFieldElement = confElement.getChild("query-field-models");
		if (condFieldElement != null) {
			List condFieldList = condFieldElement.getChildren("query-field-model");
			for (int i=0; i<condFieldList.size(); i++) {
				Element condElement = (Element)condFieldList.get(i);
				QueryCondFieldModel queryCondFieldModel = new QueryCondFieldModel();
				queryCondFieldModel.initElement(condElement);
				// Entries with the same field name collapse: with two entries named "code", the
				// map holds one model carrying the second entry's attributes, at the first one's
				// position. A missing field-name gives a null key, which LinkedHashMap accepts.
				condFields.put(queryCondFieldModel.getFieldName(), queryCondFieldModel);
			}
		}
		
		Element QueryListFieldElement = confElement.getChild(QueryListFieldModel.QUERY_LIST_FIELD_MODELS);
		if (QueryListFieldElement != null) {
			List queryListFieldList = QueryListFieldElement.getChildren(QueryListFieldModel.QUERY_LIST_FIELD_MODEL);
			for (int i=0; i<queryListFieldList.size(); i++) {
				Element listFieldElement = (Element)queryListFieldList.get(i);
				QueryListFieldModel queryListFieldModel = new QueryListFieldModel();
				queryListFieldModel.initElement(listFieldElement);
				listFields.put(queryListFieldModel.getFieldName(),queryListFieldModel);
			}
		}

		Element queryOrderFieldElement = confElement.getChild(QueryOrderFieldModel.QUERY_ORDER_FIELD_MODELS);
		if (queryOrderFieldElement != null) {
			List queryOrderFieldList = queryOrderFieldElement.getChildren(QueryOrderFieldModel.QUERY_ORDER_FIELD_MODEL);
			for (int i=0; i<queryOrderFieldList.size(); i++) {
				Element orderFieldElement = (Element)queryOrderFieldList.get(i);
				QueryOrderFieldModel queryOrderFieldModel = new QueryOrderFieldModel();
				queryOrderFieldModel.initElement(orderFieldElement);
				orderFields.put(queryOrderFieldModel.getFieldName(),queryOrderFieldModel);
			}
		}

		// Business actions are the last group, so this early return skips nothing; a group read
		// after this point would be skipped whenever busi-action-models is absent.
		Element busiActionElement = confElement.getChild("busi-action-models");
		if (busiActionElement == null) {
			return;
		}
		List busiActionList = busiActionElement.getChildren("busi-action-model");
		for (int i=0; i<busiActionList.size(); i++) {
			Element actionElement = (Element)busiActionList.get(i);
			BusiActionModel busiActionModel = new BusiActionModel();
			busiActionModel.initElement(actionElement);
			busiActions.put(busiActionModel.getActionKey(),busiActionModel);
		}
	}

	/**
	 * The built element is appended to the end of the parent's child list.
	 */
	public void addElement(Element parentElement) {
		Element queryElement = createElement(parentElement);
		parentElement.getChildren().add(queryElement);
	}

	/**
	 * Scalar attributes are written only when non-null, and each child group only when its map is
	 * non-empty, so an empty group yields no wrapper element at all.
	 */
	public Element createElement(Element parentElement) {
		Element queryElement = new Element(QUERY_MODEL);
		if (queryName != null) {
			queryElement.setAttribute(QUERY_NAME, queryName);
		}
		if(queryTitle != null) {
			queryElement.setAttribute(QUERY_TITLE, queryTitle);
		}
		if (engineKind != null) {
			queryElement.setAttribute(ENGINE_KIND, engineKind);
		}
		if (defaultCondition != null) {
			queryElement.setAttribute(DEFAULT_CONDITION, defaultCondition);
		}
		if (busiActionGroupName != null) {
			queryElement.setAttribute(BUSI_ACTION_GROUP_NAME, busiActionGroupName);
		}
		if (selectType != null) {
			queryElement.setAttribute(SELECT_TYPE, selectType);
		}
		// page-size is written on every call, so a model without a page size produces
		// page-size="0", which initElement reads back as 0.
		if (String.valueOf(pageSize) != null) {
			queryElement.setAttribute(PAGE_SIZE, String.valueOf(pageSize));
		}
		
		// Groups are always written in this order (conditions, list fields, order fields, business
		// actions), whatever order they had in the source element.
		if (condFields.size() > 0) {
			Element condFieldElement = new Element("query-field-models");
			queryElement.getChildren().add(condFieldElement);
			Iterator condFieldIterator = condFields.values().iterator();
			while (condFieldIterator.hasNext()) {
				QueryCondFieldModel queryCondFieldModel = (QueryCondFieldModel)condFieldIterator.next();
				queryCondFieldModel.addElement(condFieldElement);
			}
		}
		
		if (listFields.size() > 0) {
			Element listFieldElement = new Element(QueryListFieldModel.QUERY_LIST_FIELD_MODELS);
			queryElement.getChildren().add(listFieldElement);
			Iterator listFieldIterator = listFields.values().iterator();
			while (listFieldIterator.hasNext()) {
				QueryListFieldModel queryListFieldModel = (QueryListFieldModel)listFieldIterator.next();
				queryListFieldModel.addElement(listFieldElement);
			}
		}
		
		if (orderFields.size() > 0) {
			Element orderFieldElement = new Element(QueryOrderFieldModel.QUERY_ORDER_FIELD_MODELS);
			queryElement.getChildren().add(orderFieldElement);
			Iterator orderFieldIterator = orderFields.values().iterator();
			while (orderFieldIterator.hasNext()) {
				QueryOrderFieldModel queryOrderFieldModel = (QueryOrderFieldModel)orderFieldIterator.next();
				queryOrderFieldModel.addElement(orderFieldElement);
			}
		}
		if (busiActions.size() > 0) {
			Element busiActionElement = new Element("busi-action-models");
			queryElement.getChildren().add(busiActionElement);
			Iterator busiActionIterator = busiActions.values().iterator();
			while (busiActionIterator.hasNext()) {
				BusiActionModel busiActionModel = (BusiActionModel)busiActionIterator.next();
				busiActionModel.addElement(busiActionElement);
			}
		}
		
		return queryElement;
	}

	/**
	 * add and update do the same put: each inserts a new entry or replaces the one with the same
	 * field name.
	 */
	public void addQueryCondFieldModel(QueryCondFieldModel queryCondFieldModel){
		condFields.put(queryCondFieldModel.getFieldName(), queryCondFieldModel);
	}

	public void updateQueryCondFieldModel(QueryCondFieldModel queryCondFieldModel) {
		condFields.put(queryCondFieldModel.getFieldName(),queryCondFieldModel);
	}
	
	public QueryCondFieldModel getQueryCondFieldModel(String fieldName){
		return (QueryCondFieldModel)condFields.get(fieldName);
	}

	/**
	 * The iterator runs over the live map values in insertion order; deleting an entry through
	 * this class while iterating makes the next step throw ConcurrentModificationException.
	 */
	public Iterator getQueryCondFieldIterator(){
		return condFields.values().iterator();
	}
	
    /**
     * True exactly when at least one condition field is stored.
     */
    public boolean haveQueryCondFieldModels() {
        if (condFields.size() > 0) {
            return true;
        }
        return false;
    }

	/**
	 * Removing a name that is not present leaves the map unchanged.
	 */
	public void deleteQueryCondFieldModel(String fieldName){
		condFields.remove(fieldName);
	}

	public void addQueryListFieldModel(QueryListFieldModel queryListFieldModel){
		listFields.put(queryListFieldModel.getFieldName(), queryListFieldModel);
	}

	public void updateQueryListFieldModel(QueryListFieldModel queryListFieldModel) {
		listFields.put(queryListFieldModel.getFieldName(),queryListFieldModel);
	}
	
	/**
	 * Returns null when no list field has that name.
	 */
	public QueryListFieldModel getQueryListFieldModel(String fieldName){
		return (QueryListFieldModel)listFields.get(fieldName);
	}

	public Iterator getQueryListFieldIterator(){
		return listFields.values().iterator();
	}
	
    public boolean haveQueryListFieldModels() {
        if (listFields.size() > 0) {
            return true;
        }
        return false;
    }

	public void deleteQueryListFieldModel(String fieldName){
		listFields.remove(fieldName);
	}
	
	public void addQueryOrderFieldModel(QueryOrderFieldModel queryOrderFieldModel){
		orderFields.put(queryOrderFieldModel.getFieldName(),queryOrderFieldModel);
	}

	public void updateQueryOrderFieldModel(QueryOrderFieldModel queryOrderFieldModel) {
		orderFields.put(queryOrderFieldModel.getFieldName(),queryOrderFieldModel);
	}
	
	public QueryOrderFieldModel getQueryOrderFieldModel(String fieldName){
		return (QueryOrderFieldModel)orderFields.get(fieldName);
	}

	public Iterator getQueryOrderFieldIterator(){
		return orderFields.values().iterator();
	}
	
    public boolean haveQueryOrderFieldModels() {
        if (orderFields.size() > 0) {
            return true;
        }
        return false;
    }

	public void deleteQueryOrderFieldModel(String fieldName){
		orderFields.remove(fieldName);
	}

	/**
	 * Business actions are keyed by action key rather than field name, both when loaded and when
	 * added here.
	 */
	public void addBusiActionModel(BusiActionModel busiActionModel) {
		busiActions.put(busiActionModel.getActionKey(), busiActionModel);
	}
	
	public void updateBusiActionModel(BusiActionModel busiActionModel) {
		busiActions.put(busiActionModel.getActionKey(), busiActionModel);
	}
	
	public BusiActionModel getBusiActionModel(String actionKey) {
		return (BusiActionModel)busiActions.get(actionKey);
	}
	
	public Iterator getBusiActionIterator() {
		return busiActions.values().iterator();
	}
	
    public boolean haveBusiActionModels() {
        if (busiActions.size() > 0) {
            return true;
        }
        return false;
    }

    public void deleteBusiActionModel(String actionKey) {
    	busiActions.remove(actionKey);
    }

	public String getQueryName() {
		return queryName;
	}
	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}
	public String getQueryTitle() {
		return queryTitle;
	}
	public void setQueryTitle(String queryTitle) {
		this.queryTitle = queryTitle;
	}
	public String getEngineKind() {
		return engineKind;
	}
	public void setEngineKind(String engineKind) {
		this.engineKind = engineKind;
	}
	public String getDefaultCondition() {
		return defaultCondition;
	}
	public void setDefaultCondition(String defaultCondition) {
		this.defaultCondition = defaultCondition;
	}
	public String getBusiActionGroupName() {
		return busiActionGroupName;
	}
	public void setBusiActionGroupName(String busiActionGroupName) {
		this.busiActionGroupName = busiActionGroupName;
	}
	public String getSelectType() {
		return selectType;
	}
	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}
	/**
	 * 0 when no page size was read or set.
	 */
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
