package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/** 
 * typedef struct _MINUTIA{
 * 	unsigned short y;       // y coordinate
 * 	unsigned short x;       // x coordinate
 * 	unsigned short d;       // direction
 * 	unsigned short q;       // quality
 * 	unsigned short t;       // type
 * } _MINUTIA, ISOMINUTIA;
 */
@SuppressWarnings("serial")
public class ISOMinutia extends Structure {
	public short y;
	public short x;
	public short d;
	public short q;
	public short t;

	protected List<?> getFieldOrder() {
		// This order must match the C declaration order.
		return Arrays.asList(new String[] {"y","x","d","q","t"});
	}

	public ISOMinutia() {
		super();
	}

	public ISOMinutia(short y, short x, short d, short q, short t) {
		super();
		this.y = y;
		this.x = x;
		this.d = d;
		this.q = q;
		this.t = t;
	}
	public ISOMinutia(Pointer peer) {
		super(peer);
	}
	public static class ByReference extends ISOMinutia implements Structure.ByReference {
		
	};
	public static class ByValue extends ISOMinutia implements Structure.ByValue {
		
	};
}
