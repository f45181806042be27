/*
 * Binds the native FpMatchSDK library through a JNA interface proxy. It covers environment setup
 * and teardown, feature extraction from raw images and BMP data, building probes, galleries and
 * indexes for the T and L fingerprint modes and the PP and PL palm modes, matching and scoring
 * them, and converting compact feature buffers to and from the GAFeature, ISOFeature, FullFeature
 * and GAPMFeature structures. Most buffer-taking entry points are declared more than once under
 * one Java name: a @Deprecated form with Pointer or IntByReference and a form with ByteBuffer or
 * IntBuffer, which JNA binds to the same native symbol by name. All calls go through the one
 * shared INSTANCE, whose native environment Hp_Initialize or Hp_InitializeEx sets up and
 * Hp_UnInitialize releases. Results come back through caller-allocated buffers, structures and int
 * slots, while the int return is either a status checked against ERR_OK or, for the length and
 * level queries, the answer itself.
 */
package com.dravelin.toolkit.sdk.fpmatch;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * 描述: 指纹比对FpMatchSDK接口类
 */
public interface FpMatchSDK extends Library {
    /**
     * JNA expands this bare name to the platform's library file, such as FpMatchSDK.dll on Windows
     * or libFpMatchSDK.so on Linux, searching jna.library.path and the system paths. As a
     * compile-time constant String it is inlined where used, so reading it does not initialize the
     * interface or load anything.
     */
    final String JNA_LIBRARY_NAME = "FpMatchSDK";
    /**
     * Interface fields initialize in textual order when a non-constant one such as INSTANCE is
     * first touched, so this handle is resolved before the proxy below is built from the same
     * name. If the library cannot be found, the UnsatisfiedLinkError escapes initialization and
     * each later use of the interface fails with NoClassDefFoundError. INSTANCE holds whatever
     * FpMatchInit.init returns for the freshly loaded proxy, so every call goes through that
     * result.
     */
    final NativeLibrary JNA_NATIVE_LIB = NativeLibrary.getInstance(JNA_LIBRARY_NAME);

    /**
     * 加载本地库后经FpMatchInit初始化得到的实例
     */
    FpMatchSDK INSTANCE = FpMatchInit.init((FpMatchSDK) Native.loadLibrary(JNA_LIBRARY_NAME, FpMatchSDK.class));

    // Other definations
    public final static int MAX_MNT_NUM = 254;                    // 指纹图像最大特征点数
    /**
     * MAX_MNT_NUM and this constant fix the array lengths of GAFeature.minutiae and
     * FullFeature.ridgeCounts (254) and GAPMFeature.minutiae (2048); JNA derives each structure's
     * native size from those lengths, so changing either value shifts what the native side reads.
     * Being compile-time constants they are inlined into those classes and do not cause the
     * library to load.
     */
    public final static int MAX_MNT_PM_NUM = 2048;				// 掌纹图像最大特征点数

    /**
     * Return Value Error Code,0错误码
     */
    final static int ERR_OK = 0;

    //-----------------------------------------------------------------------------
    // ID:              Hp_Initialize
    // Desc:            初始化环境（需在系统启动时被调用一遍）
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Hp_Initialize(Pointer pchParm);
    /**
     * The buffer-taking forms hand the native side only an address with no length, so whatever end
     * marker the native code expects has to be inside the buffer's bytes.
     */
    int Hp_Initialize(ByteBuffer pchParm);
    /**
     * JNA copies the String into temporary native memory as a NUL-terminated byte string in its
     * configured encoding, valid only for the duration of the call; a null String is sent as a
     * NULL pointer.
     */
    int Hp_Initialize(String pchParm);


    //-----------------------------------------------------------------------------
    // ID:              Hp_InitializeEx
    // Desc:            初始化环境,高级用法
    // Input:           szHpLicPath,平台授权码路径
    //                  szPassword,密码
    // Return:          0表示调用正常
    //                  其它返回错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Hp_InitializeEx(Pointer func, Pointer szHpLicPath, Pointer szPassword);
    /**
     * Only the first argument switches to ByteBuffer here; the path and password still go as raw
     * Pointers, so their native memory, for example a JNA Memory, must stay reachable until the
     * call returns or the garbage collector may free it.
     */
    int Hp_InitializeEx(ByteBuffer func, Pointer szHpLicPath, Pointer szPassword);


    //-----------------------------------------------------------------------------
    // ID:              Hp_UnInitialize
    // Desc:            Destroy all resources used by the environment
    // Return:          如调用正常返回0
    //-----------------------------------------------------------------------------
    int Hp_UnInitialize();


    //-----------------------------------------------------------------------------
    // ID:              Hp_GetProcImage
    // Desc:            Get the process image
    // return:          if use this fuction return 1 else return 0
    //-----------------------------------------------------------------------------
    @Deprecated
    int Hp_GetProcImage(int bProcImage, Pointer bSaveProcImage);
    /**
     * The int flag travels by value; the buffer carries no capacity, so it must be at least as
     * large as anything the native side writes into it.
     */
    int Hp_GetProcImage(int bProcImage, ByteBuffer bSaveProcImage);


    //-----------------------------------------------------------------------------
    // ID:              Hp_GetRidgeCount
    // Desc:            获取 2 个 minutia 之间的纹线数
    // Input:           uiWidth:		image width
    //                  uiHeight:	image height
    //		            puchImage:	image data
    //		            x, y:	p1
    //		            x1, y1:	p2
    //		            rps:	指向纹线数据
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Hp_GetRidgeCount(int uiWidth, int uiHeight, Pointer puchImage, Pointer rps, int x, int y, int x1, int y1);
    /**
     * (x, y) and (x1, y1) are the two end points in the pixel grid of the uiWidth by uiHeight
     * image in puchImage; rps receives the ridge data with no size argument, so allocate it before
     * the call.
     */
    int Hp_GetRidgeCount(int uiWidth, int uiHeight, ByteBuffer puchImage, ByteBuffer rps, int x, int y, int x1, int y1);

    /**************************************************************************************************
     *                               FpMatchSDK模块
     *******************************CIB(COMMAND INFORMATION BLOCK) TT**********************************
     */

    //-----------------------------------------------------------------------------
    // ID:              Fp_GetGalleryLength_T
    // Desc:            Return the length of template gallery
    // Return:          长度
    //-----------------------------------------------------------------------------
    int Fp_GetGalleryLength_T();

    //-----------------------------------------------------------------------------
    // ID:              Fp_MakeGallery_T
    // Desc:            Make a gallery from feature array
    // Input:           aFeatures:  T features
    // Output:          pTGallery:  T gallery
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Fp_MakeGallery_T(Pointer aFeatures, Pointer pTGallery);
    /**
     * Neither buffer comes with a length, so allocate pTGallery with the size from
     * Fp_GetGalleryLength_T first; the resulting gallery is the input to Fp_MakeIndex and the
     * pTGallery argument of Fp_Match_TT and Fp_Match_LT.
     */
    int Fp_MakeGallery_T(ByteBuffer aFeatures, ByteBuffer pTGallery);

    //-----------------------------------------------------------------------------
    // ID:              Fp_GetIndexLength
    // Desc:            Get length of Index data
    // Return:          长度
    //-----------------------------------------------------------------------------
    int Fp_GetIndexLength();

    //-----------------------------------------------------------------------------
    // ID:              Fp_MakeIndex
    // Desc:            创建六指静脉索引
    // Input:           pTGallery:  T gallery
    // Output:          pIndex:     Index
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Fp_MakeIndex(Pointer pTGallery, Pointer pIndex);
    /**
     * Size pIndex from Fp_GetIndexLength. An index is derived from one gallery, and Fp_Match_TT
     * and Fp_Match_LT take both, so keep each index together with the gallery it was made from.
     */
    int Fp_MakeIndex(ByteBuffer pTGallery, ByteBuffer pIndex);

    //-----------------------------------------------------------------------------
    // ID:              Fp_MatchIndex
    // Desc:            Match a six finger vein gallery with index
    // Input:           pIndex:     Index
    //                  Probe:      T probe
    // Output:          pSocre:      Score
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Fp_MatchIndex(Pointer pIndex, Pointer Probe, IntByReference pSocre);
    /**
     * The return value is only the status; the score is written into the buffer's first int, read
     * with pSocre.get(0), so the buffer needs room for at least one int.
     */
    int Fp_MatchIndex(ByteBuffer pIndex, ByteBuffer Probe, IntBuffer pSocre);


    /******************************CIB(COMMAND INFORMATION BLOCK) TT***********************************
     */

    //-----------------------------------------------------------------------------
    // ID:              Fp_GetProbeLength_TT
    // Desc:            Return the length of probe
    // Return:          长度
    //-----------------------------------------------------------------------------
    int Fp_GetProbeLength_TT();


    //-----------------------------------------------------------------------------
    // ID:              Fp_MakeProbe_TT
    // Desc:            根据图像创建六指静脉特征并提取二次量化数据
    // Input:           aiImages:  六指静脉图像数组，格式如下：
    //                             [拇指，食指，中指，无名指，小拇指，手腕]
    //                  iWidth:    图像宽度
    //                  iHeight:   图像高度
    // Output:          pTProbe: probe
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Fp_MakeProbe_TT(Pointer aiImages, Pointer pTProbe,  int iWidth,  int iHeight);
    /**
     * A single width and height pair is passed for the whole aiImages buffer, so every image in it
     * must share those dimensions; size pTProbe from Fp_GetProbeLength_TT.
     */
    int Fp_MakeProbe_TT(ByteBuffer aiImages, ByteBuffer pTProbe,  int iWidth,  int iHeight);

    //-----------------------------------------------------------------------------
    // ID:              Fp_Match_TT
    // Desc:            Match a six finger vein gallery with a probe
    // Input:           pTProbe:    T probe
    //                  pTGallery:  T gallery
    //                  Index:      Index
    //                  nProbeID:   Probe的ID顺序
    // Output:          pSocre:      Score
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Fp_Match_TT(Pointer pTProbe, Pointer pTGallery, Pointer Index, int nProbeID, IntByReference pSocre);
    /**
     * Combines the outputs of Fp_MakeProbe_TT, Fp_MakeGallery_T and Fp_MakeIndex; nProbeID goes by
     * value, and as with Fp_MatchIndex the score arrives in pSocre.get(0) while the return value
     * carries the status.
     */
    int Fp_Match_TT(ByteBuffer pTProbe, ByteBuffer pTGallery, ByteBuffer Index, int nProbeID, IntBuffer pSocre);

    //-----------------------------------------------------------------------------
    // ID:              Fp_Verify2FeatureMT
    // Desc:            Verify 两个六指静脉特征
    // Input:           fp1:      Fingerprint1
    //                  fp2:      Fingerprint2
    //                  iFlag:     0正常模式，1后六指模式
    // Return:          分数
    //-----------------------------------------------------------------------------
    @Deprecated
    int Fp_Verify2FeatureMT(Pointer fp1, Pointer fp2, int iFlag);
    /**
     * There is no out-parameter, so the returned int is the comparison result itself; comparing it
     * with ERR_OK does not separate success from failure the way it does for status-returning
     * calls.
     */
    int Fp_Verify2FeatureMT(ByteBuffer fp1, ByteBuffer fp2, int iFlag);



    //-----------------------------------------------------------------------------
    // ID:              Fp_Syn2FeatureMT
    // Desc:            Syn 两个六指静脉特征
    // Input:           fp1:      Fingerprint1
    //                  fp2:      Fingerprint2
    //                  nFlag:     0正常模式，1后六指模式
    // Output:			Synfp：    融合后的特征
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Fp_Syn2FeatureMT(Pointer fp1, Pointer fp2, Pointer Synfp, int nFlag);
    /**
     * Synfp is written by the native side with no capacity argument; nFlag takes the same mode
     * values as iFlag in Fp_Verify2FeatureMT.
     */
    int Fp_Syn2FeatureMT(ByteBuffer fp1, ByteBuffer fp2, ByteBuffer Synfp, int nFlag);

    //-----------------------------------------------------------------------------
	// ID:              Fp_SynFeaturesMT
	// Desc:            多个六指静脉特征融合
	// Input:           aFeatures:	  T features
	//                  uiCount:      Features数量
	// InOut:		    pSynFeature:  融合后的Feature
	// Return:          函数调用错误码
	//-----------------------------------------------------------------------------
    @Deprecated
    int Fp_SynFeaturesMT(PointerByReference aFeatures, int uiCount, Pointer pSynFeature, int nFlag);
    /**
     * aFeatures passes the address of the pointer slot held in the PointerByReference, and uiCount
     * tells the native side how many features to take; since pSynFeature is in-out it must hold
     * valid contents on entry and is changed by the call.
     */
    int Fp_SynFeaturesMT(PointerByReference aFeatures, int uiCount, ByteBuffer pSynFeature, int nFlag);

    //-----------------------------------------------------------------------------
    // ID:              Fp_ExtractFeatureBMPMT
    // Desc:            从六指静脉的BMP图像提取特征
    // Input:           bmp：     bmp文件数据，格式如下：
    //                            [BITMAPFILEHEADER文件头]+[BITMAPINFO]+[图像数据]
    // Input：          sizeBmp： bmp文件大小
    // InOut:		    feature： 提取的Feature
    // InOut:		    szfeature：Feature的内存大小
    // Return:          函数调用错误码
    //-----------------------------------------------------------------------------
    @Deprecated
    int Fp_ExtractFeatureBMPMT(Pointer bmp, int sizeBmp, Pointer feature, int szfeature);
    /**
     * Alone among the extractors declared here, this one tells the native side the output
     * capacity, through szfeature.
     */
    int Fp_ExtractFeatureBMPMT(ByteBuffer bmp, int sizeBmp, ByteBuffer feature, int szfeature);

    /******************************CIB(COMMAND INFORMATION BLOCK) LT***********************************
     */

    int Fp_GetProbeLength_LT();

    /**
     * LT section: size the probe buffer from Fp_GetProbeLength_LT; uiPenetrateLevel is an int
     * passed by value, and the level query for this mode is Fp_GetTotalLevel_LT.
     */
    @Deprecated
    int Fp_MakeProbe_LT(Pointer pFeature, Pointer pLProbe,  int uiPenetrateLevel);
    int Fp_MakeProbe_LT(ByteBuffer pFeature, ByteBuffer pLProbe,  int uiPenetrateLevel);

    /**
     * aiCandTIndex receives ints, but an IntByReference holds exactly one, so only the IntBuffer
     * form below can take more than a single candidate index.
     */
    @Deprecated
    int Fp_Match_LT( Pointer pLProbe,  Pointer pTGallery,  Pointer pTIndex,  int num_row,  IntByReference aiCandTIndex);
    /**
     * Takes the T gallery and its index; num_row goes by value, and aiCandTIndex gets no capacity
     * argument, so allocate it before the call.
     */
    int Fp_Match_LT( ByteBuffer pLProbe,  ByteBuffer pTGallery,  ByteBuffer pTIndex,  int num_row,  IntBuffer aiCandTIndex);

    /**
     * Returns its result directly with no out-parameter, so the value is the answer itself rather
     * than a status to compare with ERR_OK.
     */
    int Fp_GetTotalLevel_LT();

    /**
     * o_nLevel and o_nCandidate both travel by value, so the native side cannot change them;
     * besides the return value, the only output is aiCandTIndex.
     */
    @Deprecated
    int Fp_GetPenetration_LT(int o_nLevel, int o_nCandidate, IntByReference aiCandTIndex);
    int Fp_GetPenetration_LT(int o_nLevel, int o_nCandidate, IntBuffer aiCandTIndex);


    /******************************CIB(COMMAND INFORMATION BLOCK) TT***********************************
     */
    int Fp_GetTotalLevel_TT();

    /**
     * Same shape as the LT query plus an extra which_fingers int; the deprecated form again offers
     * room for only one int through IntByReference.
     */
    @Deprecated
    int Fp_GetPenetration_TT(int o_nLevel, int o_nCandidate, int which_fingers, IntByReference aiCandTIndex);
    int Fp_GetPenetration_TT(int o_nLevel, int o_nCandidate, int which_fingers, IntBuffer aiCandTIndex);


    /******************************CIB(COMMAND INFORMATION BLOCK) LL***********************************
     */
    int Fp_GetGalleryLength_L();

    /**
     * L gallery section: size gallery from Fp_GetGalleryLength_L; wrapper and gallery are both
     * unsized addresses at the native boundary.
     */
    @Deprecated
    int Fp_MakeGallery_L( Pointer wrapper,  Pointer gallery);
    int Fp_MakeGallery_L( ByteBuffer wrapper,  ByteBuffer gallery);


    /******************************CIB(COMMAND INFORMATION BLOCK) TL***********************************
     */

    int Fp_GetProbeLength_TL();

    /**
     * TL section: size probe from Fp_GetProbeLength_TL; which_finger and uiPenetrateLevel go by
     * value.
     */
    @Deprecated
    int Fp_MakeProbe_TL( Pointer images,  Pointer probe,  int which_finger,  int uiPenetrateLevel);
    int Fp_MakeProbe_TL( ByteBuffer images,  ByteBuffer probe,  int which_finger,  int uiPenetrateLevel);

    /**
     * memory_size is the only length that crosses the boundary in this call; the deprecated form
     * gives result room for just one int.
     */
    @Deprecated
    int Fp_Match_TL( Pointer session,  Pointer gallery,  Pointer session_use,  int memory_size,  IntByReference result);
    /**
     * In this form result can be an IntBuffer with several slots, written from index 0.
     */
    int Fp_Match_TL( ByteBuffer session,  ByteBuffer gallery,  ByteBuffer session_use,  int memory_size,  IntBuffer result);


    /******************************CIB(COMMAND INFORMATION BLOCK) LL***********************************
     */

    int Fp_GetProbeLength_LL();

    /**
     * LL section: size session from Fp_GetProbeLength_LL; which_finger goes by value.
     */
    @Deprecated
    int Fp_MakeProbe_LL( Pointer wrapper,  Pointer session,  int which_finger);
    int Fp_MakeProbe_LL( ByteBuffer wrapper,  ByteBuffer session,  int which_finger);

    /**
     * Same argument shape as Fp_Match_TL, with memory_size again the only length passed.
     */
    @Deprecated
    int Fp_Match_LL( Pointer session,  Pointer gallery,  Pointer session_use,  int memory_size,  IntByReference result);
    int Fp_Match_LL( ByteBuffer session,  ByteBuffer gallery,  ByteBuffer session_use,  int memory_size,  IntBuffer result);

    /**
     * As with the other GetTotalLevel calls, the return value is the answer, not a status code.
     */
    int Fp_GetTotalLevel_LL();

    /**
     * penetrate_level and which_set go by value; the result ints land in the buffer starting at
     * index 0.
     */
    @Deprecated
    int Fp_GetPenetration_LL(int penetrate_level,  int which_set,  IntByReference result);
    int Fp_GetPenetration_LL(int penetrate_level,  int which_set,  IntBuffer result);

    /**
     * The TL level queries mirror the LL pair just above, differing only in the native symbol they
     * bind.
     */
    int Fp_GetTotalLevel_TL();

    @Deprecated
    int Fp_GetPenetration_TL(int penetrate_level,  int which_set,  IntByReference result);
    int Fp_GetPenetration_TL(int penetrate_level,  int which_set,  IntBuffer result);

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /// <summary>
    /// 从特征数据获取质量等级。
    /// </summary>
    @Deprecated
    int Fp_GetQualityFromFeature(Pointer aFeature, IntByReference Quality);
    /**
     * Check the returned status against ERR_OK before trusting Quality.get(0), since the quality
     * level arrives only in that slot.
     */
    int Fp_GetQualityFromFeature(ByteBuffer aFeature, IntBuffer Quality);

    /// <summary>
    /// 获取Feature的内存大小。
    /// </summary>
    int Fp_GetFeatureLength();

    /// <summary>
    /// 将GA数标数据转换为二次量化特征数据.
    /// </summary>
    @Deprecated
    int Fp_GA2Feature( GAFeature galaxy, Pointer feature);
    /**
     * JNA writes galaxy's Java fields to native memory before the call and passes its address, so
     * type, pos, width, height, pattern, sps, count and the used minutiae must all be set first.
     */
    int Fp_GA2Feature( GAFeature galaxy, ByteBuffer feature);

    /// <summary>
    /// 将二次量化特征数据转换为GA数标数据
    /// </summary>
    @Deprecated
    int Fp_Feature2GA( Pointer feature, GAFeature galaxy);
    /**
     * JNA reads native memory back into galaxy after the call, so its fields hold the decoded
     * values only once this call returns.
     */
    int Fp_Feature2GA( ByteBuffer feature, GAFeature galaxy);

    /// <summary>
    /// 将ISO数标数据转换为二次量化特征数据.
    /// </summary>
    @Deprecated
    int Fp_ISO2Feature( ISOFeature iso, Pointer feature);
    /**
     * The same write-before-call rule applies to iso, a Structure passed by address.
     */
    int Fp_ISO2Feature( ISOFeature iso, ByteBuffer feature);

    /// <summary>
    /// 将二次量化特征数据转换为ISO数标数据
    /// </summary>
    @Deprecated
    int Fp_Feature2ISO( Pointer feature, ISOFeature iso);
    /**
     * iso is refreshed from native memory after the call.
     */
    int Fp_Feature2ISO( ByteBuffer feature, ISOFeature iso);

    /// <summary>
    /// 将二次量化特征数据转化完全特征数据
    /// </summary>
    @Deprecated
    int Fp_Feature2FullFeature( Pointer feature, FullFeature full);
    /**
     * full embeds a GAFeature plus 254 RidgeCount entries, so this one structure argument carries
     * both arrays; its fields are read back after the call.
     */
    int Fp_Feature2FullFeature( ByteBuffer feature, FullFeature full);

    /// <summary>
    /// 将完全特征数据转化二次量化特征数据
    /// </summary>
    @Deprecated
    int Fp_FullFeature2Feature( FullFeature full, Pointer feature);
    /**
     * full is written to native memory before the call, so its embedded gaFeature must be filled
     * too.
     */
    int Fp_FullFeature2Feature( FullFeature full, ByteBuffer feature);

    /// <summary>
    /// 获取TT模式的指纹样式和结构
    /// </summary>
    @Deprecated
    int Fp_GetPattern_T( Pointer feature,  Pattern pattern);
    /**
     * pattern gets its values through JNA's read-back after the call returns.
     */
    int Fp_GetPattern_T( ByteBuffer feature,  Pattern pattern);

    /// <summary>
    /// 获取LL模式的指纹样式和结构
    /// </summary>
    @Deprecated
    int Fp_GetPattern_L( Pointer feature,  Pattern pattern);
    int Fp_GetPattern_L( ByteBuffer feature,  Pattern pattern);

    /// <summary>
    /// 比较两个结构的相似度
    /// </summary>
    @Deprecated
    int Fp_ComparePattern( Pattern pattern1,  Pattern pattern2, IntByReference Score, IntByReference offset);
    /**
     * Score and offset each receive one int, read with get(0); the returned int is the status.
     */
    int Fp_ComparePattern( Pattern pattern1,  Pattern pattern2, IntBuffer Score, IntBuffer offset);

    /// <summary>
    /// 给出子结构，比较子结构的相似度
    /// </summary>
    @Deprecated
    int Fp_CompareSubPattern( Pattern pattern1,  Pattern pattern2, IntByReference Score);
    /**
     * Compared with Fp_ComparePattern there is no offset output, only Score.get(0).
     */
    int Fp_CompareSubPattern( Pattern pattern1,  Pattern pattern2, IntBuffer Score);

    /// <summary>
    /// 比较两个特征之间的相似度。
    /// </summary>
    @Deprecated
    int Fp_Verify( Pointer feature1,  Pointer feature2, IntByReference result);
    /**
     * The similarity goes into result.get(0) and the return value is the status, unlike
     * Fp_Verify2FeatureMT, which returns its result directly.
     */
    int Fp_Verify( ByteBuffer feature1,  ByteBuffer feature2, IntBuffer result);

    /// <summary>
    /// 比较两个特征之间的相似度，返回比较分数
    /// </summary>
    @Deprecated
    int Fp_MatchImage( Pointer aProbeImage,  Pointer pProbeFeature,
                           Pointer aGalleryImage,  Pointer pGalleryFeature, IntByReference iScore);
    /**
     * The four buffers pair up as probe image with probe feature and gallery image with gallery
     * feature; no sizes are passed, and the score arrives in iScore.get(0).
     */
    int Fp_MatchImage( ByteBuffer aProbeImage,  ByteBuffer pProbeFeature,
                           ByteBuffer aGalleryImage,  ByteBuffer pGalleryFeature, IntBuffer iScore);

    /// <summary>
    /// 获取两个特征之间匹配的minutia
    /// </summary>
    @Deprecated
    int Fp_GetMatchPair( Pointer left,  Pointer right);
    /**
     * With only an int returned, any pairing the native side reports can reach the caller only
     * through left and right, so both must be allocated large enough before the call.
     */
    int Fp_GetMatchPair( ByteBuffer left,  ByteBuffer right);

    /// <summary>
    /// 根据数标和特征，求两个手指位置上的变换关系。
    /// </summary>
    @Deprecated
    int Fp_GetTrans( GAFeature galaxy1,  GAFeature galaxy2, Pointer ptc, Pointer k, IntByReference MatchedNum);
    /**
     * ptc and k are untyped byte buffers whose layout is set by the native side; both GAFeature
     * inputs are written to native memory before the call, and MatchedNum.get(0) receives an int.
     */
    int Fp_GetTrans( GAFeature galaxy1,  GAFeature galaxy2, ByteBuffer ptc, ByteBuffer k, IntBuffer MatchedNum);

    /// <summary>
    /// 对放大或缩小或者既放大又缩小的图像进行特征点转换。
    /// </summary>
    int Fp_TransMnt( Minutia src,  Minutia dst,
                         int origImageWidth,  int origImageHeight,
                         int dstImageWidth,  int dstImageHeight,
                         int orientation);

    /// <summary>
    /// 对四指图像进行分割
    /// </summary>
    @Deprecated
    int Fp_SlapSegment( int srcImageWidth,  int srcImageHeight,  Pointer srcImage,
                            int origin_x, int origin_y, int end_x, int end_y,
                             int threshould,  int minSize,  Slap dstImages);
    /**
     * The region from (origin_x, origin_y) to (end_x, end_y) lies within the srcImageWidth by
     * srcImageHeight source; threshould and minSize go by value, and dstImages is a Structure
     * refreshed from native memory after the call.
     */
    int Fp_SlapSegment( int srcImageWidth,  int srcImageHeight,  ByteBuffer srcImage,
                            int origin_x, int origin_y, int end_x, int end_y,
                            int threshould,  int minSize,  Slap dstImages);

    /// <summary>
    /// 图像插值，由原始图像中心点获取指定大小的图像矩阵
    /// </summary>
    @Deprecated
    int Fp_CropImage( int srcWidth,  int srcHeight,  Pointer srcImage,
                          int centerX,  int centerY,  int cropWidth,  int cropHeight,
                          int scale,  Pointer dstImage,  int dstWidth,  int dstHeight);
    /**
     * cropWidth by cropHeight is the region taken around (centerX, centerY) in the source, and
     * dstWidth by dstHeight describes dstImage, which must be allocated to that size before the
     * call.
     */
    int Fp_CropImage( int srcWidth,  int srcHeight,  ByteBuffer srcImage,
                          int centerX,  int centerY,  int cropWidth,  int cropHeight,
                          int scale,  ByteBuffer dstImage,  int dstWidth,  int dstHeight);

    /// <summary>
    /// 从图像的指定区域里解析出二维码内容
    /// </summary>
    @Deprecated
    int Hp_DecodeBarCode( int uiWidth,  int uiHeight,  Pointer aucImageBuffer,
                              int iROITopLeft_X,  int iROITopLeft_Y,  int iROIBottomRight_X,  int iROIBottomRight_Y,
                              int iMinQRCodeSize_X,  int iMinQRCodeSize_Y,
                              int iMaxQRCodeSize_X,  int iMaxQRCodeSize_Y,  Pointer pchBarCode);
    /**
     * The two ROI corners bound the search area and the min and max sizes bound the code size;
     * pchBarCode gets the decoded content with no capacity argument, so allocate it before the
     * call.
     */
    int Hp_DecodeBarCode( int uiWidth,  int uiHeight,  ByteBuffer aucImageBuffer,
                              int iROITopLeft_X,  int iROITopLeft_Y,  int iROIBottomRight_X,  int iROIBottomRight_Y,
                              int iMinQRCodeSize_X,  int iMinQRCodeSize_Y,
                              int iMaxQRCodeSize_X,  int iMaxQRCodeSize_Y,  ByteBuffer pchBarCode);

    // 扩展接口
    @Deprecated
    int Fp_ExtractFeature(
             int type,                           // 图像类型
             int hand_finger_pos,                // 位置
             int uiWidth,				// 图像的宽、高
             int uiHeight,
             Pointer aucBuffer,					// 图像数据
             Pointer feature );					// 提取出的二次量化数据
    /**
     * type is an image-type code such as the ImpType values below, and feature receives the
     * compact feature with no capacity passed.
     */
    int Fp_ExtractFeature(
             int type,                           // 图像类型
             int hand_finger_pos,                // 位置
             int uiWidth,				// 图像的宽、高
             int uiHeight,
             ByteBuffer aucBuffer,					// 图像数据
             ByteBuffer feature );					// 提取出的二次量化数据

    /**
     * count images travel in the single aucBuffer and share one width, height and resolution.
     */
    @Deprecated
    int Fp_ExtractFeatureMT(
            int type,		// 图像类型
            int resolution,		 // 图像分辨率
            int uiWidth,				// 图像的宽、高
            int uiHeight,
            int count, 					// 当前为图像的数量
            Pointer aucBuffer,				// 图像数据
            Pointer aFeatures );				// 提取出的二次量化数据集合

    /**
     * aFeatures receives the whole result set with no capacity argument, so allocate room for
     * every image's result before the call.
     */
    int Fp_ExtractFeatureMT(
             int type,		// 图像类型
             int resolution,		 // 图像分辨率
             int uiWidth,				// 图像的宽、高
             int uiHeight,
             int count, 					// 当前为图像的数量
             ByteBuffer aucBuffer,				// 图像数据
             ByteBuffer aFeatures );				// 提取出的二次量化数据集合

    @Deprecated
    int Fp_ExtractFeatureEx(
             int type,                          // 图像类型
             int hand_finger_pos,               // 位置
             int uiWidth,				        // 图像的宽、高
             int uiHeight,
             Pointer aucBuffer,					// 图像数据
             Pointer feature);					// 提取出的二次量化数据
    /**
     * Same argument list as Fp_ExtractFeature but bound to a different native symbol.
     */
    int Fp_ExtractFeatureEx(
            int type,                          // 图像类型
            int hand_finger_pos,               // 位置
            int uiWidth,				        // 图像的宽、高
            int uiHeight,
            ByteBuffer aucBuffer,					// 图像数据
            ByteBuffer feature);					// 提取出的二次量化数据

    @Deprecated
    int Fp_FullfillFeature(
            int type,                           // 图像类型
            int which_finger,   				// 指纹位置
            int origImageWidth,  				// 原图像大小
            int origImageHeight,    			// 图像大小
            Pointer aImage,  					// 原图像BUFF
            GAFeature pGalaxy,					// galaxy图像的数标
            Pointer origFeature					// 特征(Fp_ExtractFeatureEx提取的特征）
            );
    /**
     * pGalaxy is written to native memory before the call and read back after it, so any change
     * the native side makes to it is visible afterwards.
     */
    int Fp_FullfillFeature(
            int type,                           // 图像类型
            int which_finger,   				// 指纹位置
            int origImageWidth,  				// 原图像大小
            int origImageHeight,    			// 图像大小
            ByteBuffer aImage,  					// 原图像BUFF
            GAFeature pGalaxy,					// galaxy图像的数标
            ByteBuffer origFeature					// 特征(Fp_ExtractFeatureEx提取的特征）
    );

    @Deprecated
    int Pm_ExtractPP(
            int type,		                // 图像类型
            int hand_palm_pos,              // 位置
            int uiWidth,				    // 图像的宽、高
            int uiHeight,
            Pointer aImage,				    // 图像数据
            Pointer pPalm					// 提取出的二次量化数据
    );
    /**
     * hand_palm_pos is a palm position code such as the PpPos values below.
     */
    int Pm_ExtractPP(
            int type,		                // 图像类型
            int hand_palm_pos,              // 位置
            int uiWidth,				    // 图像的宽、高
            int uiHeight,
            ByteBuffer aImage,				    // 图像数据
            ByteBuffer pPalm					// 提取出的二次量化数据
    );

    @Deprecated
    int Pm_ExtractPP_SP(
            int type,		                // 图像类型
            int hand_palm_pos,              // 位置
            int uiWidth,				    // 图像的宽、高
            int uiHeight,
            Pointer aImage,				    // 图像数据
            Pointer pPalm					// 提取出的二次量化数据
    );
    /**
     * Same parameters as Pm_ExtractPP but bound to a different native symbol.
     */
    int Pm_ExtractPP_SP(
            int type,		                // 图像类型
            int hand_palm_pos,              // 位置
            int uiWidth,				    // 图像的宽、高
            int uiHeight,
            ByteBuffer aImage,				    // 图像数据
            ByteBuffer pPalm					// 提取出的二次量化数据
    );

    @Deprecated
    int Pm_ExtractLP(
            int uiWidth,				    // 图像的宽、高
            int uiHeight,
            int reversed,                   // 保留值
            Pointer aImage,				    // 图像数据
            Pointer pPalmLata			    // 提取出的二次量化数据
    );
    /**
     * pPalmLata is the same buffer name taken by Pm_MakeProbe_PL2PP, Pm_MakeGallery_PL and
     * Pm_MakeProbe_PL2PL; reversed is an int passed by value.
     */
    int Pm_ExtractLP(
            int uiWidth,				    // 图像的宽、高
            int uiHeight,
            int reversed,                   // 保留值
            ByteBuffer aImage,				    // 图像数据
            ByteBuffer pPalmLata			    // 提取出的二次量化数据
    );

     /*                            针对指掌纹函数                              */

    int Pm_GetFeautureLength_PP(int flag);
    /**
     * Unlike Pm_GetFeautureLength_PP above, it takes no flag argument.
     */
    int Pm_GetFeautureLength_LP();

    @Deprecated
    int Pm_GA2Feature( GAPMFeature pGalaxy, Pointer pReturn);
    /**
     * pGalaxy carries 2048 minutia slots and is written to native memory in full before the call.
     */
    int Pm_GA2Feature( GAPMFeature pGalaxy, ByteBuffer pReturn);

    @Deprecated
    int Pm_Feature2GA( Pointer pPalm, GAPMFeature pGalaxy);
    /**
     * pGalaxy is refreshed from native memory after the call.
     */
    int Pm_Feature2GA( ByteBuffer pPalm, GAPMFeature pGalaxy);

    @Deprecated
    int Pm_GetGalleryLength_PP( IntByReference flag);
    /**
     * The length comes back as the return value, and flag is passed by address, so the native side
     * can also write an int there.
     */
    int Pm_GetGalleryLength_PP( IntBuffer flag);

    int Pm_GetProbeLength_PL2PP();

    /**
     * The deprecated form wraps a single pointer in a PointerByReference, so it can address one
     * input part only.
     */
    @Deprecated
    int Pm_MakeGallery_PP( PointerByReference p,Pointer pPalm);
    /**
     * Takes an array of Pointer, one per input part, as the PP2PL and PP2PP probe builders do.
     */
    int Pm_MakeGallery_PP(Pointer[] p, ByteBuffer pPalm);

    @Deprecated
    int Pm_MakeProbe_PL2PP( Pointer pPalmLata,Pointer pProbe);
    /**
     * Size pProbe from Pm_GetProbeLength_PL2PP.
     */
    int Pm_MakeProbe_PL2PP( ByteBuffer pPalmLata,ByteBuffer pProbe);

    @Deprecated
    int Pm_MatchPL2PP( Pointer pProbe,Pointer pPalm, int iParam, PM_OUTPUT iScore);
    /**
     * iParam goes by value; PM_OUTPUT is a Structure, so its fields are written before the call
     * and refreshed after, while the return value is the status.
     */
    int Pm_MatchPL2PP( ByteBuffer pProbe,ByteBuffer pPalm, int iParam, PM_OUTPUT iScore);

    // PL 自身比较
    int Pm_GetGalleryLength_PL();

    @Deprecated
    int Pm_MakeGallery_PL( Pointer pPalmLata,Pointer pPalm);
    int Pm_MakeGallery_PL( ByteBuffer pPalmLata,ByteBuffer pPalm);

    int Pm_GetProbeLength_PP2PL();

    @Deprecated
    int Pm_MakeProbe_PP2PL(PointerByReference p, Pointer pPalm);
    /**
     * As with Pm_MakeGallery_PP, each Pointer in p addresses one input part; size pPalm from
     * Pm_GetProbeLength_PP2PL.
     */
    int Pm_MakeProbe_PP2PL(Pointer[] p, ByteBuffer pPalm);

    @Deprecated
    int Pm_MatchPP2PL( Pointer pProbe,Pointer pPalm, int iParam, PM_OUTPUT iScore);
    /**
     * Same calling rules as Pm_MatchPL2PP: status in the return value, score in the refreshed
     * PM_OUTPUT.
     */
    int Pm_MatchPP2PL( ByteBuffer pProbe,ByteBuffer pPalm, int iParam, PM_OUTPUT iScore);


    // PL 自身比较
    int Pm_GetProbeLength_PL2PL();

    @Deprecated
    int Pm_MakeProbe_PL2PL( Pointer pPalmLata,Pointer pProbe);
    /**
     * Size pProbe from Pm_GetProbeLength_PL2PL.
     */
    int Pm_MakeProbe_PL2PL( ByteBuffer pPalmLata,ByteBuffer pProbe);

    @Deprecated
    int Pm_MatchPL2PL( Pointer pProbe,Pointer pPalm, int iParam, PM_OUTPUT iScore);
    int Pm_MatchPL2PL( ByteBuffer pProbe,ByteBuffer pPalm, int iParam, PM_OUTPUT iScore);


    // PP 自身比较
    int Pm_GetProbeLength_PP2PP();

    @Deprecated
    int Pm_MakeProbe_PP2PP( PointerByReference p,Pointer pPalm);
    /**
     * Size pPalm from Pm_GetProbeLength_PP2PP; p follows the same one-pointer-per-part array form.
     */
    int Pm_MakeProbe_PP2PP( Pointer[] p,ByteBuffer pPalm);

    @Deprecated
    int Pm_MatchPP2PP( Pointer pProbe,Pointer pPalm, int iParam, PM_OUTPUT iScore);
    int Pm_MatchPP2PP( ByteBuffer pProbe,ByteBuffer pPalm, int iParam, PM_OUTPUT iScore);

    @Deprecated
    int Pm_FullfillResult( Pointer pProbe ,Pointer pPalm, PM_OUTPUT iScore);
    /**
     * iScore is written to native memory before the call and read back after it, so this call both
     * receives a match result and can update it in place.
     */
    int Pm_FullfillResult( ByteBuffer pProbe ,ByteBuffer pPalm, PM_OUTPUT iScore);

    @Deprecated
    int Pm_GetMatchPair( Pointer pProbe ,Pointer pPalm,  PM_OUTPUT iMatchedScore,IntByReference iProbe, IntByReference iGallery);
    /**
     * iProbe and iGallery are separate int buffers without length arguments; size both before the
     * call.
     */
    int Pm_GetMatchPair( ByteBuffer pProbe ,ByteBuffer pPalm,  PM_OUTPUT iMatchedScore,IntBuffer iProbe, IntBuffer iGallery);

    @Deprecated
    int Pm_GetTrans( GAPMFeature galaxy1,  GAPMFeature galaxy2,IntByReference iDx,IntByReference iDy, IntByReference iAngle);
    /**
     * Unlike Fp_GetTrans, the result comes back as three separate ints, each read with get(0) from
     * its own buffer.
     */
    int Pm_GetTrans( GAPMFeature galaxy1,  GAPMFeature galaxy2,IntBuffer iDx,IntBuffer iDy, IntBuffer iAngle);

    /**
     * Each palm mode pairs a total-level query that returns its answer directly with a penetration
     * query that writes into flag; level and pos go by value.
     */
    int Pm_GetTotalLevel_PL2PP();

    @Deprecated
    int Pm_GetPenetration_PL2PP(int level,int pos,IntByReference flag);
    int Pm_GetPenetration_PL2PP(int level,int pos,IntBuffer flag);

    int Pm_GetTotalLevel_PP2PL();

    @Deprecated
    int Pm_GetPenetration_PP2PL(int level,int pos,IntByReference flag);
    int Pm_GetPenetration_PP2PL(int level,int pos,IntBuffer flag);

    int Pm_GetTotalLevel_PL2PL();

    @Deprecated
    int Pm_GetPenetration_PL2PL(int level,int pos,IntByReference flag);
    int Pm_GetPenetration_PL2PL(int level,int pos,IntBuffer flag);

    int Pm_GetTotalLevel_PP2PP();

    @Deprecated
    int Pm_GetPenetration_PP2PP(int level,int pos,IntByReference flag);
    int Pm_GetPenetration_PP2PP(int level,int pos,IntBuffer flag);

    // singular point quality
    interface SpQuality {
        /**
         * Codes start at 1, so a zero-filled int matches none of them.
         */
        int Good = 0x01;         /**< 品质良好 */
        int Fair = 0x02;         /**< 品质可接受 */
        int Bad = 0x03;          /**< 品质很差 */
        int NotDetected = 0x04;  /**< 检测失败 */
    }

    // image type
    interface ImpType {
        /**
         * Live-scan plain and rolled are 0 and 1, the non-live pair 2 and 3, and the latent kinds
         * 4 to 7.
         */
        int LiveScanPlain    = 0;
        int LiveScanRolled  = 1;
        int NonLiveScanPlain = 2;
        int NonLiveScanRolled  = 3;
        int LatentImpression  = 4;
        int LatentTracing   = 5;
        int LatentPhoto  = 6;
        int LatentLift    = 7;
        /**
         * Palm codes jump to 10 and 11, leaving 8 and 9 unassigned.
         */
        int LiveScanPalm = 10;
        int NonLiveScanPalm = 11;
    }

    // palm position
    interface PpPos {
        int RightLower = 0;   /**< 右掌下位 */
        int LeftLower = 1;     /**< 左掌下位 */
        int RightWriter = 2;   /**< 右掌鱼际 */
        int LeftWriter = 3;    /**< 左掌鱼际 */
        /**
         * Shares the value 3 with LeftWriter, so a switch cannot list both as cases and a stored 3
         * reads the same for either.
         */
        int LatentPalm = 3;    /**< 掌纹未知 */
    }

    // finger position
    interface FpPos {
        /**
         * Shares the value 1 with RightThumb, so the two cannot be told apart once stored.
         */
        int UnknownLatent = 1;
        /**
         * Right-hand fingers run 1 to 5 and left-hand ones 6 to 10, so a left-hand finger's code
         * is its right-hand code plus 5; for example RightIndex 2 pairs with LeftIndex 7.
         */
        int RightThumb = 1;   /**< 右手拇指 */
        int RightIndex = 2;   /**< 右手食指 */
        int RightMiddle = 3;  /**< 右手中指 */
        int RightRing = 4;    /**< 右手无名指 */
        int RightLittle = 5;  /**< 右手小指 */
        int LeftThumb = 6;    /**< 左手拇指 */
        int LeftIndex = 7;    /**< 左手食指 */
        int LeftMiddle = 8;   /**< 左手中指 */
        int LeftRing = 9;     /**< 左手无名指 */
        int LeftLittle = 10;   /**< 左手小指 */
    }

    // fingerprint pattern
    interface FpPattern {
        /**
         * NoPattern is an int 0 while the others are chars; in an int comparison 'A' widens to 65
         * and 'W' to 87, all below 128, so a cast to byte keeps each value unchanged.
         */
        int NoPattern = 0;
        char Arch = 'A';
        char LeftLoop = 'L';
        char RightLoop = 'R';
        char TentedArch = 'T';
        char Whorl = 'W';
        char UnknownPattern = 'U';
    }
}
