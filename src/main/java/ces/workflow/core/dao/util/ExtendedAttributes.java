/*
 * Holds string key/value pairs parsed from text of the form "k1 = v1 ; k2 = v2", and toString
 * writes them back in that same form. The map is filled by the parsing constructor, the copy
 * constructor, put and addAttributes. When the same key arrives again, the later value replaces
 * the earlier one.
 */
package ces.workflow.core.dao.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public final class ExtendedAttributes {
	private Map attributesMap = new HashMap ();
	
	public ExtendedAttributes (){
	}
	
	/**
	 * the extended attributes string value must like  :
	 * "key11 = value11 ; key12 = value12" ,the key-value pair which split  by ";" ,the key and value split by "="
	 * 
	 * @param text
	 */
	public ExtendedAttributes (String text){
		if ( text == null || text.trim().length() == 0 ){
			return ;
		}
		
		StringTokenizer st1 = new StringTokenizer (text,";");
		while (st1.hasMoreTokens()){
			String context = st1.nextToken().trim();
			StringTokenizer st2 = new StringTokenizer (context,"=");
			// At least two non-empty pieces around '=' are needed, so segments such as "a", "a ="
			// or "= b" are skipped silently.
			if ( st2.countTokens() > 1 ){
				while (st2.hasMoreTokens()){
					String key = st2.nextToken().trim();
					// nextToken("") removes the delimiters and returns the rest of the segment
					// starting at the '='. substring(1) cuts that '=' and keeps any later '='
					// inside the value, so "url = a=b" gives key "url" and value "a=b". The
					// tokenizer is then used up, so the loop runs once per segment.
					String value = st2.nextToken("").substring(1).trim();
					attributesMap.put(key,value);
				}
			}
		}
	}
	
	/**
	 * The new instance gets its own map filled with the same entries, so later puts on either
	 * instance do not affect the other.
	 */
	public ExtendedAttributes (ExtendedAttributes attributes){
		Set entrySet = attributes.attributesMap.entrySet();
		Iterator it = entrySet.iterator();
		while (it.hasNext()){
			Map.Entry entry = (Map.Entry)it.next();
			Object key = entry.getKey();
			Object value = entry.getValue();
			attributesMap.put(key,value);
		}
	}
	
	public String get (String key){
		String result = (String)attributesMap.get(key);
		return ( result == null)?"" : result ;
	}
	
	public void put (String key, String value){
		if ( key == null || value == null ){
			throw new NullPointerException ("The key and value of attribute map can't be null");
		}
		attributesMap.put(key,value);
	}
	
	/**
	 * 
	 * @param key
	 * @return return removed value  string or "null"
	 */
	public String remove (String key){
		return String.valueOf(attributesMap.remove(key));
	}
	
	public Map getAll (){
		// This is a read-only view over the live map, so later put, remove or clear calls show
		// through it.
		return Collections.unmodifiableMap (attributesMap);
	}
	
	public void addAttributes (ExtendedAttributes attributes){
		Map addMap = attributes.getAll();
		attributesMap.putAll(addMap);
	}
	
	public void clear (){
		attributesMap.clear();
	}
	
	/**
	 * Pairs come out in HashMap iteration order, not in the order they were parsed or put.
	 */
	public String toString (){
		StringBuffer sb = new StringBuffer ();
		Set entrySet = attributesMap.entrySet();
		Iterator it = entrySet.iterator();
		boolean first = true;
		while (it.hasNext()){
			Map.Entry entry = (Map.Entry)it.next();
			if ( first ){
				sb.append(entry.getKey()).append(" = ");
				sb.append(entry.getValue());
				first = false;
			}
			else {
				sb.append(" ; ");
				sb.append(entry.getKey()).append(" = ");
				sb.append(entry.getValue());
			}
		}
		return sb.toString();
	}
}
