/*
 * Extends Rec with twenty-seven FptString fields and a list of XCFingerPrint entries. toString
 * identifies the record by ajbh. Constructor arguments run from 1 up to 512, used by jyaq.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

import java.util.ArrayList;
import java.util.List;

public class XCZW extends Rec {
	public final FptString ajbh = new FptString(23);
	public final FptString kh = new FptString(23);
	public final FptString ajlb1 = new FptString(6);
	public final FptString ajlb2 = new FptString(6);
	public final FptString ajlb3 = new FptString(6);
	public final FptString farq = new FptString(8);
	public final FptString fadddm = new FptString(6);
	public final FptString fadd = new FptString(70);
	public final FptString jyaq = new FptString(512);
	public final FptString mabs = new FptString(1);
	public final FptString saje = new FptString(10);
	public final FptString tqdwdm = new FptString(12);
	public final FptString tqdwmc = new FptString(70);
	public final FptString tqrq = new FptString(8);
	public final FptString tqr = new FptString(30);
	public final FptString kydqxs1 = new FptString(6);
	public final FptString kydqxs2 = new FptString(6);
	public final FptString kydqxs3 = new FptString(6);
	public final FptString xcjb = new FptString(1);
	public final FptString jj = new FptString(6);
	public final FptString xcdwdm = new FptString(12);
	public final FptString xcdwmc = new FptString(70);
	public final FptString xcrq = new FptString(8);
	public final FptString ajxcbs = new FptString(1);
	public final FptString bcxbs = new FptString(1);
	public final FptString ajzt = new FptString(1);
	public final FptString baxczwgs = new FptString(2);
	/**
	 * Starts empty; entries are appended in place, and each prints as its zwxh value.
	 */
	public final List<XCFingerPrint> fingerPrints = new ArrayList<XCFingerPrint>();
	
	/**
	 * ajbh is final and initialised inline, so it is never null; records sharing the same ajbh
	 * text print the same.
	 */
	@Override
	public String toString() {
		return ajbh.toString();
	}
}
