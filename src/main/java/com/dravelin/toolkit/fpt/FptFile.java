/*
 * Holds what FPTEncoder0301 and FPTEncoder0400 write: one list per record kind, plus the header
 * strings written after the counts. The lists are final and start empty, so callers fill them in
 * place. Each encoder writes a list's size before that list's records, and FPTEncoder0301 reads
 * only xczwList and szzwList.
 */
package com.dravelin.toolkit.fpt;

import com.dravelin.toolkit.fpt.rec.CCBDJGHX;
import com.dravelin.toolkit.fpt.rec.CHCBDJGHX;
import com.dravelin.toolkit.fpt.rec.DCBDJGHX;
import com.dravelin.toolkit.fpt.rec.SZZW;
import com.dravelin.toolkit.fpt.rec.SZZWCXQQ;
import com.dravelin.toolkit.fpt.rec.XCZW;
import com.dravelin.toolkit.fpt.rec.XCZWCXQQ;
import com.dravelin.toolkit.fpt.rec.ZCBDJGHX;
import com.dravelin.toolkit.fpt.rec.ZDY;
import com.dravelin.toolkit.fpt.rec.ZWCCBZ;
import com.dravelin.toolkit.fpt.rec.ZWCHCBZ;
import com.dravelin.toolkit.fpt.rec.ZWZDCBZ;

import java.util.ArrayList;
import java.util.List;

public class FptFile {
	public String version;
	public final List<SZZW> szzwList = new ArrayList<>();
	public final List<XCZW> xczwList = new ArrayList<>();
	public final List<ZWZDCBZ> zwzdcbzList = new ArrayList<>();
	public final List<ZWCCBZ> zwccbzList = new ArrayList<>();
	public final List<ZWCHCBZ> zwchcbzList = new ArrayList<>();
	public final List<XCZWCXQQ> xczwcxqqList = new ArrayList<>();
	public final List<SZZWCXQQ> szzwcxqqList = new ArrayList<>();
	public final List<ZCBDJGHX> zcbdjghxList = new ArrayList<>();
	public final List<DCBDJGHX> dcbdjghxList = new ArrayList<>();
	public final List<CCBDJGHX> ccbdjghxList = new ArrayList<>();
	public final List<CHCBDJGHX> chcbdjghxList = new ArrayList<>();
	public final List<ZDY> zdyList = new ArrayList<>();
	
	
	/**
	 * Each header string is built with its own number, from 14 for fssj to 512 for bz. The
	 * encoders pass these fields to tos without a width of their own.
	 */
	public final FptString fssj = new FptString(14);
	public final FptString jsdwdm = new FptString(12);
	public final FptString fsdwdm = new FptString(12);
	public final FptString fsdwmc = new FptString(70);
	public final FptString fsr = new FptString(30);
	public final FptString fsdwxtlx = new FptString(4);
	public final FptString rwkzh = new FptString(10);
	public final FptString bz = new FptString(512);
}
