/*
 * Extends Rec with one large set of FptString fields, an optional photo byte array and a list of
 * SZFingerPrint entries. toString shows it by rybh alone. Constructor arguments in this class
 * range from 1 up to 1024, with qkqk the largest and xcqqsm and bz next at 512.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

import java.util.ArrayList;
import java.util.List;

public class SZZW extends Rec {
	public final FptString rybh = new FptString(23);
	public final FptString kh = new FptString(23);
	public final FptString xm = new FptString(30);
	public final FptString bm = new FptString(30);
	public final FptString xb = new FptString(1);
	public final FptString csrq = new FptString(8);
	public final FptString gj = new FptString(3);
	public final FptString mz = new FptString(2);
	public final FptString gmsfhm = new FptString(18);
	public final FptString zjlx = new FptString(3);
	public final FptString zjhm = new FptString(20);
	public final FptString hjdqhdm = new FptString(6);
	public final FptString hjdxz = new FptString(70);
	public final FptString xzzqhdm = new FptString(6);
	public final FptString xzzxz = new FptString(70);
	public final FptString rylbdm = new FptString(2);
	public final FptString rylb = new FptString(20);
	public final FptString ajlb1 = new FptString(6);
	public final FptString ajlb2 = new FptString(6);
	public final FptString ajlb3 = new FptString(6);
	public final FptString qkbs = new FptString(1);
	/**
	 * The only field here built with 1024; any code that sizes or checks these fields per field
	 * must allow for it.
	 */
	public final FptString qkqk = new FptString(1024);
	public final FptString nydwdm = new FptString(12);
	public final FptString nydwmc = new FptString(70);
	public final FptString nyrxm = new FptString(30);
	public final FptString nyrq = new FptString(8);
	public final FptString xcjb = new FptString(1);
	public final FptString jj = new FptString(6);
	public final FptString xcmd = new FptString(5);
	public final FptString xgrybh = new FptString(23);
	public final FptString xgajbh = new FptString(23);
	public final FptString xcyxsx = new FptString(1);
	public final FptString xcqqsm = new FptString(512);
	public final FptString xcdwdm = new FptString(12);
	public final FptString xcdwmc = new FptString(70);
	public final FptString xcrq = new FptString(8);
	public final FptString lxr = new FptString(30);
	public final FptString lxdh = new FptString(40);
	public final FptString spr = new FptString(30);
	public final FptString bz = new FptString(512);
	public final FptString xcbs = new FptString(1);
	/**
	 * Not final and null until assigned, so readers must handle a record with no photo.
	 */
	public byte[] photo;
	/**
	 * Starts empty and keeps insertion order; each SZFingerPrint added here prints as its zw
	 * value, which helps when listing the entries.
	 */
	public final List<SZFingerPrint> fingerPrints = new ArrayList<SZFingerPrint>();
	
	/**
	 * Because rybh is final and set inline it is never null, so this never throws for a missing
	 * field; two records with equal rybh text print alike.
	 */
	@Override
	public String toString() {
		return rybh.toString();
	}
	
}
