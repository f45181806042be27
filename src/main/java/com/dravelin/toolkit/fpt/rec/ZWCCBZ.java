/*
 * Extends BZ with two FptString fields, rybh1 and rybh2, both built with 23.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

public class ZWCCBZ extends BZ {
	public final FptString rybh1 = new FptString(23);
	public final FptString rybh2 = new FptString(23);
}
