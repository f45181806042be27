/*
 * Parses a version 0400 FPT stream into the shared fpt object. After the header it reads twelve
 * 6-digit record counts, adds them up and decodes that many logical records. Each record starts
 * with an 8-digit length and a 2-character type code; the code picks one parse method, whose
 * result is appended to the matching list in fpt, and an unknown code aborts with
 * IllegalArgumentException. Every parse method reads its fields in strict order through the
 * inherited tos/toi/tob readers and ends on a FS or GS separator, so the stream position after one
 * record is where the next one starts. Fingerprint records share parseFP and parseCore, and the
 * three marking records share parseBZ.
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

class FPTDecoder0400 extends FPTDecoder {

	public FptFile decode() throws Exception {
		// The first 12 bytes and the next 2 are read and discarded; nothing in them is checked
		// here.
		tos(12);
		tos(2);
		int reccount = 0;
		// The total record count is the sum of twelve 6-digit counters. For example, counts 3 and
		// 2 plus ten zeros give 5 records. The records are then handled in stream order by their
		// type code, not by which counter they were counted under.
		for (int i = 0; i < 12; i++) {
			reccount += tos(6).toInt();
		}
		tos(fpt.fssj);
		tos(fpt.jsdwdm);
		tos(fpt.fsdwdm);
		tos(fpt.fsdwmc);
		tos(fpt.fsr);
		tos(fpt.fsdwxtlx);
		tos(fpt.rwkzh);
		tos(fpt.bz);
		if (this.tob() != FS) {
		}

		for (int i = 0; i < reccount; i++) {
			// len is used only for type 99; every other record is parsed by its field widths
			// alone.
			int len = tos(8).toInt();
			String type = tos(2).toString();// 逻辑记录类型

			if (type.equals("02")) {
				fpt.szzwList.add(parseSzzw());
			} else if (type.equals("03")) {
				fpt.xczwList.add(parseXczw());
			} else if (type.equals("04")) {
				fpt.zwzdcbzList.add(parseZwzdcbz());
			} else if (type.equals("05")) {
				fpt.zwccbzList.add(parseZwccbz());
			} else if (type.equals("06")) {
				fpt.zwchcbzList.add(parseZwchcbz());
			} else if (type.equals("07")) {
				fpt.xczwcxqqList.add(parseXczwcxqq());
			} else if (type.equals("08")) {
				fpt.szzwcxqqList.add(parseSzzwcxqq());
			} else if (type.equals("09")) {
				fpt.zcbdjghxList.add(parseZcbdjghx());
			} else if (type.equals("10")) {
				fpt.dcbdjghxList.add(parseDcbdjghx());
			} else if (type.equals("11")) {
				fpt.ccbdjghxList.add(parseCcbdjghx());
			} else if (type.equals("12")) {
				fpt.chcbdjghxList.add(parseChcbdjghx());
			} else if (type.equals("99")) {
				fpt.zdyList.add(parseZdy(len));
			} else
				throw new IllegalArgumentException("非法逻辑记录：" + type);
		}
		return fpt;
	}

	private ZDY parseZdy(int len) {
		ZDY r = new ZDY();
		// Discards the 6-byte field after the type code; every record parser here starts with this
		// same skip.
		tos(6);
		tos(r.xtlx);
		// Subtracts what has been or will be read outside the data: the 8-byte length, the 2-byte
		// type, the 6-byte field, 4 bytes counted for xtlx and the closing FS. For example, len
		// 100 leaves 79 data bytes.
		len = len - 8 - 2 - 6 - 4 -1;
		r.data = tos(len).data;
		if (tob() != FS)
			throw new IllegalArgumentException();
		return r;
	}

	private CHCBDJGHX parseChcbdjghx() {
		CHCBDJGHX r = new CHCBDJGHX();
		tos(6);
		tos(r.bdffdm);
		tos(r.bddwdm);
		tos(r.bdwcsj);
		tos(r.sjzwajbh);
		tos(r.sjzwxh);
		// The candidate count is 3 digits. Each candidate opens with a 3-byte field that is
		// discarded and must be followed by FS or GS, otherwise parsing stops with
		// IllegalArgumentException.
		int count = tos(3).toInt();
		for (int i = 0; i < count; i++) {
			CHCBDJGHX.Cand c = new CHCBDJGHX.Cand();
			tos(3);
			tos(c.hxdf);
			tos(c.ajbh);
			tos(c.zwxh);
			r.hx.add(c);
			byte b = tob();
			if (b != FS && b != GS) {
				throw new IllegalArgumentException();
			}
		}
		if(count == 0)
			tob();// 空列表仍以一个分隔符结束
		return r;
	}

	private CCBDJGHX parseCcbdjghx() {
		CCBDJGHX r = new CCBDJGHX();
		tos(6);
		tos(r.bdffdm);
		tos(r.bddwdm);
		tos(r.bdwcsj);
		tos(r.sjzwrybh);
		// Same candidate layout as parseChcbdjghx, but each candidate carries a person number
		// instead of a case and print number.
		int count = tos(3).toInt();
		for (int i = 0; i < count; i++) {
			CCBDJGHX.Cand c = new CCBDJGHX.Cand();
			tos(3);
			tos(c.hxdf);
			tos(c.rybh);
			r.hx.add(c);
			byte b = tob();
			if (b != FS && b != GS) {
				throw new IllegalArgumentException();
			}
		}
		if(count == 0)
			tob();// 空列表仍以一个分隔符结束
		return r;
	}

	private DCBDJGHX parseDcbdjghx() {
		DCBDJGHX r = new DCBDJGHX();
		tos(6);
		tos(r.bdffdm);
		tos(r.bddwdm);
		tos(r.bdwcsj);
		tos(r.sjzwrybh);
		// Same count-and-separator rules as the other comparison-result parsers, with four fields
		// per candidate.
		int count = tos(3).toInt();
		for (int i = 0; i < count; i++) {
			DCBDJGHX.Cand c = new DCBDJGHX.Cand();
			tos(3);
			tos(c.hxdf);
			tos(c.szzwzw);
			tos(c.ajbh);
			tos(c.xczwxh);
			r.hx.add(c);
			byte b = tob();
			if (b != FS && b != GS) {
				throw new IllegalArgumentException();
			}
		}
		if(count == 0)
			tob();// 空列表仍以一个分隔符结束
		return r;
	}

	private ZCBDJGHX parseZcbdjghx() {
		ZCBDJGHX r = new ZCBDJGHX();
		tos(6);
		tos(r.bdffdm);
		tos(r.bddwdm);
		tos(r.bdwcsj);
		tos(r.rzrxm);
		tos(r.sjzwajbh);
		tos(r.sjzwxh);
		// Same count-and-separator rules as parseChcbdjghx, with a person number and a finger
		// field per candidate.
		int count = tos(3).toInt();
		for (int i = 0; i < count; i++) {
			ZCBDJGHX.Cand c = new ZCBDJGHX.Cand();
			tos(3);
			tos(c.hxdf);
			tos(c.rybh);
			tos(c.zw);
			r.hx.add(c);
			byte b = tob();
			if (b != FS && b != GS) {
				throw new IllegalArgumentException();
			}
		}
		if(count == 0)
			tob();// 空列表仍以一个分隔符结束
		return r;
	}

	private SZZWCXQQ parseSzzwcxqq() {
		SZZWCXQQ r = new SZZWCXQQ();
		tos(6);
		tos(r.xtlx);
		tos(r.sjzwrybh);
		tos(r.sjzwcxmd);
		// Request records end directly on FS; any other byte means the field widths did not line
		// up, and IllegalArgumentException is thrown.
		if (tob() != FS)
			throw new IllegalArgumentException();
		return r;
	}

	private XCZWCXQQ parseXczwcxqq() {
		XCZWCXQQ r = new XCZWCXQQ();
		tos(6);
		tos(r.xtlx);
		tos(r.sjzwajbh);
		tos(r.sjxczwxh);
		tos(r.sjzwcxmd);
		if (tob() != FS)
			throw new IllegalArgumentException();
		return r;
	}

	private ZWCHCBZ parseZwchcbz() {
		ZWCHCBZ r = new ZWCHCBZ();
		tos(6);
		tos(r.xtlx);
		tos(r.ajbh1);
		tos(r.xczwxh1);
		tos(r.ajbh2);
		tos(r.xczwxh2);
		// The record-specific fields must be consumed before parseBZ reads the shared tail.
		parseBZ(r);
		return r;
	}

	private ZWCCBZ parseZwccbz() {
		ZWCCBZ r = new ZWCCBZ();
		tos(6);
		tos(r.xtlx);
		tos(r.rybh1);
		tos(r.rybh2);
		parseBZ(r);
		return r;
	}

	private ZWZDCBZ parseZwzdcbz() {
		ZWZDCBZ r = new ZWZDCBZ();
		tos(6);
		tos(r.xtlx);
		tos(r.ajbh);
		tos(r.xczwxh);
		tos(r.rybh);
		tos(r.szzwzw);
		tos(r.zjzh);
		tos(r.bdff);
		parseBZ(r);
		return r;
	}

	/**
	 * Reads the common tail of the marking records (types 04, 05 and 06) in fixed order, so
	 * callers must have consumed their own leading fields first; the record must then end with FS.
	 */
	void parseBZ(BZ r) {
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
		if (tob() != FS)
			throw new IllegalArgumentException();
	}

	private SZZW parseSzzw() {
		SZZW r = new SZZW();
		tos(6);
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
		// The photo length is 6 digits. Zero skips the photo so r.photo keeps its default; a
		// positive value reads exactly that many bytes.
		int imglen = tos(6).toInt();
		if (imglen > 0) {
			r.photo = tos(imglen).data;
		}
		// The fingerprint count is 2 digits, so at most 99. Each parseSZFp call consumes its own
		// trailing separator.
		int fpcount = tos(2).toInt();
		for (int i = 0; i < fpcount; i++)
			r.fingerPrints.add(parseSZFp());
		if(fpcount == 0)
			tob();// 空列表仍以一个分隔符结束
		return r;
	}

	private XCZW parseXczw() {
		XCZW r = new XCZW();
		tos(6);
		tos(r.xtlx);
		tos(r.ajbh);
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
		int fpcount = tos(2).toInt();
		for (int i = 0; i < fpcount; i++)
			r.fingerPrints.add(parseXCFp());
		if(fpcount == 0)
			tob();// 空列表仍以一个分隔符结束
		return r;
	}

	XCFingerPrint parseXCFp() {
		XCFingerPrint fp = new XCFingerPrint();
		// Consumes a 7-byte and a 2-byte field without keeping them, then the XC-specific fields,
		// then the common tail through parseFP.
		tos(7);
		tos(2);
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

		parseFP(fp);
		return fp;
	}

	SZFingerPrint parseSZFp() {
		SZFingerPrint fp = new SZFingerPrint();
		int len = toi(7);
		tos(2);
		tos(fp.zw);
		tos(fp.tztqfs);
		tos(fp.zwwxfl1);
		tos(fp.zwwxfl2);

		parseFP(fp);
		return fp;
	}

	/**
	 * Reads one 14-byte point: x and y (3 digits each), position range (2), direction (3),
	 * direction range (2) and quality (1), the same widths encodeCore writes.
	 */
	void parseCore(FingerPrint.Core core) {
		core.x = toi(3);
		core.y = toi(3);
		core.xyrange = toi(2);
		core.dir = toi(3);
		core.dirrange = toi(2);
		core.quality = toi(1);
	}

	void parseFP(FingerPrint fp) {
		fp.zwfx.dir = toi(3);
		fp.zwfx.dirrange = toi(2);

		// The four cores are read in the fixed order zxd, fzx, zsj, ysj, matching the order
		// encodeFp writes them.
		parseCore(fp.zxd);
		parseCore(fp.fzx);
		parseCore(fp.zsj);
		parseCore(fp.ysj);

		// The 3-digit minutia count is skipped. The loop always reads all 200 slots of 9 bytes
		// (1800 bytes), so padding slots are consumed whether or not they hold a point.
		tos(3);
		// 200个特征点，每个9字节
		for (int i = 0; i < 1800; i += 9) {
			FingerPrint.Minutia m = new FingerPrint.Minutia();
			m.x = toi(3);
			m.y = toi(3);
			m.dir = toi(3);
			if (m.x != null && m.y != null && m.dir != null)// 只有值全齐才算一个有效数据
				fp.tzd.add(m);
		}

		// The custom data and the image each carry a 6-digit length; zero leaves the byte array
		// unset.
		int len = tos(6).toInt();
		if (len > 0) {
			fp.zdyxx = tos(len).data;
		}
		tos(fp.txspfxcd);
		tos(fp.txczfxcd);
		tos(fp.txfbl);
		tos(fp.txysffdm);

		len = tos(6).toInt();
		if (len > 0) {
			fp.image = tos(len).data;
		}
		// GS separates prints within a record and FS ends the record, as the encoders write them;
		// callers loop by their own count, so this byte is only checked.
		byte b = tob();
		if (b != GS && b != FS) {
			throw new IllegalArgumentException();
		}
	}
}
