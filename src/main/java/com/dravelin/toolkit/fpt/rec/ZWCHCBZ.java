/*
 * Extends BZ with two matching pairs of FptString fields, suffixed 1 and 2, each pair built with
 * 23 then 2.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

public class ZWCHCBZ extends BZ {
	public final FptString ajbh1 = new FptString(23);
	public final FptString xczwxh1 = new FptString(2);
	public final FptString ajbh2 = new FptString(23);
	public final FptString xczwxh2 = new FptString(2);
}
