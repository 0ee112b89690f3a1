/*
 * Holds an entity's alias, name, class name and package name, with fields visible to subclasses
 * and to the package.
 */
package ces.cbc.logic.business.model;

/**
 * 采用处理模型定义时，使用的实体集合
 */
public class ProcessEntityModel {
	protected String entityAlias;     //对应在条件设置时，各步骤间对实体的选用别名
	protected String entityName;      //实体名称
	protected String entityClassName; //实体类名称
	protected String entityPackageName;//实体包名
}
