/*
 * Bridges Java callers to a native fingerprint and palmprint matching library reached through
 * FpMatchSDK.INSTANCE, and turns every nonzero status code into an IllegalArgumentException
 * through check. The extract methods size a byte array from the library's reported feature length
 * and fill it from a GrayImage or BMP bytes. The decode methods then turn those bytes into
 * FpFeature or PalmFeature objects by way of the FullFeature and GAPMFeature structures. The
 * encode methods run that path in reverse, so toFullFeature/toFpFeature and
 * toPMFeature/toPalmFeature work as pairs. verifyFp builds a gallery from the second feature and a
 * probe from the first, scores them at each level, then collects minutia pairs and an alignment
 * transform.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.dravelin.toolkit.common.GrayImage;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

public class HXKJUtils {
	/**
	 * 检查返回值，并封装成IllegalArgumentException
	 * @param r
	 */
	private static void check(int r,String func){
		// Zero is the only success value; anything else, such as -3 from Fp_Verify, becomes the
		// message "Fp_Verify error: -3".
		if(r == 0)return;
		throw new IllegalArgumentException(func+" error: "+r);
	}
	
	/**
	 * 验证两个指纹特征是否是同一个指
	 * @param f1，指纹1特征数据，用于生成probe
	 * @param f2，指纹2特征数据，用于生成gallery
	 * @param type 取值：TT LT TL LL （L:latent(边缘指纹);T:ten(十指指纹)）
	 * @param pos 只对TT TL有效，表示第一个指纹的指位
	 * @return 验证结果
	 * @throws Exception
	 */
	public static VerifyResult verifyFp(byte[] f1,byte[] f2,String type,int pos) throws Exception {
		// The result is filled in two stages: scores inside the chosen type branch, then the
		// transform and pairs in the common code after it.
		VerifyResult vr = new VerifyResult();
		// equals is called on type itself, so a null type throws NullPointerException before any
		// native call, and an unknown string reaches the final else.
		if(type.equals("TT")){
			// Gallery and probe buffers are sized by the library's own length getters for this
			// type combination rather than by fixed constants.
			ByteBuffer g = ByteBuffer.wrap(new byte[FpMatchSDK.INSTANCE.Fp_GetGalleryLength_T()]);
			ByteBuffer p = ByteBuffer.wrap(new byte[FpMatchSDK.INSTANCE.Fp_GetProbeLength_TT()]);
			// The gallery comes from f2 and the probe from f1; pos is passed only to the TT and TL
			// probe builders.
			check(FpMatchSDK.INSTANCE.Fp_MakeGallery_T(ByteBuffer.wrap(f2),g),"Fp_MakeGallery_T");
			check(FpMatchSDK.INSTANCE.Fp_MakeProbe_TT(ByteBuffer.wrap(f1), p, pos, 180),"Fp_MakeProbe_TT");
			// There is one score per level: if the total level is 3, Fp_Match_TT runs for i = 0,
			// 1, 2 and fills scores[0..2].
			vr.scores = new int[FpMatchSDK.INSTANCE.Fp_GetTotalLevel_TT()];
			int[] s;
			for(int i=0;i<vr.scores.length;i++){
				// A fresh one-element array receives each native result, and s[0] is copied into
				// scores right after the call.
				s = new int[1];
				// The level index is appended to the function name, so an error message such as
				// "Fp_Match_TT2 error: ..." shows which level failed.
				check(FpMatchSDK.INSTANCE.Fp_Match_TT(g, ByteBuffer.wrap(f2), p, i, IntBuffer.wrap(s)),"Fp_Match_TT"+i);
				vr.scores[i] = s[0];
			}
		}else if(type.equals("LT")){
			// LT uses the same ten-print gallery as TT, but the probe uses the LT length and
			// builder, which take no pos.
			ByteBuffer g = ByteBuffer.wrap(new byte[FpMatchSDK.INSTANCE.Fp_GetGalleryLength_T()]);
			ByteBuffer p = ByteBuffer.wrap(new byte[FpMatchSDK.INSTANCE.Fp_GetProbeLength_LT()]);
			check(FpMatchSDK.INSTANCE.Fp_MakeGallery_T(ByteBuffer.wrap(f2),g),"Fp_MakeGallery_T");
			check(FpMatchSDK.INSTANCE.Fp_MakeProbe_LT(ByteBuffer.wrap(f1), p, 180),"Fp_MakeProbe_LT");
			vr.scores = new int[FpMatchSDK.INSTANCE.Fp_GetTotalLevel_LT()];
			int[] s;
			for(int i=0;i<vr.scores.length;i++){
				s = new int[1];
				check(FpMatchSDK.INSTANCE.Fp_Match_LT(g, ByteBuffer.wrap(f2), p, i, IntBuffer.wrap(s)),"Fp_Match_LT"+i);
				vr.scores[i] = s[0];
			}
		}else if(type.equals("TL")){
			// TL and LL build the gallery with the _L functions and size it with
			// Fp_GetGalleryLength_L.
			ByteBuffer g = ByteBuffer.wrap(new byte[FpMatchSDK.INSTANCE.Fp_GetGalleryLength_L()]);
			ByteBuffer p = ByteBuffer.wrap(new byte[FpMatchSDK.INSTANCE.Fp_GetProbeLength_TL()]);
			check(FpMatchSDK.INSTANCE.Fp_MakeGallery_L(ByteBuffer.wrap(f2),g),"Fp_MakeGallery_L");
			check(FpMatchSDK.INSTANCE.Fp_MakeProbe_TL(ByteBuffer.wrap(f1), p, pos, 180),"Fp_MakeProbe_TL");
			vr.scores = new int[FpMatchSDK.INSTANCE.Fp_GetTotalLevel_TL()];
			int[] s;
			for(int i=0;i<vr.scores.length;i++){
				s = new int[1];
				check(FpMatchSDK.INSTANCE.Fp_Match_TL(g, ByteBuffer.wrap(f2), p, i, IntBuffer.wrap(s)),"Fp_Match_TL"+i);
				vr.scores[i] = s[0];
			}
		}else if(type.equals("LL")){
			ByteBuffer g = ByteBuffer.wrap(new byte[FpMatchSDK.INSTANCE.Fp_GetGalleryLength_L()]);
			ByteBuffer p = ByteBuffer.wrap(new byte[FpMatchSDK.INSTANCE.Fp_GetProbeLength_LL()]);
			check(FpMatchSDK.INSTANCE.Fp_MakeGallery_L(ByteBuffer.wrap(f2),g),"Fp_MakeGallery_L");
			check(FpMatchSDK.INSTANCE.Fp_MakeProbe_LL(ByteBuffer.wrap(f1), p, 180),"Fp_MakeProbe_LL");
			vr.scores = new int[FpMatchSDK.INSTANCE.Fp_GetTotalLevel_LL()];
			int[] s;
			for(int i=0;i<vr.scores.length;i++){
				s = new int[1];
				check(FpMatchSDK.INSTANCE.Fp_Match_LL(g, ByteBuffer.wrap(f2), p, i, IntBuffer.wrap(s)),"Fp_Match_LL"+i);
				vr.scores[i] = s[0];
			}
		}else{
			// The check is case-sensitive, so "tt" lands here.
			throw new IllegalArgumentException("type error");
		}
		
		// The buffers hold 257 bytes, but the loop below reads only indices 0 to 255.
		byte[] pIdx = new byte[257];
		byte[] gIdx = new byte[257];
		// No probe or gallery handle is passed here, so the pair lists come from the library's
		// state after the matching calls made in the branch above.
		check(FpMatchSDK.INSTANCE.Fp_GetMatchPair(ByteBuffer.wrap(pIdx),ByteBuffer.wrap(gIdx)),"Fp_GetMatchPair");
		GAFeature ga1 = new GAFeature();
		GAFeature ga2 = new GAFeature();
		int[] trans = new int[7];
		// Both raw features are converted to GAFeature so Fp_GetTrans can relate them using the
		// pair index lists.
		check(FpMatchSDK.INSTANCE.Fp_Feature2GA(ByteBuffer.wrap(f1), ga1),"Fp_Feature2GA1");
		check(FpMatchSDK.INSTANCE.Fp_Feature2GA(ByteBuffer.wrap(f2), ga2),"Fp_Feature2GA2");
		check(FpMatchSDK.INSTANCE.Fp_GetTrans(ga1,ga2,ByteBuffer.wrap(pIdx),ByteBuffer.wrap(gIdx),IntBuffer.wrap(trans)),"Fp_GetTrans");
		// The seven trans slots are unpacked in this fixed order into the VerifyResult fields;
		// changing the order on either side changes what each field holds.
		vr.dxG2P = trans[0];
		vr.dyG2P = trans[1];
		vr.rG2P = trans[2];
		vr.cxP = trans[3];
		vr.cyP = trans[4];
		vr.cxG = trans[5];
		vr.cyG = trans[6];
		vr.pairs = new ArrayList<VerifyResult.Pair>();
		for(int i=0;i<256;i++){
			// Masking with 0xff reads each byte as unsigned 0 to 255, so a stored -2 becomes 254.
			int p = pIdx[i]&0xff;
			int g = gIdx[i]&0xff;
			// Entries equal to 0 or 255 on either side are skipped, and kept ones are shifted down
			// by one: p = 5, g = 12 gives the pair pIdx 4, gIdx 11.
			if(p>0 && p<255 && g>0 && g<255){
				VerifyResult.Pair pr = new VerifyResult.Pair();
				pr.pIdx = p-1;
				pr.gIdx = g-1;
				vr.pairs.add(pr);
			}
		}
		return vr;
	}
	
	/**
	 * Returns the single score from Fp_Verify, without building a probe or gallery, and throws
	 * through check on a nonzero status.
	 */
	public static int verifyTwoFeas(byte[] fea1,byte[] fea2){
		int[] scores = new int[1];
		check(FpMatchSDK.INSTANCE.Fp_Verify(ByteBuffer.wrap(fea1), ByteBuffer.wrap(fea2), IntBuffer.wrap(scores)),"Fp_Verify");
		return scores[0];
	}
	
	/**
	 * 指纹特征编码
	 * @param fea
	 * @return 指纹特征数据
	 */
	public static byte[] encode(FpFeature fea){
		FullFeature ff = toFullFeature(fea);
		// Sized by the library's feature length, the same size the extract methods produce.
		byte[] f = new byte[FpMatchSDK.INSTANCE.Fp_GetFeatureLength()];
		check(FpMatchSDK.INSTANCE.Fp_FullFeature2Feature(ff, ByteBuffer.wrap(f)),"Fp_FullFeature2Feature");
		return f;
	}
	
	/**
	 * 把FpFeature转换成FullFeature
	 * @param fea
	 * @return FullFeature
	 */
	public static FullFeature toFullFeature(FpFeature fea){
		FullFeature ff = new FullFeature();
		ff.gaFeature = new GAFeature();
		ff.gaFeature.type = fea.impType;
		ff.gaFeature.width = fea.width;
		ff.gaFeature.height = fea.height;
		// The pattern chars are narrowed to a byte each; toFpFeature widens them back to char.
		ff.gaFeature.pattern[0] = (byte)fea.pattern1;
		ff.gaFeature.pattern[1] = (byte)fea.pattern2;
		ff.gaFeature.pos = fea.pos;
		
		ff.gaFeature.sps = new SingularPoints();
		// An absent singular point is written with quality 4, and toFpFeature treats quality 4 as
		// absent, so null survives a round trip.
		if(fea.ncore != null){
			ff.gaFeature.sps.n_core_y = fea.ncore.y;
			ff.gaFeature.sps.n_core_x = fea.ncore.x;
			ff.gaFeature.sps.n_core_d = fea.ncore.d;
			ff.gaFeature.sps.n_core_q = fea.ncore.q;
		}else{
			ff.gaFeature.sps.n_core_q = 4;
		}
		if(fea.ucore != null){
			ff.gaFeature.sps.u_core_y = fea.ucore.y;
			ff.gaFeature.sps.u_core_x = fea.ucore.x;
			ff.gaFeature.sps.u_core_d = fea.ucore.d;
			ff.gaFeature.sps.u_core_q = fea.ucore.q;
		}else{
			ff.gaFeature.sps.u_core_q = 4;
		}
		if(fea.ldelta != null){
			ff.gaFeature.sps.l_delta_y = fea.ldelta.y;
			ff.gaFeature.sps.l_delta_x = fea.ldelta.x;
			ff.gaFeature.sps.l_delta_q = fea.ldelta.q;
		}else{
			ff.gaFeature.sps.l_delta_q = 4;
		}
		if(fea.rdelta != null){
			ff.gaFeature.sps.r_delta_y = fea.rdelta.y;
			ff.gaFeature.sps.r_delta_x = fea.rdelta.x;
			ff.gaFeature.sps.r_delta_q = fea.rdelta.q;
		}else{
			ff.gaFeature.sps.r_delta_q = 4;
		}
		// With null minutiae, count keeps the default from the new GAFeature and no ridge counts
		// are filled.
		if(fea.minutiae != null){
			ff.gaFeature.count = fea.minutiae.length;
			for(int i=0;i<fea.minutiae.length;i++){
				MntFeature.Minutia m = fea.minutiae[i];
				// Every minutia gets a RidgeCount object even when it has no ridge counts, so all
				// of its slots stay at their default values.
				ff.gaFeature.minutiae[i] = new Minutia(m.y,m.x,m.d,m.q);
				ff.ridgeCounts[i] = new RidgeCount();
				if(m.ridgeCounts != null){
					// At most eight ridge counts per minutia are copied; any further entries are
					// dropped, and count, index and quality are each cast to a byte.
					for(int j=0;j<Math.min(8,m.ridgeCounts.length);j++){
						ff.ridgeCounts[i].count[j] = (byte)m.ridgeCounts[j].count;
						ff.ridgeCounts[i].index[j] = (byte)m.ridgeCounts[j].index;
						ff.ridgeCounts[i].quality[j] = (byte)m.ridgeCounts[j].quality;
					}
				}
			}
		}
		return ff;
	}
	
	public static FpFeature toFpFeature(FullFeature ff){
		FpFeature fea = new FpFeature();
		fea.impType = ff.gaFeature.type;
		fea.width = ff.gaFeature.width;
		fea.height = ff.gaFeature.height;
		fea.pattern1 = (char)ff.gaFeature.pattern[0];
		fea.pattern2 = (char)ff.gaFeature.pattern[1];
		fea.pos = ff.gaFeature.pos;
		// Only a quality other than 4 produces a Core or Delta; otherwise the field stays null.
		if(ff.gaFeature.sps.n_core_q != 4){
			fea.ncore = new MntFeature.Core();
			fea.ncore.y = ff.gaFeature.sps.n_core_y;
			fea.ncore.x = ff.gaFeature.sps.n_core_x;
			fea.ncore.d = ff.gaFeature.sps.n_core_d;
			fea.ncore.q = ff.gaFeature.sps.n_core_q;
		}
		if(ff.gaFeature.sps.u_core_q != 4){
			fea.ucore = new MntFeature.Core();
			fea.ucore.y = ff.gaFeature.sps.u_core_y;
			fea.ucore.x = ff.gaFeature.sps.u_core_x;
			fea.ucore.d = ff.gaFeature.sps.u_core_d;
			fea.ucore.q = ff.gaFeature.sps.u_core_q;
		}
		if(ff.gaFeature.sps.l_delta_q != 4){
			fea.ldelta = new MntFeature.Delta();
			fea.ldelta.y = ff.gaFeature.sps.l_delta_y;
			fea.ldelta.x = ff.gaFeature.sps.l_delta_x;
			fea.ldelta.q = ff.gaFeature.sps.l_delta_q;
		}
		if(ff.gaFeature.sps.r_delta_q != 4){
			fea.rdelta = new MntFeature.Delta();
			fea.rdelta.y = ff.gaFeature.sps.r_delta_y;
			fea.rdelta.x = ff.gaFeature.sps.r_delta_x;
			fea.rdelta.q = ff.gaFeature.sps.r_delta_q;
		}
		// The array length comes from gaFeature.count, so the minutia slots beyond count are never
		// read.
		fea.minutiae = new MntFeature.Minutia[ff.gaFeature.count];
		for(int i=0;i<fea.minutiae.length;i++){
			Minutia[] ms = ff.gaFeature.minutiae;
			fea.minutiae[i] = new MntFeature.Minutia();
			fea.minutiae[i].y = ms[i].y;
			fea.minutiae[i].x = ms[i].x;
			fea.minutiae[i].d = ms[i].d;
			fea.minutiae[i].q = ms[i].q;
			RidgeCount rc = ff.ridgeCounts[i];
			// A null RidgeCount leaves that minutia's ridgeCounts array null instead of empty.
			if(rc != null){
				List<MntFeature.RidgeCount> list = new ArrayList<MntFeature.RidgeCount>();
				for(int j=0;j<rc.count.length;j++){
					// Keeps only entries with a positive count and an index inside the minutiae
					// array; with 30 minutiae, an entry with index 30 is dropped.
					if(rc.count[j]>0 && rc.index[j]>=0 && rc.index[j]<fea.minutiae.length){
						MntFeature.RidgeCount rc2 = new MntFeature.RidgeCount();
						rc2.index = rc.index[j];
						rc2.count = rc.count[j];
						rc2.quality = rc.quality[j];
						list.add(rc2);
					}
				}
				fea.minutiae[i].ridgeCounts = list.toArray(new MntFeature.RidgeCount[list.size()]);
			}
		}
		return fea;
	}

	/**
	 * 根据BMP指纹图像数据提取指纹模板
	 * @param bmp BMP格式指纹图像数据
	 * @return 指纹模板数据
	 */
	public static byte[] extractFromBmp(byte[] bmp){
		// A null bmp is rejected here with a clear message instead of failing inside
		// ByteBuffer.wrap.
		if (null == bmp) {
			throw new IllegalArgumentException("null input data.");
		}
		ByteBuffer buffer = ByteBuffer.wrap(bmp);
		byte[] fea = new byte[FpMatchSDK.INSTANCE.Fp_GetFeatureLength()];
		ByteBuffer feaBuffer = ByteBuffer.wrap(fea);
		// The BMP length is passed explicitly because the native call gets only the wrapped
		// buffer.
		check(FpMatchSDK.INSTANCE.Fp_ExtractFeatureBMPMT(buffer, bmp.length, feaBuffer, 1),"Fp_ExtractFeatureBMPMT");
		return fea;
	}
	
	/**
	 * 从十指指纹图片中提取指纹模板。
	 * @param fp 指位，1~10
	 * @param gi GrayImage
	 * @return FpFeature对象
	 */
	public static FpFeature extractTenFp(int fp,GrayImage gi){
		return decodeFp(extractTenFpData(fp, gi));
	}
	
	/**
	 * 从十指指纹图片中提取指纹模板数据。
	 * @param fp 指位，1~10
	 * @param gi GrayImage
	 * @return 指纹模板数据
	 */
	public static byte[] extractTenFpData(int fp,GrayImage gi){
		// Finger positions outside 1 to 10 throw before any native call is made.
		if(fp<1 || fp>10)throw new IllegalArgumentException();
		byte[] fea = new byte[FpMatchSDK.INSTANCE.Fp_GetFeatureLength()];
		check(FpMatchSDK.INSTANCE.Fp_ExtractFeature(fp, 3, gi.width, gi.height, ByteBuffer.wrap(gi.raw), ByteBuffer.wrap(fea)),"Fp_ExtractFeature");
		return fea;
	}
	
	/**
	 * 从十指指纹图片中提取指纹模板（扩展）。
	 * @param fp 指位，1~10
	 * @param gi GrayImage
	 * @return FpFeature对象
	 */
	public static FpFeature extractTenFpEx(int fp,GrayImage gi){
		return decodeFp(extractTenFpDataEx(fp, gi));
	}
	
	/**
	 * 从十指指纹图片中提取指纹模板数据（扩展）。
	 * @param fp 指位，1~10
	 * @param gi GrayImage
	 * @return 指纹模板数据
	 */
	public static byte[] extractTenFpDataEx(int fp,GrayImage gi){
		if(fp<1 || fp>10)throw new IllegalArgumentException();
		byte[] fea = new byte[FpMatchSDK.INSTANCE.Fp_GetFeatureLength()];
		check(FpMatchSDK.INSTANCE.Fp_ExtractFeatureEx(fp, 3, gi.width, gi.height, ByteBuffer.wrap(gi.raw), ByteBuffer.wrap(fea)),"Fp_ExtractFeatureEx");
		return fea;
	}
	
	/**
	 * 从边缘指纹图片中提取指纹模板。
	 * @param gi GrayImage
	 * @return FpFeature对象
	 */
	public static FpFeature extractLatFp(GrayImage gi){
		return decodeFp(extractLatFpData(gi));
	}
	
	/**
	 * 从边缘指纹图片中提取指纹数据。
	 * @param gi GrayImage
	 * @return 指纹模板数据
	 */
	public static byte[] extractLatFpData(GrayImage gi){
		byte[] fea = new byte[FpMatchSDK.INSTANCE.Fp_GetFeatureLength()];
		// Latent extraction calls the same Fp_ExtractFeature as the ten-print path, with finger
		// position 1 and no range check.
		check(FpMatchSDK.INSTANCE.Fp_ExtractFeature(1, 3, gi.width, gi.height, ByteBuffer.wrap(gi.raw), ByteBuffer.wrap(fea)),"Fp_ExtractFeature");
		return fea;
	}
	
	/**
	 * 提取掌纹模板。
	 * @param pp 掌位，0~3
	 * @param gi GrayImage
	 * @return PalmFeature对象
	 */
	public static PalmFeature extractFourPalm(int pp,GrayImage gi){
		return decodePm(extractFourPalmData(pp, gi));
	}
	
	/**
	 * 提取掌纹模板数据。
	 * @param pp 掌位，0~3
	 * @param gi GrayImage
	 * @return 掌纹模板数据
	 */
	public static byte[] extractFourPalmData(int pp,GrayImage gi){
		// Palm positions outside 0 to 3 throw before the length getter is called.
		if(pp>3 || pp<0)throw new IllegalArgumentException();
		// The feature length depends on the palm position, so the buffer must be sized with the
		// same pp that is passed to Pm_ExtractPP.
		byte[] fea = new byte[FpMatchSDK.INSTANCE.Pm_GetFeautureLength_PP(pp)];
		check(FpMatchSDK.INSTANCE.Pm_ExtractPP(pp, 11, gi.width, gi.height, ByteBuffer.wrap(gi.raw), ByteBuffer.wrap(fea)),"Pm_ExtractPP");
		return fea;
	}
	
	/**
	 * 从边缘掌纹图片中提取掌纹模板。
	 * @param gi GrayImage
	 * @return PalmFeature对象
	 */
	public static PalmFeature extractLatPalm(GrayImage gi){
		return decodePm(extractLatPalmData(gi));
	}

	/**
	 * 从边缘掌纹图片中提取掌纹特征数据。
	 * @param gi GrayImage
	 * @return 掌纹模板数据
	 */
	public static byte[] extractLatPalmData(GrayImage gi){
		// Latent palms use their own length getter, Pm_GetFeautureLength_LP, not the per-position
		// one.
		byte[] fea = new byte[FpMatchSDK.INSTANCE.Pm_GetFeautureLength_LP()];
		check(FpMatchSDK.INSTANCE.Pm_ExtractLP(11, gi.width, gi.height, ByteBuffer.wrap(gi.raw), ByteBuffer.wrap(fea)),"Pm_ExtractLP");
		return fea;
	}
	
	/**
	 * 把指纹特征转化成FpFeature对象。
	 * @param fea 指纹特征字节数据 
	 * @return FpFeature对象，若fea为空则返回null
	 */
	public static FpFeature decodeFp(byte[] fea){
		if(fea == null)return null;
		FullFeature ff = new FullFeature();
		check(FpMatchSDK.INSTANCE.Fp_Feature2FullFeature(ByteBuffer.wrap(fea),ff),"Fp_Feature2FullFeature");
		FpFeature fp = toFpFeature(ff);
		// The decoded object keeps the original bytes, so callers can hand them back to the
		// library without re-encoding.
		fp.feature = fea;
		return fp;
	}
	
	/**
	 * 把掌纹特征对象转化成字节数据。
	 * @param fea PalmFeature对象
	 * @return 掌纹特征字节数据，若fea为空则返回null
	 */
	public static byte[] encode(PalmFeature fea){
		if(fea == null)return null;
		// The buffer size comes from fea.pos; unlike extractFourPalmData, no 0 to 3 range check is
		// done first.
		byte[] f = new byte[FpMatchSDK.INSTANCE.Pm_GetFeautureLength_PP(fea.pos)];
		check(FpMatchSDK.INSTANCE.Pm_GA2Feature(toPMFeature(fea), ByteBuffer.wrap(f)),"Pm_GA2Feature");
		return f;
	}
	
	/**
	 * 把PalmFeature转换成GAPMFeature
	 * @param fea PalmFeature
	 * @return GAPMFeature
	 */
	public static GAPMFeature toPMFeature(PalmFeature fea){
		GAPMFeature ff = new GAPMFeature();
		ff.type = fea.impType;
		ff.width = fea.width;
		ff.height = fea.height;
		ff.pos = fea.pos;
		// With null minutiae, count and the minutiae slots keep the defaults of the new
		// GAPMFeature.
		if(fea.minutiae != null){
			ff.count = fea.minutiae.length;
			for(int i=0;i<fea.minutiae.length;i++){
				MntFeature.Minutia m = fea.minutiae[i];
				ff.minutiae[i] = new Minutia(m.y,m.x,m.d,m.q);
			}
		}
		return ff;
	}
	
	/**
	 * 把GAPMFeature转换成PalmFeature
	 * @param fea GAPMFeature
	 * @return PalmFeature
	 */
	public static PalmFeature toPalmFeature(GAPMFeature fea){
		PalmFeature ff = new PalmFeature();
		ff.impType = fea.type;
		ff.width = fea.width;
		ff.height = fea.height;
		ff.pos = fea.pos;
		// If the structure's minutiae array is null, the PalmFeature's minutiae stay null;
		// otherwise exactly count entries are copied.
		if(fea.minutiae != null){
			ff.minutiae = new MntFeature.Minutia[fea.count];
			for(int i=0;i<ff.minutiae.length;i++){
				Minutia m = fea.minutiae[i];
				ff.minutiae[i] = new MntFeature.Minutia();
				ff.minutiae[i].x = m.x;
				ff.minutiae[i].y = m.y;
				ff.minutiae[i].d = m.d;
				ff.minutiae[i].q = m.q;
			}
		}
		return ff;
	}
	
	/**
	 * 把掌纹特征转化成PalmFeature对象。
	 * @param fea 掌纹特征字节数据 
	 * @return PalmFeature对象，若fea为空则返回null
	 */
	public static PalmFeature decodePm(byte[] fea){
		if(fea == null)return null;
		GAPMFeature ff = new GAPMFeature();
		check(FpMatchSDK.INSTANCE.Pm_Feature2GA(ByteBuffer.wrap(fea),ff),"Pm_Feature2GA");
		PalmFeature pm = toPalmFeature(ff);
		// As in decodeFp, the source bytes are attached to the decoded palm feature.
		pm.feature = fea;
		return pm;
	}
}
