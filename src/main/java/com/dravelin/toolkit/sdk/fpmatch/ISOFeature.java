package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/** 
 * typedef struct
 * { 
 * 	int     type;   // fingerprint type 
 * 	int     pos;    // position of fingerprint 
 * 	int     width;	// fingerprint image width 
 * 	int     height;	// fingerprint image height 
 * 	unsigned char  pattern[2];	// fingerprint pattern 
 * 	SINGULARPOINTS sps;	// singular points 
 * 	unsigned int   count; 	// the count of minutiae
 * 	ISOMINUTIA minutiae[254];   // minutiae 
 * }_ISOFEATURE; 
 */
@SuppressWarnings("serial")
public class ISOFeature extends Structure {
	public int type;
	public int pos;
	public int width;
	public int height;
	public byte pattern[] = new byte[2];
	public SingularPoints sps;
	public int count;
	public ISOMinutia minutiae[] = new ISOMinutia[254];

	/**
	 * JNA lays out the fields in this order, so it must match the C declaration order.
	 */
	protected List<?> getFieldOrder() {
		return Arrays.asList(new String[] {"type","pos","width","height","pattern","sps","count","minutiae"});
	}

	public ISOFeature() {
		super();
	}

	/**
	 * @param pattern<br>
	 * C type : unsigned char[2]<br>
	 * @param minutiae<br>
	 * C type : ISOMINUTIA[254]<br>
	 */
	public ISOFeature(int type, int pos, int width, int height, byte pattern[], SingularPoints sps, int count, ISOMinutia minutiae[]) {
		super();
		this.type = type;
		this.pos = pos;
		this.width = width;
		this.height = height;
		// Fixed-size C arrays: pattern must be exactly 2 bytes and minutiae exactly 254 entries,
		// otherwise the native layout would not match.
		if ((pattern.length != this.pattern.length))
			throw new IllegalArgumentException("Wrong array size !");
		this.pattern = pattern;
		this.sps = sps;
		this.count = count;
		if ((minutiae.length != this.minutiae.length))
			throw new IllegalArgumentException("Wrong array size !");
		this.minutiae = minutiae;
	}
	public ISOFeature(Pointer peer) {
		super(peer);
	}
	/**
	 * ByReference passes a pointer to the struct, and ByValue passes a copy on the stack.
	 */
	public static class ByReference extends ISOFeature implements Structure.ByReference {
		
	};
	public static class ByValue extends ISOFeature implements Structure.ByValue {
		
	};
}
