package ces.workflow.core.dao.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Ordered list of strings split from delimited text. toString returns the trimmed original text
 * until a mutating method marks the list modified. After that it joins the elements with delim.
 */
public final class StringList { 
	private String text;
	private String delim = DEFAULT_DELIM;
	private List content = new ArrayList ();
	private boolean modified;
	private static final String DEFAULT_DELIM =";";
	
	public StringList (){
		this ("",null);
	}
	
	public StringList (String text){
		this (text, null);
	}
	
	public StringList (String text, String delim){
		// A null or blank delim keeps ";".
		if ( delim != null && delim.trim().length() >0 ){
			this.delim = delim;
		}
		// Null text gives an empty list and "" as text.
		if ( text == null ){
			this.text ="";
			return;
		}
		this.text = text.trim();
		// Every character of delim acts as a separator, empty tokens are skipped, and tokens are
		// not trimmed. For example, "a;; b" gives "a" and " b".
		StringTokenizer st = new StringTokenizer (this.text, this.delim);
		while (st.hasMoreTokens()){
			content.add(st.nextToken());
		}
	}
	
	public boolean contain (String element){
		return content.contains(element);
	}
	
	public int indexOf (String element){
		return content.indexOf(element);
	}
	
	public boolean remove (String element){
		if ( content.remove(element) ){
			setModified();
			return true;
		}else {
			return false;
		}
	}
	
	public boolean add (String element){
		if ( element == null ){
			throw new NullPointerException ("can't add null into StringList");
		}
		if ( content.add(element) ){
			setModified();
			return true;
		}
		return false;
	}
	
	/**
	 * add the element to the list specified position of index
	 * @param element
	 * @param index the position of the list add start at 0
	 */
	public void add (String element, int index){
		if ( element == null ){
			throw new NullPointerException ("can't add null into StringList");
		}
		if ( index < 0 ){
			throw new IllegalArgumentException ("list index must >0");
		}
		// A negative index is rejected above. An index past size fails inside ArrayList.
		content.add(index,element);
		setModified();
	}
	
	/**
	 * add string list elements to this list specified position of index
	 * @param list
	 * @param index
	 * @return
	 */
	public boolean add (StringList list, int index){
		if ( list == null ){
			throw new NullPointerException ("can't add null into StringList");
		}
		if ( index < 0 ){
			throw new IllegalArgumentException ("list index must >0");
		}
		// addAll returns false for an empty list, so the modified flag stays as it was.
		if ( content.addAll(index,list.content) ){
			setModified();
			return true;
		}
		else{
			return false;
		}
	}
	
	public String get (int index){
		if ( index < 0 || index >= content.size() ){
			throw new IllegalArgumentException ("index must >=0 and <size");
		}
		
		return (String)content.get(index);
	}
	
	public int size (){
		return content.size();
	}
	
	public String[] toArray (){
		String[] temp = new String [content.size()];
		Object[] array = content.toArray();
		System.arraycopy(array,0,temp,0,array.length);
		return temp;
	}
	
	public String toString (){
		if ( modified ){
			String[] temp = toArray();
			StringBuffer sb = new StringBuffer ();
			int i = 0 ;
			boolean first = true;
			int j = temp.length;
			for (; i<j; i++){
				if ( first ){
					sb.append(temp[i]);
					first = false;
				}else {
					sb.append(delim).append(temp[i]);	
				}
			}
			return sb.toString();
		}
		return text;
	}
	
	private void setModified (){
		modified = true;
	}
	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @return Returns the delim.
	 */
	public String getDelim() {
		return delim;
	}
	/**
	 * @param delim The delim to set.
	 */
	public void setDelim(String delim) {
		this.delim = delim;
	}
	/**
	 * @return Returns the content.
	 */
	public List getContent() {
		return content;
	}
	/**
	 * @param content The content to set.
	 */
	public void setContent(List content) {
		this.content = content;
	}
	/**
	 * @return Returns modified.
	 */
	public boolean isModified() {
		return modified;
	}
}
