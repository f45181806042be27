/*
 * Extends FingerPrint with four more FptString fields and prints itself through zw.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

public class SZFingerPrint extends FingerPrint {
	public final FptString zw = new FptString(2);
	public final FptString tztqfs = new FptString(1);
	public final FptString zwwxfl1 = new FptString(1);
	public final FptString zwwxfl2 = new FptString(1);
	
	/**
	 * zw is final and set inline, so it is never null here; the result is whatever zw's own
	 * toString gives.
	 */
	@Override
	public String toString() {
		return zw.toString();
	}
	
}
