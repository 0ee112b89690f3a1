package ces.workflow.core.dao.util;

import java.util.BitSet;

/**
 * Holds exactly 32 on/off flags. Character i of the mask string maps to bit i, so bit 0 is the
 * leftmost character, both when parsing and in toString.
 */
public final class ActionMask {
	private BitSet bitMask;
	private static final int MASK_LENGTH = 32;
	private static final String EMPTY_MASK = "00000000000000000000000000000000";

	public ActionMask (){
		this(EMPTY_MASK);
	}
	
	/**
	 *the length of mask and the mask's bit flag must like this : 
	 *  "00000000000000000000000000000000" or "00000000000000000000000000000001"
	 *1.' the bit "1" reprsent TRUE , "0" reprsent FALSE
	 *2.' the mask's length must be 32
	 * 
	 * @param mask
	 */
	public ActionMask (String mask){
		if ( mask == null ){
			throw new NullPointerException ("can't create a ActionMask with null");
		}
		if ( mask.trim().length() != MASK_LENGTH ){
			throw new IllegalArgumentException ("The activityInstance actonMask must in length "+MASK_LENGTH);
		}
		
		bitMask = new BitSet (MASK_LENGTH);
		char[] charMask = mask.trim().toCharArray();
		
		int index = MASK_LENGTH ;
		// Walks from the last character to the first. Any character other than '0' or '1' aborts
		// construction. For example, "1" followed by 31 zeros sets only bit 0.
		while (--index >= 0){
			if ( charMask[index] != '0' &&  charMask[index] !='1' ){
				throw new IllegalArgumentException ("The actionMask's every bit must mask up of 0 or 1");
			}
			if ( charMask[index] == '1' ){
				bitMask.set(index);
			}
		}
	}
	
	/**
	 * the mask AND this mask
	 * @param mask
	 */
	public void and(ActionMask mask){
		if (mask == null){
			throw new NullPointerException ("The mask can't AND with Null");
		}
		BitSet thatBitSet = mask.bitMask;
		this.bitMask.and(thatBitSet);
	}
	
	/**
	 * the mask OR this mask
	 * @param mask
	 */
	public void or(ActionMask mask){
		if ( mask == null ){
			throw new NullPointerException ("The mask can't AND with Null");
		}
		BitSet thatBitSet = mask.bitMask;
		this.bitMask.or(thatBitSet);	
	}
	
	/**
	 * enable the mask of index bit
	 * @param index
	 */
	public void enable (int index){
		// Valid bit indexes are 0 to 31, matching the 32-character mask.
		if ( index < 0 || index > 31 ){
			throw new IllegalArgumentException ("index must be "+0+" <= ,and <="+31);
		}
		this.bitMask.set(index);
	}
	
	/**
	 * disable the mask of index bit
	 * @param index
	 */
	public void disable (int index){
		if ( index < 0 || index > 31 ){
			throw new IllegalArgumentException ("index must be "+0+" <= ,and <="+31);
		}
		this.bitMask.clear(index);
	}
	
	/**
	 * clear all bit mask
	 */
	public void clear (){
		// ANDing with an empty BitSet clears every bit.
		this.bitMask.and(new BitSet ());
	}
	/**
	 * whether the bit at the specified index of mask  is set.
	 * @param index
	 * @return if the bit is set,will return true,otherwise,return false.
	 */
	public boolean isEnable(int index){
		if ( index < 0 || index > 31 ){
			throw new IllegalArgumentException ("index must be "+0+" <= ,and <="+31);
		}
		return this.bitMask.get(index);
	}
	
	private String bitSetTOString(BitSet bitSet){
		char[] mask  = new char[MASK_LENGTH];
		int j = mask.length;
		for (int i = 0 ;i < j; i++){
			mask[i]='0';
			mask[i]= bitSet.get(i) ? '1':'0';
		}
		return new String(mask);
	}
	/**
	 * @return Returns the mask.
	 */
	public String toString() {
		return bitSetTOString(this.bitMask);
	}
}
