/*
 * Extends Rec with two FptString fields, built with 23 and 1.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

public class SZZWCXQQ extends Rec {
	public final FptString sjzwrybh = new FptString(23);
	public final FptString sjzwcxmd = new FptString(1);
}
