/*
 * Extends Rec with three FptString fields, built with 23, 2 and 1 in that order.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

public class XCZWCXQQ extends Rec {
	public final FptString sjzwajbh = new FptString(23);
	public final FptString sjxczwxh = new FptString(2);
	public final FptString sjzwcxmd = new FptString(1);
}
