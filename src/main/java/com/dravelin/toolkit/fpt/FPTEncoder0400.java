/*
 * Writes an FptFile as a byte stream in the layout whose header type is "01", with twelve record
 * kinds. The header holds twelve 6-wide counts and eight header strings, closed by FS. Every
 * list's records then follow, in the same order as the counts. Each record opens with an 8-wide
 * length placeholder, a 2-character type code ("02" to "12", or "99" for ZDY) and a 1-based index
 * that restarts for each list, and closes with FS before topos writes its length back.
 * Fingerprints nest the same scheme with a 7-wide length, and the three annotation kinds share
 * their trailing fields through encodeBZ.
 */
package com.dravelin.toolkit.fpt;

import com.dravelin.toolkit.fpt.rec.BZ;
import com.dravelin.toolkit.fpt.rec.CCBDJGHX;
import com.dravelin.toolkit.fpt.rec.CHCBDJGHX;
import com.dravelin.toolkit.fpt.rec.DCBDJGHX;
import com.dravelin.toolkit.fpt.rec.FingerPrint;
import com.dravelin.toolkit.fpt.rec.SZFingerPrint;
import com.dravelin.toolkit.fpt.rec.SZZW;
import com.dravelin.toolkit.fpt.rec.SZZWCXQQ;
import com.dravelin.toolkit.fpt.rec.XCFingerPrint;
import com.dravelin.toolkit.fpt.rec.XCZW;
import com.dravelin.toolkit.fpt.rec.XCZWCXQQ;
import com.dravelin.toolkit.fpt.rec.ZCBDJGHX;
import com.dravelin.toolkit.fpt.rec.ZDY;
import com.dravelin.toolkit.fpt.rec.ZWCCBZ;
import com.dravelin.toolkit.fpt.rec.ZWCHCBZ;
import com.dravelin.toolkit.fpt.rec.ZWZDCBZ;

import java.io.IOException;

class FPTEncoder0400 extends FPTEncoder {

	@Override
	public void encode() throws IOException {
		tos(2, "01");
		// These counts go in the same order as the record loops below, szzw first. Reordering one
		// without the other would make each count describe the wrong records.
		toi(6, fpt.szzwList.size());
		toi(6, fpt.xczwList.size());
		toi(6, fpt.zwzdcbzList.size());
		toi(6, fpt.zwccbzList.size());
		toi(6, fpt.zwchcbzList.size());
		toi(6, fpt.xczwcxqqList.size());
		toi(6, fpt.szzwcxqqList.size());
		toi(6, fpt.zcbdjghxList.size());
		toi(6, fpt.dcbdjghxList.size());
		toi(6, fpt.ccbdjghxList.size());
		toi(6, fpt.chcbdjghxList.size());
		toi(6, fpt.zdyList.size());

		tos(fpt.fssj);
		tos(fpt.jsdwdm);
		tos(fpt.fsdwdm);
		tos(fpt.fsdwmc);
		tos(fpt.fsr);
		tos(fpt.fsdwxtlx);
		tos(fpt.rwkzh);
		tos(fpt.bz);
		tob(FS);
		
		// i is the position within its own list, and each write emits i + 1, so the first record
		// of every kind is numbered 1.
		for (int i = 0; i < fpt.szzwList.size(); i++)
			write(fpt.szzwList.get(i), i);
		for (int i = 0; i < fpt.xczwList.size(); i++)
			write(fpt.xczwList.get(i), i);
		for (int i = 0; i < fpt.zwzdcbzList.size(); i++)
			write(fpt.zwzdcbzList.get(i), i);
		for (int i = 0; i < fpt.zwccbzList.size(); i++)
			write(fpt.zwccbzList.get(i), i);
		for (int i = 0; i < fpt.zwchcbzList.size(); i++)
			write(fpt.zwchcbzList.get(i), i);
		for (int i = 0; i < fpt.xczwcxqqList.size(); i++)
			write(fpt.xczwcxqqList.get(i), i);
		for (int i = 0; i < fpt.szzwcxqqList.size(); i++)
			write(fpt.szzwcxqqList.get(i), i);
		for (int i = 0; i < fpt.zcbdjghxList.size(); i++)
			write(fpt.zcbdjghxList.get(i), i);
		for (int i = 0; i < fpt.dcbdjghxList.size(); i++)
			write(fpt.dcbdjghxList.get(i), i);
		for (int i = 0; i < fpt.ccbdjghxList.size(); i++)
			write(fpt.ccbdjghxList.get(i), i);
		for (int i = 0; i < fpt.chcbdjghxList.size(); i++)
			write(fpt.chcbdjghxList.get(i), i);
		for (int i = 0; i < fpt.zdyList.size(); i++)
			write(fpt.zdyList.get(i), i);
	}

	/**
	 * ZDY data bytes carry no length of their own; only the record length at sizepos bounds them.
	 */
	private void write(ZDY r, int i) throws IOException {
		int sizepos = pos;
		// The placeholder is taken after sizepos, so the length that topos later stores includes
		// these 8 positions, the body and the final FS.
		toi(8, 0);
		tos(2, "99");
		toi(6, i + 1);
		tos(r.xtlx);
		to(r.data);
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}
	
	private void write(CHCBDJGHX r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "12");
		toi(6, i + 1);
		tos(r.bdffdm);
		tos(r.bddwdm);
		tos(r.bdwcsj);
		tos(r.sjzwajbh);
		tos(r.sjzwxh);
		// The 3-wide candidate count comes before the candidates, which are numbered from 1. GS
		// separates each candidate from the next, but none follows the last.
		toi(3, r.hx.size());
		for (int j = 0; j < r.hx.size(); j++) {
			CHCBDJGHX.Cand c = r.hx.get(j);
			toi(3, j + 1);
			tos(c.hxdf);
			tos(c.ajbh);
			tos(c.zwxh);
			if (j < r.hx.size() - 1)
				tob(GS);
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}
	
	private void write(CCBDJGHX r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "11");
		toi(6, i + 1);
		tos(r.bdffdm);
		tos(r.bddwdm);
		tos(r.bdwcsj);
		tos(r.sjzwrybh);
		toi(3, r.hx.size());
		for (int j = 0; j < r.hx.size(); j++) {
			CCBDJGHX.Cand c = r.hx.get(j);
			toi(3, j + 1);
			tos(c.hxdf);
			tos(c.rybh);
			if (j < r.hx.size() - 1)
				tob(GS);
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}

	private void write(DCBDJGHX r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "10");
		toi(6, i + 1);
		tos(r.bdffdm);
		tos(r.bddwdm);
		tos(r.bdwcsj);
		tos(r.sjzwrybh);
		toi(3, r.hx.size());
		for (int j = 0; j < r.hx.size(); j++) {
			DCBDJGHX.Cand c = r.hx.get(j);
			toi(3, j + 1);
			tos(c.hxdf);
			tos(c.szzwzw);
			tos(c.ajbh);
			tos(c.xczwxh);
			if (j < r.hx.size() - 1)
				tob(GS);
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}

	private void write(ZCBDJGHX r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "09");
		toi(6, i + 1);
		tos(r.bdffdm);
		tos(r.bddwdm);
		tos(r.bdwcsj);
		tos(r.rzrxm);
		tos(r.sjzwajbh);
		tos(r.sjzwxh);
		toi(3, r.hx.size());
		for (int j = 0; j < r.hx.size(); j++) {
			ZCBDJGHX.Cand c = r.hx.get(j);
			toi(3, j + 1);
			tos(c.hxdf);
			tos(c.rybh);
			tos(c.zw);
			if (j < r.hx.size() - 1)
				tob(GS);
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}

	private void write(SZZWCXQQ r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "08");
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.sjzwrybh);
		tos(r.sjzwcxmd);
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}

	private void write(XCZWCXQQ r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "07");
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.sjzwajbh);
		tos(r.sjxczwxh);
		tos(r.sjzwcxmd);
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}

	private void write(ZWCHCBZ r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "06");
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.ajbh1);
		tos(r.xczwxh1);
		tos(r.ajbh2);
		tos(r.xczwxh2);
		// The shared annotation fields come after this record's own fields and before FS.
		encodeBZ(r);
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}

	private void write(ZWCCBZ r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "05");
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.rybh1);
		tos(r.rybh2);
		encodeBZ(r);
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}
	
	private void write(ZWZDCBZ r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "04");
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.ajbh);
		tos(r.xczwxh);
		tos(r.rybh);
		tos(r.szzwzw);
		tos(r.zjzh);
		tos(r.bdff);
		encodeBZ(r);
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}
	
	/**
	 * Writes fourteen annotation fields in a fixed order. ZWZDCBZ, ZWCCBZ and ZWCHCBZ records pass
	 * themselves here as BZ, so changing this method changes all three record layouts.
	 */
	private void encodeBZ(BZ r) throws IOException {
		tos(r.bddwdm);
		tos(r.bddwmc);
		tos(r.bdrxm);
		tos(r.bdrq);
		tos(r.bz);
		tos(r.tbr);
		tos(r.tbrq);
		tos(r.spr);
		tos(r.sprq);
		tos(r.tbdwdm);
		tos(r.tbdwmc);
		tos(r.fhr);
		tos(r.fhdwdm);
		tos(r.fhrq);
	}
	
	private void write(XCZW r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "03");
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.ajbh);
		// kh and jyaq go through tos with no explicit width in this layout.
		tos(r.kh);
		tos(r.ajlb1);
		tos(r.ajlb2);
		tos(r.ajlb3);
		tos(r.farq);
		tos(r.fadddm);
		tos(r.fadd);
		tos(r.jyaq);
		tos(r.mabs);
		tos(r.saje);
		tos(r.tqdwdm);
		tos(r.tqdwmc);
		tos(r.tqrq);
		tos(r.tqr);
		tos(r.kydqxs1);
		tos(r.kydqxs2);
		tos(r.kydqxs3);
		tos(r.xcjb);
		tos(r.jj);
		tos(r.xcdwdm);
		tos(r.xcdwmc);
		tos(r.xcrq);
		tos(r.ajxcbs);
		tos(r.bcxbs);
		tos(r.ajzt);
		tos(r.baxczwgs);
		toi(2, r.fingerPrints.size());
		for (int j = 0; j < r.fingerPrints.size(); j++) {
			encodeXCFp(r.fingerPrints.get(j), j);
			if (j < r.fingerPrints.size() - 1)
				tob(GS);
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}
	
	private void write(SZZW r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(2, "02");
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.rybh);
		tos(r.kh);
		tos(r.xm);
		tos(r.bm);
		tos(r.xb);
		tos(r.csrq);
		tos(r.gj);
		tos(r.mz);
		tos(r.gmsfhm);
		tos(r.zjlx);
		tos(r.zjhm);
		tos(r.hjdqhdm);
		tos(r.hjdxz);
		tos(r.xzzqhdm);
		tos(r.xzzxz);
		tos(r.rylbdm);
		tos(r.ajlb1);
		tos(r.ajlb2);
		tos(r.ajlb3);
		tos(r.qkbs);
		tos(r.qkqk);
		tos(r.nydwdm);
		tos(r.nydwmc);
		tos(r.nyrxm);
		tos(r.nyrq);
		tos(r.xcjb);
		tos(r.jj);
		tos(r.xcmd);
		tos(r.xgrybh);
		tos(r.xgajbh);
		tos(r.xcyxsx);
		tos(r.xcqqsm);
		tos(r.xcdwdm);
		tos(r.xcdwmc);
		tos(r.xcrq);
		tos(r.lxr);
		tos(r.lxdh);
		tos(r.spr);
		tos(r.bz);
		tos(r.xcbs);
		// A null photo is written as length 0 with no bytes after it, and the photo always comes
		// before the fingerprint count.
		toi(6, r.photo == null ? 0 : r.photo.length);
		if (r.photo != null)
			to(r.photo);
		toi(2, r.fingerPrints.size());
		for (int j = 0; j < r.fingerPrints.size(); j++) {
			encodeSZFp(r.fingerPrints.get(j), j);
			if (j < r.fingerPrints.size() - 1)
				tob(GS);
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}
	
	private void encodeXCFp(XCFingerPrint fp, int j) throws IOException {
		int sizepos = pos;
		// The fingerprint length field is 7 wide. The closing topos must use the same width, or it
		// writes over the wrong span.
		toi(7, 0);
		toi(2, j + 1);
		tos(fp.zwxh);
		tos(fp.zwbh);
		tos(fp.sfwstzw);
		tos(fp.wzbstbh);
		tos(fp.ylbw);
		tos(fp.fxzw);
		tos(fp.rtxys);
		tos(fp.lzksxh);
		tos(fp.lzjsxh);
		tos(fp.zwxcbs);
		tos(fp.zwbdzt);
		tos(fp.tztxfs);
		tos(fp.zwwxfl);
		encodeFp(fp);
		topos(7, pos - sizepos, sizepos);		
	}

	void encodeSZFp(SZFingerPrint fp, int j) throws IOException {
		int sizepos = pos;
		toi(7, 0);
		toi(2, j + 1);
		tos(fp.zw);
		tos(fp.tztqfs);
		tos(fp.zwwxfl1);
		tos(fp.zwwxfl2);
		encodeFp(fp);
		topos(7, pos - sizepos, sizepos);
	}

	void encodeFp(FingerPrint fp) throws IOException {
		to(3, fp.zwfx.dir);
		to(2, fp.zwfx.dirrange);
		encodeCore(fp.zxd);
		encodeCore(fp.fzx);
		encodeCore(fp.zsj);
		encodeCore(fp.ysj);
		toi(3, fp.tzd.size());
		for (FingerPrint.Minutia m : fp.tzd) {
			to(3, m.x);
			to(3, m.y);
			to(3, m.dir);
		}
		// pad the minutiae block to 200 entries
		for (int i = fp.tzd.size(); i < 200; i++) {
			to(3, null);
			to(3, null);
			to(3, null);
		}
		// The zdyxx length is 6 wide here; a null zdyxx gives 0 and no bytes.
		toi(6, fp.zdyxx == null ? 0 : fp.zdyxx.length);
		if (fp.zdyxx != null)
			to(fp.zdyxx);
		tos(fp.txspfxcd);
		tos(fp.txczfxcd);
		tos(fp.txfbl);
		tos(fp.txysffdm);
		toi(6, fp.image == null ? 0 : fp.image.length);
		if (fp.image != null)
			to(fp.image);
	}
	
	/**
	 * Writes one core as six fields of widths 3, 3, 2, 3, 2 and 1, in the same order as the other
	 * encoder.
	 */
	private void encodeCore(FingerPrint.Core core) throws IOException {
		to(3, core.x);
		to(3, core.y);
		to(2, core.xyrange);
		to(3, core.dir);
		to(2, core.dirrange);
		to(1, core.quality);
	}

}
