/*
 * Extends HX with three FptString fields and a list of Cand entries, each holding three FptString
 * fields. The list begins empty and its final reference means it is filled in place.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

import java.util.ArrayList;
import java.util.List;

public class ZCBDJGHX extends HX {
	public final FptString rzrxm = new FptString(30);
	public final FptString sjzwajbh = new FptString(23);
	public final FptString sjzwxh = new FptString(2);
	public final List<Cand> hx = new ArrayList<Cand>();
	static public class Cand {
		public final FptString hxdf = new FptString(8);
		public final FptString rybh = new FptString(23);
		public final FptString zw = new FptString(2);
	}
}
