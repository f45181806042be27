/*
 * Extends HX with one FptString field and a list of Cand entries. Each entry holds two FptString
 * fields. The list starts empty and its reference is final, so callers add entries to it.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

import java.util.ArrayList;
import java.util.List;

public class CCBDJGHX extends HX {
	public final FptString sjzwrybh = new FptString(23);
	public final List<Cand> hx = new ArrayList<Cand>();
	/**
	 * Static nested class, so entries can be created without an enclosing CCBDJGHX instance.
	 */
	static public class Cand {
		public final FptString hxdf = new FptString(8);
		public final FptString rybh = new FptString(23);
	}
}
