/*
 * Holds the data an expression reads, as a HashMap whose keys carry a prefix: relevant data is
 * stored under "RELEVANT_" plus the name and system data under "SYSTEM_" plus the key. The
 * evaluators read relevant values back as text through getRelevantData. They copy the three
 * counters into generated helper functions when the script is built.
 */
package ces.workflow.core.script;

import java.util.Date;
import java.util.HashMap;

/**
 * 公式运算的环境变量，执行公式必须首先将公式中的相关数据放置到此类中，然后使用公式引擎
 * 对其进行运算
 * 
 * @see ces.workflow.core.script.Evaluator
 * @see java.util.HashMap
 *
 */
public class ScriptContext extends HashMap {
	private static final long serialVersionUID = 1L;

	public final String RELEVANT_DATA = "RELEVANT_";
	
	public final String SYSTEM_DATA = "SYSTEM_";
	
	public final String USERSELECTED = "userselected";
	
	private int trueCount = 0;
	
	private int falseCount = 0;
	
	private int allCount = 0;
	
	public int getAllCount() {
		return allCount;
	}

	public int getFalseCount() {
		return falseCount;
	}

	public int getTrueCount() {
		return trueCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public void setFalseCount(int falseCount) {
		this.falseCount = falseCount;
	}

	public void setTrueCount(int trueCount) {
		this.trueCount = trueCount;
	}

	/**
	 * Rejects null keys and keys starting with "RELEVANT_", so relevant data can only enter
	 * through putRelevantData. A non-String key fails on the cast. Unlike HashMap.put, this
	 * returns the new value rather than the previous one.
	 */
	public Object put(Object key, Object value) {
		if (key == null) {
			throw new NullPointerException();
		}
		String newKey = (String) key;
		if((newKey.indexOf(RELEVANT_DATA) == 0)){
			throw new RuntimeException("请使用putRelevantData设置相关数据，使用putSystemData设置系统数据！");
		}
		super.put(key, value);
		return value;
	}

	public void putRelevantData(String name, Object value) {
		// Calls super.put so the prefix check in put is bypassed.
		super.put(RELEVANT_DATA + name, value);
	}
	/**
	 * Returns null when unset, a Date as its toGMTString text, and anything else via toString; the
	 * evaluators quote this text into the script.
	 */
	public String getRelevantData(String name){
		Object value =  this.get(RELEVANT_DATA + name);
		if (value == null){
			return null;
		}
		if (value instanceof Date)
			return ((java.util.Date)value).toGMTString();
		else
			return value.toString();
	}
	
	public Object putSystemData(String key, Object value) {
		if (key == null) {
			throw new NullPointerException();
		}
		super.put(SYSTEM_DATA + key, value);
		return value;
	}
	public String getSystemData(String key){
		Object value =  this.get(SYSTEM_DATA + key);
		if (value == null){
			return null;
		}
		if (value instanceof Date)
			return ((java.util.Date)value).toGMTString();
		else
			return value.toString();
	}
}
