/*
 * Declares a JNA mapping of a native fingerprint and palm library: Java method signatures that JNA
 * binds by name to exported functions, plus integer lookup codes for impression type, finger and
 * palm position, quality and pattern. Loading and initialization happen once, when INSTANCE is
 * first read, and go through FpMatchInit before any call can reach the library. Most functions
 * come in pairs: a deprecated overload taking raw Pointer and IntByReference arguments, and one
 * taking ByteBuffer and IntBuffer so callers can pass wrapped Java arrays. Every function returns
 * an int.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * JNA builds a proxy for this interface and forwards each call to the exported native function
 * whose name equals the Java method name, so renaming a method here unbinds it; both overloads of
 * a name reach the same native function and differ only in how JNA converts the arguments.
 */
public interface FpExtractSDK extends Library {
	/**
	 * JNA turns this base name into the platform file name, such as FpExtractSDK.dll on Windows or
	 * libFpExtractSDK.so on Linux, and searches for it along jna.library.path among other places.
	 */
	public static final String JNA_LIBRARY_NAME = "FpExtractSDK";
	/**
	 * Interface fields are implicitly static and final, so this runs once, when the interface is
	 * initialized by the first read of INSTANCE; reading only compile-time constants such as
	 * ERR_OK does not trigger it. An exception from loading or from FpMatchInit.init surfaces as
	 * ExceptionInInitializerError, and later reads then fail with NoClassDefFoundError in that
	 * class loader.
	 */
	FpExtractSDK INSTANCE = FpMatchInit.init((FpExtractSDK) Native
			.loadLibrary(FpExtractSDK.JNA_LIBRARY_NAME, FpExtractSDK.class));

	/**
	 * FpMatchInit treats this result of HFp_Initialize as success.
	 */
	public static final int ERR_OK = 1; // 功能函数执行成功
	/**
	 * Also accepted by FpMatchInit after HFp_Initialize; any value other than this or ERR_OK makes
	 * loading throw.
	 */
	public static final int ERR_NONE = 0;

	/**
	 * Impression type of fingerprint or palm image.
	 **/
	public interface ImpType {
		/** live-scan plain fingerprint image */
		public static final int LiveScanPlain = 0;
		/** Live-scan rolled fingerprint image */
		public static final int LiveScanRolled = 1;
		/** Non-live-scan plain fingerprint image */
		public static final int NonLiveScanPlain = 2;
		/** Non-live-scan rolled fingerprint image */
		public static final int NonLiveScanRolled = 3;
		/** Latent fingerprint image(and palm) from impression */
		public static final int LatentImpression = 4;
		/** Latent fingerprint image(and palm) from tracing */
		public static final int LatentTracing = 5;
		/** Latent fingerprint image(and palm) from photo */
		public static final int LatentPhoto = 6;
		/** Latent fingerprint image(and palm) lifted */
		public static final int LatentLift = 7;
		/**
		 * Live-scan palm image
		 */
		public static final int LiveScanPalm = 10;
		/**
		 * Non-Live-scan palm image
		 */
		public static final int NonLiveScanPalm = 11;

	}

	/**
	 * Lookup value for fingerprint position.
	 **/
	public interface FpPos {
		public static final int UnknownLatent = 1;
		/**
		 * Finger codes run from 1 to 10, the right hand first and each hand from thumb to little
		 * finger.
		 */
		public static final int RightThumb = 1;
		public static final int RightIndex = 2;
		public static final int RightMiddle = 3;
		public static final int RightRing = 4;
		public static final int RightLittle = 5;
		public static final int LeftThumb = 6;
		public static final int LeftIndex = 7;
		public static final int LeftMiddle = 8;
		public static final int LeftRing = 9;
		public static final int LeftLittle = 10;

	}

	/**
	 * Lookup value for palm position.
	 */
	public interface PpPos {
		/**
		 * Palm codes start at 0, not at 1 as the finger codes do.
		 */
		public static final int RightLower = 0;
		public static final int LeftLower = 1;
		public static final int RightWriter = 2;
		public static final int LeftWriter = 3;
		public static final int LatentPalm = 3;
	}

	/**
	 * Image quality level: Good, Fair, Bad, and NotDetected.
	 */
	public interface SpQuality {
		/**
		 * Quality codes run from 1 for Good to 4 for NotDetected; no constant in this group uses
		 * 0.
		 */
		public static final int Good = 1;
		public static final int Fair = 2;
		public static final int Bad = 3;
		public static final int NotDetected = 4;
	}


	/**
	 * Root Pattern value of finger. 
	 *
	 */
	public interface FpPattern {

		/** no pattern */
		public static final int NoPattern = (int) (0);
		/** arch */
		public static final char Arch = (char) ('A');
		/** left loop */
		public static final char LeftLoop = (char) ('L');
		/** right loop */
		public static final char RightLoop = (char) ('R');
		/** tented arch */
		public static final char TentedArch = (char) ('T');
		/** whorl */
		public static final char Whorl = (char) ('W');
		/** Unknown pattern */
		public static final char UnknownPattern = (char) ('U');

	}

	/**
	 * Compile-time constants: the compiler copies their values into callers, so reading them
	 * neither loads nor initializes the native library.
	 */
	public static final int MAX_MNT_NUM = 254;
	public static final int MAX_MNT_PM_NUM = 2048;

	/**
	 * Deprecated overloads still bind and run; the annotation only makes the compiler warn.
	 * Pointer arguments need native memory the caller allocates, such as com.sun.jna.Memory,
	 * whereas the ByteBuffer form also accepts a wrapped Java array.
	 */
	@Deprecated
	int HFp_Initialize(Pointer libPath);

	/**
	 * FpMatchInit calls this once, passing the library search directory as NUL-terminated bytes in
	 * an array-backed buffer; JNA accepts array-backed as well as direct buffers for such
	 * parameters.
	 */
	int HFp_Initialize(ByteBuffer libPath);

	@Deprecated
	int HFp_InitializeEx(Pointer serial, Pointer aryAlgID, Pointer aryAreaCode);

	/**
	 * Only serial changes type between the two overloads; aryAlgID and aryAreaCode stay raw
	 * Pointers in both, so those still need native memory.
	 */
	int HFp_InitializeEx(ByteBuffer serial, Pointer aryAlgID,
			Pointer aryAreaCode);

	/**
	 * INSTANCE is final and keeps the same proxy after this call, so re-reading INSTANCE does not
	 * run HFp_Initialize again.
	 */
	int HFp_UnInitialize();

	@Deprecated
	int HFp_GetProcImage(int originalDpi, Pointer bufImage);

	/**
	 * Native code receives only the address of a buffer's storage, never its capacity, so sizing
	 * the array for whatever the function reads or writes is up to the caller; the same holds for
	 * every buffer argument in this interface.
	 */
	int HFp_GetProcImage(int originalDpi, ByteBuffer bufImage);

	@Deprecated
	int HFp_GetRidgeCount(int width, int height, Pointer imgWSQ, Pointer lpRc,
			int iCenterDetaX, int iCenterDeltaY, int iDeltaXtoA,
			int iDeltaYtoA);

	/**
	 * Parameter names never reach native code; JNA passes arguments by position, so names such as
	 * iCenterDetaX can be changed freely, but reordering or retyping them changes the native call.
	 */
	int HFp_GetRidgeCount(int width, int height, ByteBuffer imgWSQ,
			ByteBuffer lpRc, int iCenterDetaX, int iCenterDeltaY,
			int iDeltaXtoA, int iDeltaYtoA);

	/**
	 * Takes no arguments, so its result depends on nothing the caller passes.
	 */
	int HFp_GetGalleryLength_T();

	@Deprecated
	int HFp_MakeGallery_T(Pointer bufFeature, Pointer bufGalley);

	int HFp_MakeGallery_T(ByteBuffer bufFeature, ByteBuffer bufGalley);

	int HFp_GetIndexLength();

	@Deprecated
	int HFp_MakeIndex(Pointer bufGallery, Pointer bufIndex);

	int HFp_MakeIndex(ByteBuffer bufGallery, ByteBuffer bufIndex);

	@Deprecated
	int HFp_MatchIndex(Pointer bufIndex, Pointer bufGallery,
			IntByReference iScore);

	/**
	 * An IntBuffer is passed as the address of its current element, so give it room for one int,
	 * for example IntBuffer.allocate(1), and read it with get(0) after the call; the deprecated
	 * form uses IntByReference.getValue() instead.
	 */
	int HFp_MatchIndex(ByteBuffer bufIndex, ByteBuffer bufGallery,
			IntBuffer iScore);

	int HFp_GetProbeLength_TT();

	@Deprecated
	int HFp_MakeProbe_TT(Pointer lpFeature, Pointer bufProbe, int nWSQSize,
			int nRawSize);

	/**
	 * nWSQSize and nRawSize travel as plain ints beside the feature buffer, since native code
	 * cannot learn any buffer length from an address alone.
	 */
	int HFp_MakeProbe_TT(ByteBuffer lpFeature, ByteBuffer bufProbe,
			int nWSQSize, int nRawSize);

	@Deprecated
	int HFp_Match_TT(Pointer bufProbe, Pointer bufGallery, Pointer bufIndex,
			int iThreshold, IntByReference iScore);

	/**
	 * iThreshold goes in by value, and the int return and the int behind iScore are two separate
	 * results to check.
	 */
	int HFp_Match_TT(ByteBuffer bufProbe, ByteBuffer bufGallery,
			ByteBuffer bufIndex, int iThreshold, IntBuffer iScore);

	@Deprecated
	int HFp_Verify2FeatureMT(Pointer bufProbe, Pointer bufGallery,
			int iThreshold);

	/**
	 * Unlike the Match functions, this one has no score argument, so its int return is the only
	 * result a caller gets.
	 */
	int HFp_Verify2FeatureMT(ByteBuffer bufProbe, ByteBuffer bufGallery,
			int iThreshold);

	@Deprecated
	int HFp_Syn2FeatureMT(Pointer bufFeature1, Pointer bufFeature2,
			Pointer bufFSynFeatureet3, int iThreshold);

	int HFp_Syn2FeatureMT(ByteBuffer bufFeature1, ByteBuffer bufFeature2,
			ByteBuffer bufFSynFeatureet3, int iThreshold);

	@Deprecated
	int HFp_SynFeaturesMT(PointerByReference lpFeatureArray, int iFeatureCount,
			Pointer bufFSynFeatureet3, int iThreshold);

	/**
	 * Both overloads keep PointerByReference for lpFeatureArray, so only the output buffer's type
	 * differs between them; the number of features is given separately in iFeatureCount.
	 */
	int HFp_SynFeaturesMT(PointerByReference lpFeatureArray, int iFeatureCount,
			ByteBuffer bufFSynFeatureet3, int iThreshold);

	@Deprecated
	int HFp_ExtractFeatureBMPMT(Pointer lpFeature, int iThreshold,
			Pointer bufFeature, int iThreadCount);

	int HFp_ExtractFeatureBMPMT(ByteBuffer lpFeature, int iThreshold,
			ByteBuffer bufFeature, int iThreadCount);

	int HFp_GetProbeLength_LT();

	@Deprecated
	int HFp_MakeProbe_LT(Pointer bufFeature, Pointer bufProbe,
			int iProbeLength);

	int HFp_MakeProbe_LT(ByteBuffer bufFeature, ByteBuffer bufProbe,
			int iProbeLength);

	@Deprecated
	int HFp_Match_LT(Pointer bufProbe, Pointer bufGallery, Pointer bufIndex,
			int iThreshold, IntByReference iScore);

	int HFp_Match_LT(ByteBuffer bufProbe, ByteBuffer bufGallery,
			ByteBuffer bufIndex, int iThreshold, IntBuffer iScore);

	int HFp_GetTotalLevel_LT();

	@Deprecated
	int HFp_GetPenetration_LT(int iMinLevel, int iMaxLevel,
			IntByReference iPenetration);

	int HFp_GetPenetration_LT(int iMinLevel, int iMaxLevel,
			IntBuffer iPenetration);

	int HFp_GetTotalLevel_TT();

	@Deprecated
	int HFp_GetPenetration_TT(int iMinLevel, int iMaxLevel,
			int iPersonalCount, IntByReference iPenetration);

	/**
	 * Only this penetration variant takes iPersonalCount in addition to the iMinLevel and
	 * iMaxLevel pair.
	 */
	int HFp_GetPenetration_TT(int iMinLevel, int iMaxLevel,
			int iPersonalCount, IntBuffer iPenetration);

	int HFp_GetGalleryLength_L();

	@Deprecated
	int HFp_MakeGallery_L(Pointer bufFeature, Pointer bufGalley);

	int HFp_MakeGallery_L(ByteBuffer bufFeature, ByteBuffer bufGalley);

	int HFp_GetProbeLength_TL();

	@Deprecated
	int HFp_MakeProbe_TL(Pointer lpFeature, Pointer bufProbe, int nWSQSize,
			int nRawSize);

	int HFp_MakeProbe_TL(ByteBuffer lpFeature, ByteBuffer bufProbe,
			int nWSQSize, int nRawSize);

	@Deprecated
	int HFp_Match_TL(Pointer bufProbe, Pointer bufGallery, Pointer bufIndex,
			int iThreshold, IntByReference iScore);

	int HFp_Match_TL(ByteBuffer bufProbe, ByteBuffer bufGallery,
			ByteBuffer bufIndex, int iThreshold, IntBuffer iScore);

	int HFp_GetProbeLength_LL();

	@Deprecated
	int HFp_MakeProbe_LL(Pointer bufFeature, Pointer bufProbe,
			int iProbeLength);

	int HFp_MakeProbe_LL(ByteBuffer bufFeature, ByteBuffer bufProbe,
			int iProbeLength);

	@Deprecated
	int HFp_Match_LL(Pointer bufProbe, Pointer bufGallery, Pointer bufIndex,
			int iThreshold, IntByReference iScore);

	int HFp_Match_LL(ByteBuffer bufProbe, ByteBuffer bufGallery,
			ByteBuffer bufIndex, int iThreshold, IntBuffer iScore);

	int HFp_GetTotalLevel_LL();

	@Deprecated
	int HFp_GetPenetration_LL(int iMinLevel, int iMaxLevel,
			IntByReference iPenetration);

	int HFp_GetPenetration_LL(int iMinLevel, int iMaxLevel,
			IntBuffer iPenetration);

	int HFp_GetTotalLevel_TL();

	@Deprecated
	int HFp_GetPenetration_TL(int iMinLevel, int iMaxLevel,
			IntByReference iPenetration);

	int HFp_GetPenetration_TL(int iMinLevel, int iMaxLevel,
			IntBuffer iPenetration);

	@Deprecated
	int HFp_GetQualityFromFeature(Pointer bufFeature, IntByReference iQuality);

	int HFp_GetQualityFromFeature(ByteBuffer bufFeature, IntBuffer iQuality);

	int HFp_GetFeatureLength();

	@Deprecated
	int HFp_GA2Feature(GAFeature GA, Pointer bufFeature);

	int HFp_GA2Feature(GAFeature GA, ByteBuffer bufFeature);

	@Deprecated
	int HFp_Feature2GA(Pointer bufFeature, GAFeature GA);

	int HFp_Feature2GA(ByteBuffer bufFeature, GAFeature GA);

	@Deprecated
	int HFp_ISO2Feature(ISOFeature ISOPtFeature, Pointer bufFeature);

	int HFp_ISO2Feature(ISOFeature ISOPtFeature, ByteBuffer bufFeature);

	@Deprecated
	int HFp_Feature2ISO(Pointer lpFeature, ISOFeature ISOPtFeature);

	int HFp_Feature2ISO(ByteBuffer lpFeature, ISOFeature ISOPtFeature);

	@Deprecated
	int HFp_Feature2FullFeature(Pointer imgFeature,
			FullFeature imgFullFeature);

	int HFp_Feature2FullFeature(ByteBuffer imgFeature,
			FullFeature imgFullFeature);

	@Deprecated
	int HFp_FullFeature2Feature(FullFeature imgFullFeature,
			Pointer imgFeature);

	int HFp_FullFeature2Feature(FullFeature imgFullFeature,
			ByteBuffer imgFeature);

	@Deprecated
	int HFp_GetPattern_T(Pointer bufFeature, Pattern PTpattern);

	/**
	 * The _T and _L pattern functions take the same Pattern type that HFp_ComparePattern and
	 * HFp_CompareSubPattern accept, so their Pattern objects can be passed on to those.
	 */
	int HFp_GetPattern_T(ByteBuffer bufFeature, Pattern PTpattern);

	@Deprecated
	int HFp_GetPattern_L(Pointer bufFeature, Pattern PTpattern);

	int HFp_GetPattern_L(ByteBuffer bufFeature, Pattern PTpattern);

	@Deprecated
	int HFp_ComparePattern(Pattern pattern1, Pattern pattern2,
			IntByReference iPatternCmp, IntByReference iSubPatternCmp);

	/**
	 * Two int slots, one per comparison; passing the same IntBuffer for both would leave a single
	 * slot for two values.
	 */
	int HFp_ComparePattern(Pattern pattern1, Pattern pattern2,
			IntBuffer iPatternCmp, IntBuffer iSubPatternCmp);

	@Deprecated
	int HFp_CompareSubPattern(Pattern pattern1, Pattern pattern2,
			IntByReference iSubPatternCmp);

	int HFp_CompareSubPattern(Pattern pattern1, Pattern pattern2,
			IntBuffer iSubPatternCmp);

	@Deprecated
	int HFp_MatchImage(Pointer bufImage1, Pointer bufImage2,
			Pointer bufFeature1, Pointer bufFeature2, IntByReference iScore);

	int HFp_MatchImage(ByteBuffer bufImage1, ByteBuffer bufImage2,
			ByteBuffer bufFeature1, ByteBuffer bufFeature2, IntBuffer iScore);

	@Deprecated
	int HFp_GetMatchPair(Pointer FeatureSrc, Pointer FeatureDst);

	int HFp_GetMatchPair(ByteBuffer FeatureSrc, ByteBuffer FeatureDst);

	@Deprecated
	int HFp_GetTrans(GAFeature GA1, GAFeature GA2, Pointer iTransparam,
			Pointer nMatchPair, IntByReference nIsFullMatch);

	/**
	 * iTransparam and nMatchPair are byte buffers here, while nIsFullMatch is a single int slot.
	 */
	int HFp_GetTrans(GAFeature GA1, GAFeature GA2, ByteBuffer iTransparam,
			ByteBuffer nMatchPair, IntBuffer nIsFullMatch);

	/**
	 * Has no deprecated twin because no argument is a raw pointer or reference; the offsets and
	 * image size go by value alongside two Minutia objects.
	 */
	int HFp_TransMnt(Minutia mntSrc, Minutia mntTrans,
			int iDeltaX, int iDeltaY, int iDeltaT, int width, int height);

	@Deprecated
	int HFp_SlapSegment(int width, int height, Pointer lpImage,
			int ntargetWidth, int ntargetHeight,
			int left, int top, int right, int bottom, Slap Slap);

	/**
	 * left, top, right and bottom are four plain ints in that order; swapping any of them still
	 * compiles but changes the native call.
	 */
	int HFp_SlapSegment(int width, int height, ByteBuffer lpImage,
			int ntargetWidth, int ntargetHeight,
			int left, int top, int right, int bottom, Slap Slap);

	@Deprecated
	int HFp_CropImage(int width, int height, Pointer lpImage, int nDpi,
			int ntargetWidth, int ntargetHeight, int iImpressionType,
			int iBestSegmentRoll, Pointer lpDstImage, int dstWidth,
			int dstHeight);

	/**
	 * Nine of the eleven arguments are ints, with source dimensions first and destination
	 * dimensions last, so a misordered call still compiles.
	 */
	int HFp_CropImage(int width, int height, ByteBuffer lpImage, int nDpi,
			int ntargetWidth, int ntargetHeight, int iImpressionType,
			int iBestSegmentRoll, ByteBuffer lpDstImage, int dstWidth,
			int dstHeight);

	@Deprecated
	int HFp_DecodeBarCode(int nWidth, int nHeight, Pointer imgbuf,
			int nBufSize, int nDpi, int ntargetWidth, int ntargetHeight,
			int iImpresstionType, int iWaterMark, int iDetail, int iReserved,
			Pointer bufBarCodeOut);

	/**
	 * Twelve arguments, ten of them ints, so only their position ties each value to its meaning;
	 * nBufSize is the one size given for imgbuf.
	 */
	int HFp_DecodeBarCode(int nWidth, int nHeight, ByteBuffer imgbuf,
			int nBufSize, int nDpi, int ntargetWidth, int ntargetHeight,
			int iImpresstionType, int iWaterMark, int iDetail, int iReserved,
			ByteBuffer bufBarCodeOut);

	@Deprecated
	int HFp_ExtractFeature(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, Pointer bufGrayBuffer,
			Pointer bufFeature, int bufSize);

	/**
	 * HFp_ExtractFeature and HFp_ExtractFeatureEx take identical arguments, and
	 * HFp_ExtractFeatureMT inserts iThreadCount before the buffers; bufSize is passed as given,
	 * with no Java-side check against the buffer's capacity.
	 */
	int HFp_ExtractFeature(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, ByteBuffer bufGrayBuffer,
			ByteBuffer bufFeature, int bufSize);

	@Deprecated
	int HFp_ExtractFeatureMT(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, int iThreadCount,
			Pointer bufGrayBuffer, Pointer bufFeature, int bufSize);

	int HFp_ExtractFeatureMT(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, int iThreadCount,
			ByteBuffer bufGrayBuffer, ByteBuffer bufFeature, int bufSize);

	@Deprecated
	int HFp_ExtractFeatureEx(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, Pointer bufGrayBuffer,
			Pointer bufFeature, int bufSize);

	int HFp_ExtractFeatureEx(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, ByteBuffer bufGrayBuffer,
			ByteBuffer bufFeature, int bufSize);

	@Deprecated
	int HFp_FullfillFeature(int width, int height, int nScanResolutionX,
			int nScanResolutionY, Pointer lpImage,
			GAFeature GA, Pointer lpFeature);

	int HFp_FullfillFeature(int width, int height, int nScanResolutionX,
			int nScanResolutionY, ByteBuffer lpImage,
			GAFeature GA, ByteBuffer lpFeature);

	@Deprecated
	int HPm_ExtractPP(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, Pointer imgPalmImage,
			Pointer imgFeature);

	int HPm_ExtractPP(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, ByteBuffer imgPalmImage,
			ByteBuffer imgFeature);

	@Deprecated
	int HPm_ExtractPP_SP(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, Pointer imgPalmImage,
			Pointer imgFeature);

	int HPm_ExtractPP_SP(int iSeqWidth, int iSeqHeight, int iSeqResX,
			int iSeqResY, ByteBuffer imgPalmImage,
			ByteBuffer imgFeature);

	@Deprecated
	int HPm_ExtractLP(int iSeqWidth, int iSeqHeight, int iSeqRes,
			Pointer imgLatentPalmImage, Pointer imgFeature);

	/**
	 * Unlike the other palm extractors, this one takes a single resolution iSeqRes instead of
	 * separate X and Y values.
	 */
	int HPm_ExtractLP(int iSeqWidth, int iSeqHeight, int iSeqRes,
			ByteBuffer imgLatentPalmImage, ByteBuffer imgFeature);

	/**
	 * Takes iImpressionType, whereas the latent form HPm_GetFeautureLength_LP takes no argument.
	 */
	int HPm_GetFeautureLength_PP(int iImpressionType);

	int HPm_GetFeautureLength_LP();

	@Deprecated
	int HPm_GA2Feature(GAPMFeature GA, Pointer bufFeature);

	int HPm_GA2Feature(GAPMFeature GA, ByteBuffer bufFeature);

	@Deprecated
	int HPm_Feature2GA(Pointer bufFeature, GAPMFeature GA);

	int HPm_Feature2GA(ByteBuffer bufFeature, GAPMFeature GA);

	@Deprecated
	int HPm_GetGalleryLength_PP(IntByReference iFeatureCount);

	/**
	 * The one gallery length query with an argument; native code receives the address of the slot
	 * behind iFeatureCount.
	 */
	int HPm_GetGalleryLength_PP(IntBuffer iFeatureCount);

	int HPm_GetProbeLength_PL2PP();

	@Deprecated
	int HPm_MakeGallery_PP(PointerByReference lpFeature, Pointer GalleryBuf);

	/**
	 * The current form takes Pointer[], which JNA passes as a native array of pointers, one per
	 * element, while the deprecated form's PointerByReference holds a single pointer slot; each
	 * element must point to native memory, since a Java byte array cannot stand in for a Pointer.
	 */
	int HPm_MakeGallery_PP(Pointer[] lpFeature, ByteBuffer GalleryBuf);

	@Deprecated
	int HPm_MakeProbe_PL2PP(Pointer FeatureBuf, Pointer ProbeBuf);

	int HPm_MakeProbe_PL2PP(ByteBuffer FeatureBuf, ByteBuffer ProbeBuf);

	@Deprecated
	int HPm_MatchPL2PP(Pointer ProbeBuf, Pointer GalleryBuf,
			int iThreshold, PM_OUTPUT PMOutput);

	/**
	 * Every palm Match call returns its detail through a PM_OUTPUT object rather than an int slot,
	 * with iThreshold passed by value.
	 */
	int HPm_MatchPL2PP(ByteBuffer ProbeBuf, ByteBuffer GalleryBuf,
			int iThreshold, PM_OUTPUT PMOutput);

	int HPm_GetGalleryLength_PL();

	@Deprecated
	int HPm_MakeGallery_PL(Pointer bufFeature, Pointer GalleryBuf);

	int HPm_MakeGallery_PL(ByteBuffer bufFeature, ByteBuffer GalleryBuf);

	int HPm_GetProbeLength_PP2PL();

	@Deprecated
	int HPm_MakeProbe_PP2PL(PointerByReference lpFeatureArray,
			Pointer ProbeBuf);

	/**
	 * Same Pointer[] convention as HPm_MakeGallery_PP; HPm_MakeProbe_PP2PP below follows it too.
	 */
	int HPm_MakeProbe_PP2PL(Pointer[] lpFeatureArray,
			ByteBuffer ProbeBuf);

	@Deprecated
	int HPm_MatchPP2PL(Pointer ProbeBuf, Pointer GalleryBuf,
			int iThreshold, PM_OUTPUT PMOutput);

	int HPm_MatchPP2PL(ByteBuffer ProbeBuf, ByteBuffer GalleryBuf,
			int iThreshold, PM_OUTPUT PMOutput);

	int HPm_GetProbeLength_PL2PL();

	@Deprecated
	int HPm_MakeProbe_PL2PL(Pointer FeatureBuf, Pointer ProbeBuf);

	int HPm_MakeProbe_PL2PL(ByteBuffer FeatureBuf, ByteBuffer ProbeBuf);

	@Deprecated
	int HPm_MatchPL2PL(Pointer ProbeBuf, Pointer GalleryBuf,
			int iThreshold, PM_OUTPUT PMOutput);

	int HPm_MatchPL2PL(ByteBuffer ProbeBuf, ByteBuffer GalleryBuf,
			int iThreshold, PM_OUTPUT PMOutput);

	int HPm_GetProbeLength_PP2PP();

	@Deprecated
	int HPm_MakeProbe_PP2PP(PointerByReference lpFeatureArray,
			Pointer ProbeBuf);

	int HPm_MakeProbe_PP2PP(Pointer[] lpFeatureArray,
			ByteBuffer ProbeBuf);

	@Deprecated
	int HPm_MatchPP2PP(Pointer ProbeBuf, Pointer GalleryBuf,
			int iThreshold, PM_OUTPUT PMOutput);

	int HPm_MatchPP2PP(ByteBuffer ProbeBuf, ByteBuffer GalleryBuf,
			int iThreshold, PM_OUTPUT PMOutput);

	@Deprecated
	int HPm_FullfillResult(Pointer lpFeature, Pointer lpImage,
			PM_OUTPUT lpMatchResult);

	/**
	 * Reuses the PM_OUTPUT type of the palm Match calls, here paired with a feature buffer and an
	 * image buffer.
	 */
	int HPm_FullfillResult(ByteBuffer lpFeature, ByteBuffer lpImage,
			PM_OUTPUT lpMatchResult);

	@Deprecated
	int HPm_GetMatchPair(Pointer pbf1, Pointer pbf2, PM_OUTPUT lpMatchResult,
			IntByReference iMatchPair, IntByReference iIsFullMatch);

	int HPm_GetMatchPair(ByteBuffer pbf1, ByteBuffer pbf2,
			PM_OUTPUT lpMatchResult, IntBuffer iMatchPair,
			IntBuffer iIsFullMatch);

	@Deprecated
	int HPm_GetTrans(GAPMFeature ga1, GAPMFeature ga2, IntByReference deltax,
			IntByReference deltay, IntByReference deltat);

	/**
	 * Three separate int slots; pass three distinct IntBuffers, as a shared one would give all
	 * three values the same storage.
	 */
	int HPm_GetTrans(GAPMFeature ga1, GAPMFeature ga2, IntBuffer deltax,
			IntBuffer deltay, IntBuffer deltat);

	int HPm_GetTotalLevel_PL2PP();

	@Deprecated
	int HPm_GetPenetration_PL2PP(int iMinLevel, int iMaxLevel,
			IntByReference iPenetration);

	int HPm_GetPenetration_PL2PP(int iMinLevel, int iMaxLevel,
			IntBuffer iPenetration);

	int HPm_GetTotalLevel_PP2PL();

	@Deprecated
	int HPm_GetPenetration_PP2PL(int iMinLevel, int iMaxLevel,
			IntByReference iPenetration);

	int HPm_GetPenetration_PP2PL(int iMinLevel, int iMaxLevel,
			IntBuffer iPenetration);

	int HPm_GetTotalLevel_PL2PL();

	@Deprecated
	int HPm_GetPenetration_PL2PL(int iMinLevel, int iMaxLevel,
			IntByReference iPenetration);

	int HPm_GetPenetration_PL2PL(int iMinLevel, int iMaxLevel,
			IntBuffer iPenetration);

	int HPm_GetTotalLevel_PP2PP();

	@Deprecated
	int HPm_GetPenetration_PP2PP(int iMinLevel, int iMaxLevel,
			IntByReference iPenetration);

	/**
	 * Last of the four palm penetration queries; like the others it takes only the level range by
	 * value and one int slot.
	 */
	int HPm_GetPenetration_PP2PP(int iMinLevel, int iMaxLevel,
			IntBuffer iPenetration);

}
