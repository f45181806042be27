/*
 * Writes an FptFile as a byte stream in the layout whose header type is "1". The header holds the
 * counts of xczwList and szzwList and eight header strings, closed by FS. After it comes one
 * record per XCZW (type "2") and then one per SZZW (type "3"). Each record and each fingerprint
 * opens with a length field written as zero, which topos later overwrites with pos minus that
 * field's start. Both fingerprint kinds share their body layout through encodeFp.
 */
package com.dravelin.toolkit.fpt;

import com.dravelin.toolkit.fpt.rec.FingerPrint;
import com.dravelin.toolkit.fpt.rec.SZFingerPrint;
import com.dravelin.toolkit.fpt.rec.SZZW;
import com.dravelin.toolkit.fpt.rec.XCFingerPrint;
import com.dravelin.toolkit.fpt.rec.XCZW;

import java.io.IOException;

class FPTEncoder0301 extends FPTEncoder {

	@Override
	public void encode() throws IOException {
		tos(1, "1");
		// The counts go xczw first, then szzw, the same order as the record loops below, so each
		// count describes the records that follow it.
		toi(6, fpt.xczwList.size());
		toi(6, fpt.szzwList.size());
		tos(fpt.fssj);
		tos(fpt.jsdwdm);
		tos(fpt.fsdwdm);
		tos(fpt.fsdwmc);
		tos(fpt.fsr);
		tos(fpt.fsdwxtlx);
		tos(fpt.rwkzh);
		tos(fpt.bz);
		// FS (byte 28) ends every record. GS (byte 29) separates fingerprints inside one
		// record.
		tob(FS);
		
		for (int i = 0; i < fpt.xczwList.size(); i++) {
			write(fpt.xczwList.get(i), i);
		}
		for (int i = 0; i < fpt.szzwList.size(); i++) {
			write(fpt.szzwList.get(i), i);
		}
	}

	private void write(XCZW r, int i) throws IOException {
		// sizepos is taken before the 8-wide length field, so the stored length covers that field,
		// the body and the closing FS; a record running from pos 100 to 412 stores 312.
		int sizepos = pos;
		toi(8, 0);
		tos(1, "2");
		// The index is 1-based and restarts for each list, so the first XCZW and the first SZZW
		// are both numbered 1.
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.ajbh);
		tos(20, r.kh.toString());
		tos(r.ajlb1);
		tos(r.ajlb2);
		tos(r.ajlb3);
		tos(r.farq);
		tos(r.xcjb);
		tos(r.fadd);
		tos(r.tqdwdm);
		tos(r.tqdwmc);
		tos(r.tqr);
		tos(r.kydqxs1);
		tos(r.kydqxs2);
		tos(r.kydqxs3);
		tos(r.saje);
		tos(r.jj);
		tos(506, r.jyaq.toString());
		tos(r.baxczwgs);
		toi(2, r.fingerPrints.size());
		for (int j = 0; j < r.fingerPrints.size(); j++) {
			encodeXCFp(r.fingerPrints.get(j), j);
			// GS goes only between fingerprints: one fingerprint gets none, three get two.
			if (j < r.fingerPrints.size() - 1)
				tob(GS);
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}
	
	private void write(SZZW r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(1, "3");
		toi(6, i + 1);
		tos(r.xtlx);
		tos(r.rybh);
		tos(20, r.kh.toString());
		tos(r.xm);
		tos(r.bm);
		tos(r.xb);
		tos(r.csrq);
		tos(r.gmsfhm);
		tos(r.hjdqhdm);
		tos(r.hjdxz);
		tos(r.xzzqhdm);
		tos(r.xzzxz);
		tos(r.rylb);
		tos(r.ajlb1);
		tos(r.ajlb2);
		tos(r.ajlb3);
		tos(r.nydwdm);
		tos(r.nydwmc);
		tos(r.nyrxm);
		tos(r.nyrq);
		tos(r.bz);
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
		toi(6, 0);
		toi(2, j + 1);
		tos(fp.zwxh);
		tos(20, fp.zwbh.toString());
		tos(fp.ylbw);
		tos(fp.fxzw);
		tos(fp.rtxys);
		tos(fp.lzksxh);
		tos(fp.lzjsxh);
		tos(fp.tztxfs);
		tos(fp.zwwxfl);
		encodeFp(fp);
		topos(6, pos - sizepos, sizepos);
	}
	
	void encodeSZFp(SZFingerPrint fp, int j) throws IOException {
		int sizepos = pos;
		toi(6, 0);
		toi(2, j + 1);
		tos(fp.zw);
		tos(fp.tztqfs);
		tos(fp.zwwxfl1);
		tos(fp.zwwxfl2);
		encodeFp(fp);
		topos(6, pos - sizepos, sizepos);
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
		// A null zdyxx is written as length 0 with no bytes after it; this length field is 4 wide.
		toi(4, fp.zdyxx == null ? 0 : fp.zdyxx.length);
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
	 * Writes one core as six fields of widths 3, 3, 2, 3, 2 and 1, fourteen in all; encodeFp calls
	 * it in the order zxd, fzx, zsj, ysj.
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
