/*
 * Writes the body of a version 0300 FPT file after FPTEncoder has written the tag, version and
 * size placeholder. The header holds two 6-digit record counts and the sender fields, ending in
 * FS. Then come every XCZW record followed by every SZZW record. Each record and each fingerprint
 * reserves a zero length field, writes its content and patches the field with topos, so each
 * length includes the field itself.
 */
package com.dravelin.toolkit.fpt;

import com.dravelin.toolkit.fpt.rec.FingerPrint;
import com.dravelin.toolkit.fpt.rec.SZFingerPrint;
import com.dravelin.toolkit.fpt.rec.SZZW;
import com.dravelin.toolkit.fpt.rec.XCFingerPrint;
import com.dravelin.toolkit.fpt.rec.XCZW;

import java.io.IOException;

class FPTEncoder0300 extends FPTEncoder {

	@Override
	public void encode() throws IOException {
		tos(1, "1");
		toi(6, fpt.xczwList.size());//现场指纹条数
		toi(6, fpt.szzwList.size());
		tos(fpt.fssj);//发信时间
		tos(fpt.jsdwdm);//接受单位代码
		tos(fpt.fsdwdm);//发送单位代码
		tos(fpt.fsdwmc);//发送单位
		tos(fpt.fsr);//发送人
		tos(fpt.fsdwxtlx);//发送单位所属系统类型
		tos(fpt.rwkzh);//任务卡编号
		tos(fpt.bz);//备注
		tob(FS);
		
		for(int i = 0; i < fpt.xczwList.size(); i++)
			write(fpt.xczwList.get(i), i);
		for(int i = 0; i < fpt.szzwList.size(); i++)
			write(fpt.szzwList.get(i), i);
	}

	private void write(XCZW r, int i) throws IOException {
		// The 8-digit length runs from the start of its own field through the closing FS. For
		// example, a record that ends 1,234 bytes after sizepos stores 1234.
		int sizepos = pos;
		toi(8, 0);
		tos(1, "2");//逻辑记录类型
		// Sequence numbers are 1-based and restart for each list, so XCZW and SZZW records both
		// start at 1.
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
		tos(r.jyaq);
		tos(r.baxczwgs);

		toi(2, r.fingerPrints.size());//现场指纹个数
		// Prints are joined by GS with none after the last one, and the record always ends with
		// FS, even when it has no prints.
		for (int j = 0; j < r.fingerPrints.size(); j++) {
			encodeXCFp(r.fingerPrints.get(j), j);
			if(j < r.fingerPrints.size() - 1)
				tob(GS);//分隔符
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}

	private void write(SZZW r, int i) throws IOException {
		int sizepos = pos;
		toi(8, 0);
		tos(1, "3");//逻辑记录类型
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

		toi(2, r.fingerPrints.size());//指纹个数
		for (int j = 0; j < r.fingerPrints.size(); j++) {
			encodeSZFp(r.fingerPrints.get(j), j);
			if(j < r.fingerPrints.size() - 1)
				tob(GS);//分隔符
		}
		tob(FS);
		topos(8, pos - sizepos, sizepos);
	}
	
	private void encodeXCFp(XCFingerPrint fp, int j) throws IOException {
		// The fingerprint length is 6 digits and, like the record length, counts its own field.
		int sizepos = pos;
		toi(6, 0);
		toi(2, j + 1);//现场指纹序号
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
	
	/**
	 * Same length-patching scheme as encodeXCFp, with the SZ-specific fields before the shared
	 * encodeFp tail.
	 */
	void encodeSZFp(SZFingerPrint fp, int j)
			throws IOException {
		int sizepos = pos;
		toi(6, 0);
		toi(2, j + 1);//指纹序号
		tos(fp.zw);
		tos(fp.tztqfs);
		tos(fp.zwwxfl1);
		tos(fp.zwwxfl2);

		encodeFp(fp);
		topos(6, pos - sizepos, sizepos);
	}

	void encodeFp(FingerPrint fp) throws IOException {
		to(3, fp.zwfx.dir);//指纹方向
		to(2, fp.zwfx.dirrange);//指纹方向范围
		encodeCore(fp.zxd);
		encodeCore(fp.fzx);
		encodeCore(fp.zsj);
		encodeCore(fp.ysj);

		// Writes the real minutia count, then each minutia as three values of width 3. The loop
		// below fills the remaining slots up to 200 with spaces, so with at most 200 minutiae the
		// block is always 1800 bytes.
		toi(3, fp.tzd.size());//特征点个数
		for (FingerPrint.Minutia m : fp.tzd) {
			to(3, m.x);
			to(3, m.y);
			to(3, m.dir);
		}
		// 空位补齐到200个特征点
		for (int i = fp.tzd.size(); i < 200; i++) {
			to(3, null);
			to(3, null);
			to(3, null);
		}

		// The custom data length is 4 digits here; a null array writes 0 and no bytes.
		toi(4, fp.zdyxx == null ? 0 : fp.zdyxx.length);//自定义信息长度
		if (fp.zdyxx != null)
			to(fp.zdyxx);

		tos(fp.txspfxcd);
		tos(fp.txczfxcd);
		tos(fp.txfbl);
		tos(fp.txysffdm);
		// The image length is 6 digits; a null image writes 0 and nothing more. No separator
		// follows the print, because the calling record writer adds GS or FS.
		toi(6, fp.image == null ? 0 : fp.image.length);//图像长度
		if (fp.image != null) {
			to(fp.image);
		}
	}
	
	private void encodeCore(FingerPrint.Core core) throws IOException {
		to(3, core.x);
		to(3, core.y);
		to(2, core.xyrange);
		to(3, core.dir);
		to(2, core.dirrange);
		to(1, core.quality);
	}
}
