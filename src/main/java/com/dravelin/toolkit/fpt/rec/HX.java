/*
 * An abstract base that gives CCBDJGHX, CHCBDJGHX, DCBDJGHX and ZCBDJGHX three shared FptString
 * fields.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

abstract public class HX {
	public final FptString bdffdm = new FptString(4);
	public final FptString bddwdm = new FptString(12);
	public final FptString bdwcsj = new FptString(8);
}
