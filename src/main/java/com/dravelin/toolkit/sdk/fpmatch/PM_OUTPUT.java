package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/** 
 * typedef struct _PM_OUTPUT{
 * //score
 * int   score;
 *
 * //segments
 * unsigned char gallerySeg;       //分区
 * unsigned char probeSeg;
 *
 * //positions
 * unsigned char galleryPos;
 * unsigned char probePos;
 *
 * //gallery
 * int galleryX;
 * int galleryY;
 * int galleryWidth;
 * int galleryHeight;
 *
 * //probe
 * int probeX;
 * int probeY;
 * int probeWidth;
 * int probeHeight;
 * */
@SuppressWarnings("serial")
public class PM_OUTPUT extends Structure {
	public int score;
	public byte gallerySeg;
	public byte probeSeg;
	public byte galleryPos;
	public byte probePos;
	public int galleryX, galleryY, galleryWidth, galleryHeight;
	public int probeX, probeY, probeWidth, probeHeight;

	protected List<?> getFieldOrder() {
		// This order must follow the C struct exactly, including the four single-byte fields
		// between score and the gallery ints.
		return Arrays.asList(new String[] {"score","gallerySeg","probeSeg","galleryPos","probePos","galleryX","galleryY","galleryWidth","galleryHeight","probeX","probeY","probeWidth","probeHeight"});
	}

	public PM_OUTPUT() {
		super();
	}
	
	public PM_OUTPUT(Pointer peer) {
		super(peer);
	}
	
	public static class ByReference extends PM_OUTPUT implements Structure.ByReference {
		
	};
	public static class ByValue extends PM_OUTPUT implements Structure.ByValue {
		
	};
}
