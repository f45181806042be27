/*
 * Extends HX with two FptString fields and a list of Cand entries, each holding three FptString
 * fields. The list is created empty and its final reference means it is filled in place, never
 * swapped.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

import java.util.ArrayList;
import java.util.List;

public class CHCBDJGHX extends HX {
	public final FptString sjzwajbh = new FptString(23);
	public final FptString sjzwxh = new FptString(2);
	public final List<Cand> hx = new ArrayList<Cand>();
	static public class Cand {
		public final FptString hxdf = new FptString(8);
		public final FptString ajbh = new FptString(23);
		public final FptString zwxh = new FptString(2);
	}
}
