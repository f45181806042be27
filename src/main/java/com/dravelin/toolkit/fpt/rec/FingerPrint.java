/*
 * An abstract base shared by SZFingerPrint and XCFingerPrint. It groups FptString fields, four
 * Core values, one direction value, a growing list of Minutia points and two raw byte arrays.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

import java.util.ArrayList;
import java.util.List;

abstract public class FingerPrint {
	/**
	 * Holder classes use Integer rather than int, so a field nobody set stays null and can be told
	 * apart from an explicit zero.
	 */
	static public class Direction {
		public Integer dir;
		public Integer dirrange;
	}

	static public class Core {
		public Integer x;
		public Integer y;
		public Integer xyrange;
		public Integer dir;
		public Integer dirrange;
		public Integer quality;
	}

	static public class Minutia {
		public Integer x;
		public Integer y;
		public Integer dir;
	}

	public final FptString tztxfs = new FptString(1);
	public final Direction zwfx = new Direction();
	/**
	 * The four Core fields are separate objects created with the instance, so setting values on
	 * one never affects another.
	 */
	public final Core zxd = new Core();
	public final Core fzx = new Core();
	public final Core zsj = new Core();
	public final Core ysj = new Core();
	/**
	 * Starts empty; callers append points to this final list.
	 */
	public final List<Minutia> tzd = new ArrayList<Minutia>();
	/**
	 * Not final and left null until assigned, as is image below.
	 */
	public byte[] zdyxx;
	public final FptString txspfxcd = new FptString(3);
	public final FptString txczfxcd = new FptString(3);
	public final FptString txfbl = new FptString(3);
	public final FptString txysffdm = new FptString(4);
	public byte[] image;
}
