/*
 * Extends BZ with six FptString fields. ajbh and rybh are built with 23, xczwxh and szzwzw with 2,
 * and zjzh and bdff with 1.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

public class ZWZDCBZ extends BZ {
	public final FptString ajbh = new FptString(23);
	public final FptString xczwxh = new FptString(2);
	public final FptString rybh = new FptString(23);
	public final FptString szzwzw = new FptString(2);
	public final FptString zjzh = new FptString(1);
	public final FptString bdff = new FptString(1);
}
