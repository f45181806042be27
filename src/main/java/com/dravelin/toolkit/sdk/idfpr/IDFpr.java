package com.dravelin.toolkit.sdk.idfpr;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * 指纹算法接口
 */
public interface IDFpr extends Library {

    /**
     * Base library name. JNA adds the platform prefix and suffix, such as ID_Fpr.dll or
     * libID_Fpr.so.
     */
    String JNA_LIBRARY_NAME = "ID_Fpr";

    /**
     * Loading this interface also runs FP_Begin through IDFprInit.init. If that throws, class
     * initialization fails and every later use of INSTANCE fails too.
     */
    IDFpr INSTANCE = IDFprInit.init((IDFpr) Native.loadLibrary(JNA_LIBRARY_NAME, IDFpr.class));

    // 返回常量
    int ID_FPR_OK = 1;                         // 操作成功
    /**
     * Success is 1, not 0; failures are negative. -4 and -5 appear only in IDFprInit's message
     * map.
     */
    int ID_FPR_Err_InvalidParam = -1;          // 输入参数错误
    int ID_FPR_Err_FailToAllocate = -2;        // 内存不足，分配失败
    int ID_FPR_Err_FailToProcess = -3;         // API执行失败
    int ID_FPR_Err_Others = -9;                // 其它错误

    /**
     * 获取Library版本
	 *
     * @param version [out] Library版本号,空间在外部调用者分配,5字节
	 *
     * @return ID_FPR_OK 返回成功
     */
    @Deprecated
    int FP_GetVersion(Pointer version);

    /**
     * The ByteBuffer overloads replace the Pointer ones. The wrapped array must hold at least 5
     * bytes.
     */
    int FP_GetVersion(ByteBuffer version);

    /**
     * Starts the Fingerprint Library service（须在调用本库其他函数前调用）.
	 *
     * @return ID_FPR_OK if successful
     */
    int FP_Begin();

    /**
     * 根据指纹图像提取相应的指纹特征值。
     * @param scannerType  [in] 采集仪类型
     * @param fingerCode   [in] 手指编码
     * @param rawData      [in] 进来的图像数据
     * @param feature      [out] 导出来的512字节指纹特征数据
     * @return ID_FPR_OK 操作成功,ID_FPR_Err_InvalidParam 输入参数错误,ID_FPR_Err_FailToAllocate 内存不足，分配失败,ID_FPR_Err_FailToProcess API执行失败,ID_FPR_Err_Others 其它错误
     */
    @Deprecated
    int  FP_FeatureExtract(byte scannerType, byte fingerCode, Pointer rawData, Pointer feature);

    /**
     * The native call gets no length, so feature must already hold 512 bytes.
     */
    int  FP_FeatureExtract(byte scannerType, byte fingerCode, ByteBuffer rawData, ByteBuffer feature);

    /**
     * 比较两个512字节的指纹特征值的相似度，得出它们的相似值。
     * @param feature1         [in] 指纹特征1
     * @param feature2         [in] 指纹特征2
     * @param matchScore        [out] 返回两枚指纹特征的相似度
     * @return ID_FPR_OK 操作成功,ID_FPR_Err_InvalidParam 输入参数错误,ID_FPR_Err_FailToAllocate 内存不足，分配失败,ID_FPR_Err_FailToProcess API执行失败,ID_FPR_Err_Others 其它错误
     */
    @Deprecated
    int FP_FeatureMatch(Pointer feature1, Pointer feature2, FloatByReference matchScore);

    /**
     * matchScore receives a single float, so a wrapped float[1] is enough.
     */
    int FP_FeatureMatch(ByteBuffer feature1, ByteBuffer feature2, FloatBuffer matchScore);

    /**
     * 比较两个指纹图像的相似度，得出它们的相似值。
     * @param rawData1         [in] 指纹图像1
     * @param rawData2         [in] 指纹图像2
     * @param matchScore        [out] 返回两枚指纹图像的相似度
     * @return ID_FPR_OK 操作成功,ID_FPR_Err_InvalidParam 输入参数错误,ID_FPR_Err_FailToAllocate 内存不足，分配失败,ID_FPR_Err_FailToProcess API执行失败,ID_FPR_Err_Others 其它错误
     */
    @Deprecated
    int FP_ImageMatch(Pointer rawData1, Pointer rawData2, FloatByReference matchScore);

    int FP_ImageMatch(ByteBuffer rawData1, ByteBuffer rawData2, FloatBuffer matchScore);

    /**
     * 指纹图像数据压缩，压缩数据最多20k字节，可用FP_Decompress解压。
     * @param scannerType  [in] 采集仪类型
     * @param enrolResult  [in] 注册结果
     * @param fingerCode   [in] 手指编码
     * @param rawData      [in] 进来的图像数据
     * @param grayScale    [in] 压缩比
     * @param compressData  [out] 导出来的指纹压缩数据（20k字节空间）
     * @param msg          [out] 返回失败错误信息
     * @return ID_FPR_OK 操作成功,ID_FPR_Err_InvalidParam 输入参数错误,ID_FPR_Err_FailToAllocate 内存不足，分配失败,ID_FPR_Err_FailToProcess API执行失败,ID_FPR_Err_Others 其它错误
     */
    @Deprecated
    int FP_Compress(byte scannerType, byte enrolResult, byte fingerCode, Pointer rawData, int grayScale, Pointer compressData, Pointer msg);

    /**
     * The native call gets no lengths, so compressData needs 20 KB of room. msg receives error
     * text, which IDFprUtils decodes as UTF-16LE for ID_FPR_Err_Others.
     */
    int FP_Compress(byte scannerType, byte enrolResult, byte fingerCode, ByteBuffer rawData, int grayScale, ByteBuffer compressData, ByteBuffer msg);

    /**
     * 解压20k字节指纹压缩数据，解成原始图像数据
     * @param compressData [in] 进来的20k指纹数据
     * @param rawData      [out] 导出来的原始图像数据
     * @param msg          [out] 返回失败错误信息
     * @return ID_FPR_OK 操作成功,ID_FPR_Err_InvalidParam 输入参数错误,ID_FPR_Err_FailToAllocate 内存不足，分配失败,ID_FPR_Err_FailToProcess API执行失败,ID_FPR_Err_Others 其它错误
     */
    @Deprecated
    int FP_Decompress(Pointer compressData, Pointer rawData, Pointer msg);

    /**
     * rawData receives the whole image, and IDFprUtils allocates 90 KB for it.
     */
    int FP_Decompress(ByteBuffer compressData, ByteBuffer rawData, ByteBuffer msg);

    /**
     * 提取指纹质量分。
     * @param rawData [in] 进来的图像数据
     * @param score   [out] 质量分
     * @return ID_FPR_OK 操作成功
     */

    @Deprecated
    int FP_GetQualityScore(Pointer rawData, Pointer score);

    int FP_GetQualityScore(ByteBuffer rawData, ByteBuffer score);

    /**
     * 对指纹进行质量评估。
     * @param rawData       [in] 进来的图像数据
     * @param qualityScore  [out] 质量分
     */
    @Deprecated
    int FP_GetQualityScoreEx(Pointer rawData, IntByReference qualityScore);

    /**
     * qualityScore receives a single int.
     */
    int FP_GetQualityScoreEx(ByteBuffer rawData, IntBuffer qualityScore);

    /**
     * 生成空指纹特征数据。
     */
    @Deprecated
    int FP_GenFeatureFromEmpty1(byte scannerType, byte fingerCode, Pointer featureData);

    int FP_GenFeatureFromEmpty1(byte scannerType, byte fingerCode, ByteBuffer featureData);

    /**
     * 生成空指纹特征数据。
     */
    @Deprecated
    int FP_GenFeatureFromEmpty2(byte accuracy, Pointer initAry);

    int FP_GenFeatureFromEmpty2(byte accuracy, ByteBuffer initAry);

    /**
     * Stops the Fingerprint Library service.
     *
     * @return ID_FPR_OK if successful
     */
    int FP_End();
}
