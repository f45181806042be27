/*
 * An abstract record type that extends Rec with fourteen FptString fields, each created once per
 * instance with its own constructor argument. ZWCCBZ, ZWCHCBZ and ZWZDCBZ in this package extend
 * it and add their own fields.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

abstract public class BZ extends Rec {
	/**
	 * Every field here is final, so callers work with the FptString objects created here rather
	 * than replacing them.
	 */
	public final FptString bddwdm = new FptString(12);
	public final FptString bddwmc = new FptString(70);
	public final FptString bdrxm = new FptString(30);
	public final FptString bdrq = new FptString(8);
	public final FptString bz = new FptString(100);
	public final FptString tbr = new FptString(30);
	public final FptString tbrq = new FptString(8);
	public final FptString spr = new FptString(30);
	public final FptString sprq = new FptString(8);
	public final FptString tbdwdm = new FptString(12);
	public final FptString tbdwmc = new FptString(70);
	public final FptString fhr = new FptString(30);
	public final FptString fhdwdm = new FptString(12);
	public final FptString fhrq = new FptString(8);
}
