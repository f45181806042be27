/*
 * Extends FingerPrint with twelve FptString fields and prints itself by zwxh.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

public class XCFingerPrint extends FingerPrint {
	public final FptString zwxh = new FptString(2);
	public final FptString zwbh = new FptString(25);
	public final FptString sfwstzw = new FptString(1);
	public final FptString wzbstbh = new FptString(23);
	public final FptString ylbw = new FptString(30);
	public final FptString fxzw = new FptString(10);
	public final FptString rtxys = new FptString(1);
	public final FptString lzksxh = new FptString(2);
	public final FptString lzjsxh = new FptString(2);
	public final FptString zwxcbs = new FptString(1);
	public final FptString zwbdzt = new FptString(1);
	public final FptString zwwxfl = new FptString(7);
	/**
	 * zwxh is final and set inline, so this never sees null; the text comes from FptString's
	 * toString.
	 */
	@Override
	public String toString() {
		return zwxh.toString();
	}
}
