/*
 * Extends HX with one FptString field and a list of Cand entries, each holding four FptString
 * fields. The list starts empty; its reference is final, so entries are added to this one
 * ArrayList.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

import java.util.ArrayList;
import java.util.List;

public class DCBDJGHX extends HX {
	public final FptString sjzwrybh = new FptString(23);
	public final List<Cand> hx = new ArrayList<Cand>();
	static public class Cand {
		public final FptString hxdf = new FptString(8);
		public final FptString szzwzw = new FptString(2);
		public final FptString ajbh = new FptString(23);
		public final FptString xczwxh = new FptString(2);
	}
}
