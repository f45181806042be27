package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/** 
 *typedef struct _MINUTIA
 *{
 *unsigned short y;  // y coordinate
 * unsigned short x; // x coordinate
 * unsigned short d; // direction
 * unsigned short q; // quality
 * }_MINUTIA, GAMINUTIA;
 */
@SuppressWarnings("serial")
public class Minutia extends Structure {
	public short y;
	public short x;
	public short d;
	public short q;

	protected List<?> getFieldOrder() {
		// The order must stay y, x, d, q to match the C layout.
		return Arrays.asList(new String[] {"y","x","d","q"});
	}

	public Minutia() {
		super();
	}

	public Minutia(short y, short x, short d, short q) {
		super();
		this.y = y;
		this.x = x;
		this.d = d;
		this.q = q;
	}
	public Minutia(Pointer peer) {
		super(peer);
	}
	public static class ByReference extends Minutia implements Structure.ByReference {
		
	};
	public static class ByValue extends Minutia implements Structure.ByValue {
		
	};
}
