/*
 * Base of the persistable models, reading and writing their values by name through reflection on
 * the runtime subclass. set_fieldValue calls the matching public setter the first time a name is
 * seen and otherwise keeps the value in a lower-cased map, which the attribute getters read.
 * fieldnames records the order in which names first arrive, and getAttributeName relies on that
 * order.
 */
package ces.workflow.core.dao.model;

import ces.workflow.wapi.IAttribute;
import ces.workflow.wapi.define.WFDefineConstant;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 描述 所有可以实现持久化的类都应继承这个类
 */
@SuppressWarnings("unchecked")
public abstract class BaseModel implements Serializable, IAttribute {

	/**
	 * Values that set_fieldValue did not pass to a setter, keyed by lower-cased name.
	 */
	private Map extendsAttributes = new HashMap();
	/**
	 * Names already passed to set_fieldValue, in first-set order. getAttributeName takes the
	 * extended attribute names from this list.
	 */
	private List fieldnames = new ArrayList();

	private List setkeys = new ArrayList();

	public BaseModel() {
	}

	/**
	 * 获取所有字段
	 */
	public DataField[] get_fields() {
		// Only the runtime class's own fields are listed, not inherited ones, and names starting
		// with "class$" are dropped.
		Field[] fields = this.getClass().getDeclaredFields();
		List l = new ArrayList();
		for (int i = 0; i < fields.length; i++) {
			if (!fields[i].getName().startsWith("class$")) {
				l.add(new DataField(fields[i].getName(),
						fields[i].getType()));
			}
		}
		DataField[] df = new DataField[l.size()];
		return (DataField[]) l.toArray(df);
	}

	/**
	 * 获取某字段的获取类型
	 */
	private Class get_fieldType(String fieldname) {
		DataField[] fields = get_fields();
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(fieldname))
				return fields[i].getType();
		}
		return null;
	}

	/**
	 * 获取对象在SQL持久化时应该对应的表名
	 */
	public String get_tableName() {
		String className = this.getClass().getName();
		String javaName = className.substring(className.lastIndexOf(".") + 1);
		StringBuffer jdbcName = new StringBuffer();

		char delim = '_';
		// A delimiter goes before each capital, except that two leading capitals stay together
		// behind "T_": WFActivityInstance gives T_WF_ACTIVITY_INSTANCE.
		for (int i = 0, j = javaName.toCharArray().length; i < j; i++) {
			if ((javaName.toCharArray()[i] >= 'A')
					&& (javaName.toCharArray()[i] <= 'Z')) {
				// 处理连续在一起的大写
				if (i == 0 && javaName.toCharArray()[i + 1] >= 'A'
						&& (javaName.toCharArray()[i + 1] <= 'Z')) {
					jdbcName.append('T');
					jdbcName.append(delim);
					jdbcName.append(javaName.toCharArray()[i]);
					i++;
					jdbcName.append(javaName.toCharArray()[i]);
				} else {
					jdbcName.append(delim);
					jdbcName.append(javaName.toCharArray()[i]);
				}
			} else {
				jdbcName.append(javaName.toCharArray()[i]);
			}
		}

		return jdbcName.toString().toUpperCase();
	}

	/**
	 * 获取主关键字段
	 */
	public String[] get_pkFieldNames() {
		String[] pkFields = { "id" };
		return pkFields;
	}

	/**
	 * 设置某字段的值
	 */
	public void set_fieldValue(String fieldName, Object value) {

		// Only the first letter is capitalised, so "threadId" finds setThreadId while "threadid"
		// finds no setter and goes to the map.
		char firstLetter = Character.toUpperCase(fieldName.charAt(0));
		String then = fieldName.substring(1);
		StringBuffer stBuf = new StringBuffer("set");
		stBuf.append(firstLetter);
		stBuf.append(then);
		String getMethod = stBuf.toString();
		try {
			Method m = null;
			try {
				// A repeated name goes to extendsAttributes, leaving the field as it was first
				// set.
				if(!fieldnames.contains(fieldName))
				{
					// The parameter type comes from the declared field, so an int field needs an
					// Integer value; a mismatch fails in invoke and is rethrown as
					// RuntimeException.
					m = this.getClass().getMethod(getMethod, get_fieldType(fieldName));
					m.invoke(this, new Object[] { value });	
					fieldnames.add(fieldName);
				}
				else
				{
					extendsAttributes.put(fieldName.toLowerCase(), value);
					if(!fieldnames.contains(fieldName.toLowerCase()))
						fieldnames.add(fieldName.toLowerCase());
				}
				
			} catch (NoSuchMethodException ex2) {
				extendsAttributes.put(fieldName.toLowerCase(), value);
				if(!fieldnames.contains(fieldName.toLowerCase()))
					fieldnames.add(fieldName.toLowerCase());
			}

		} catch (Exception ex) {
			ex.printStackTrace(System.err);
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 获取某字段的值
	 */
	public Object get_fieldValue(String fieldName) {

		char firstLetter = Character.toUpperCase(fieldName.charAt(0));
		String then = fieldName.substring(1);
		StringBuffer stBuf = new StringBuffer("get");
		stBuf.append(firstLetter);
		stBuf.append(then);
		String getMethod = stBuf.toString();
		try {
			// Every failure, including a missing getter, surfaces as RuntimeException; the
			// extended-attribute map is not consulted here.
			Method m = this.getClass().getMethod(getMethod, null);
			return m.invoke(this, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * 获取相关数据属性值，属性名前加上相关数据前缀后查找。
	 * 
	 * @param name
	 *            String
	 */
	public Object getAttribute(String name) {
		// Keys are stored lower-cased, so this finds a value only when the prefix plus name is
		// already lower-case.
		return extendsAttributes.get(WFDefineConstant.RELEVANT_DATA_SUFFIX
				.getValue()
				+ name);
	}

	/**
	 * 返回相关自定义属性的数量
	 * 
	 * @return int
	 */
	public int getAttributeCount() {
		return extendsAttributes.size();
	}

	/**
	 * 获取指定位置上相关数据的Name。
	 * 
	 * @param i
	 *            int 指定的位置
	 * @return String 指定的位置上相关数据的Name
	 */
	public String getAttributeName(int i) {
		for (int k = 0; k < fieldnames.size(); k++) {
			Object n = fieldnames.get(k);
			// Counts i down over names that have a map entry, in first-set order: with fieldnames
			// [status, a, b] and status set through its setter, index 1 gives b.
			if (extendsAttributes.containsKey(n) && i-- == 0)
				return (String) n;
		}
		// The message holds i after the decrements: asking for index 5 with 2 entries reports 3.
		throw new IndexOutOfBoundsException(String.valueOf(i));
	}

	/**
	 * 返回指定的属性名的值
	 */
	public Object getValueAttribute(String name)
	{
		return extendsAttributes.get(name);
	}
}
