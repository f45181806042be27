/*
 * Wraps the native fingerprint calls reached through IDFpr.INSTANCE for use with Java arrays. Each
 * public method allocates a fixed-size output array, wraps inputs and outputs as NIO buffers, and
 * returns the output when the call yields ID_FPR_OK. Any other code becomes an
 * IllegalArgumentException whose text comes from getErrMsg. That text uses the static code-to-name
 * map, or the native message buffer for Err_Others. The first use of IDFpr.INSTANCE loads the
 * library and runs FP_Begin.
 */
package com.dravelin.toolkit.sdk.idfpr;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 指纹工具类
 */
public class IDFprUtils {


    /**
     * Size of a feature template; FpFeatureMatch expects two arrays produced at this size.
     */
    public static final int FEATURE_SIZE = 512;
    /**
     * 20 * 1024 = 20480 bytes, the room given to compressed output.
     */
    public static final int COMPRESS_SIZE = 20 * 1024;
    /**
     * 90 * 1024 = 92160 bytes, the room given to a decompressed image.
     */
    public static final int RAW_SIZE = 90 * 1024;

    /**
     * Has no entries for -4 or -5, so those codes print as null in messages built here.
     */
    static Map<Integer, String> msgMap = new HashMap<>();

    static {
        msgMap.put(IDFpr.ID_FPR_Err_InvalidParam, "Err_InvalidParam");
        msgMap.put(IDFpr.ID_FPR_Err_FailToAllocate, "Err_FailToAllocate");
        msgMap.put(IDFpr.ID_FPR_Err_FailToProcess, "Err_FailToProcess");

        msgMap.put(IDFpr.ID_FPR_Err_Others, "Err_Others");
    }

    /**
     * 获取Library版本号
     * @return Library版本号
     */
    public static String getVersion() {
        // Five bytes with no extra slot for a terminator; every byte is appended as a char, so any
        // zero bytes stay in the returned string.
        byte[] ver = new byte[5];
        int ret = IDFpr.INSTANCE.FP_GetVersion(ByteBuffer.wrap(ver));
        if (ret == IDFpr.ID_FPR_OK) {
            StringBuilder sb = new StringBuilder();
            for (byte c : ver) {
                sb.append((char) c);
            }
            return sb.toString();
        }
        // This buffer is new and all zeros because FP_GetVersion has no message argument, so for
        // Err_Others getMsgFromBuf finds nothing and the message shows null.
        byte[] msgBuf = new byte[256];
        throw new IllegalArgumentException(getErrMsg("FP_GetVersion", ret, msgBuf));
    }

    /**
     * 指纹图像数据压缩
     * @param scannerType     采集仪类型
     * @param enrolResult     注册结果
     * @param fingerCode      手指编码
     * @param fingerImageData 进来的图像数据
     * @param precision       压缩比
     * @return 指纹数据压缩后数据(20k)
     */
    public static byte[] FpCompress(byte scannerType, byte enrolResult, byte fingerCode, byte[] fingerImageData,
                                    int precision) {
        byte[] compressData = new byte[COMPRESS_SIZE];// 设置返回的二进制压缩数据保存数组必须大于等于该长度（20K）
        // Native error text goes here; getErrMsg reads it only when the code is Err_Others.
        byte[] msgBuf = new byte[256];
        // Wrapped arrays let the native writes land back in compressData and msgBuf.
        int ret = IDFpr.INSTANCE.FP_Compress(scannerType, enrolResult, fingerCode, ByteBuffer.wrap(fingerImageData),
                precision, ByteBuffer.wrap(compressData), ByteBuffer.wrap(msgBuf));

        if (ret == IDFpr.ID_FPR_OK) {
            // Returns all 20480 bytes, since the call reports no used length; unused bytes remain
            // zero.
            return compressData;
        }
        throw new IllegalArgumentException(getErrMsg("FP_Compress", ret, msgBuf));

    }

    /**
     * 指纹数据解压 （20k->原始图像数据）
     * @param compressData 20k压缩数据
     * @return 原始图像数据（90k）
     */
    public static byte[] FpDecompress(byte[] compressData) {
        byte[] imgData = new byte[RAW_SIZE];// 设置返回的原始图像数据保存数组必须大于等于该长度(90K)
        // Same role as in FpCompress: it is read only for Err_Others.
        byte[] msgBuf = new byte[256];
        int ret = IDFpr.INSTANCE.FP_Decompress(ByteBuffer.wrap(compressData), ByteBuffer.wrap(imgData),
                ByteBuffer.wrap(msgBuf));

        if (ret == IDFpr.ID_FPR_OK) {
            // Returns the full 92160-byte array whatever the real image size is.
            return imgData;
        }
        throw new IllegalArgumentException(getErrMsg("FP_Decompress", ret, msgBuf));
    }

    /**
     * 根据指纹图像提取相应的指纹特征值。
     * @param scannerType     采集仪类型
     * @param fingerCode      手指编码
     * @param fingerImageData 进来的图像数据
     * @return 导出来的512字节指纹特征数据
     */
    public static byte[] FpFeatureExtract(byte scannerType, byte fingerCode, byte[] fingerImageData) {
        byte[] feature = new byte[FEATURE_SIZE];// 设置返回的指纹特征数据保存数组必须大于等于该长度(512)
        // This overload takes no message buffer, so failures use the two-argument getErrMsg, which
        // reads only the map.
        int ret = IDFpr.INSTANCE.FP_FeatureExtract(scannerType, fingerCode, ByteBuffer.wrap(fingerImageData),
                ByteBuffer.wrap(feature));

        if (ret == IDFpr.ID_FPR_OK) {
            return feature;
        }
        throw new IllegalArgumentException(getErrMsg("FP_FeatureExtract", ret));
    }

    /**
     * 比较两个512字节的指纹特征值的相似度，得出它们的相似值。
     * @param feature1 指纹特征1
     * @param feature2 指纹特征2
     * @return 返回两枚指纹特征的相似度
     */
    public static float FpFeatureMatch(byte[] feature1, byte[] feature2) {
        ByteBuffer byteBuffer1 = ByteBuffer.wrap(feature1);
        ByteBuffer byteBuffer2 = ByteBuffer.wrap(feature2);
        // A one-element array acts as the out-parameter; FloatBuffer.wrap lets the native score
        // land in score[0].
        float[] score = new float[1];
        //初始化返回的相似度大小
        int ret = IDFpr.INSTANCE.FP_FeatureMatch(byteBuffer1, byteBuffer2, FloatBuffer.wrap(score));

        if (ret == IDFpr.ID_FPR_OK) {
            return score[0];
        }
        // Without a message buffer, Err_Others shows as "Err_Others" and not as native text.
        throw new IllegalArgumentException(getErrMsg("FP_FeatureMatch", ret));
    }


    /**
     * For Err_Others the text comes from msgBuf, and for other codes it comes from the map; for
     * example -2 gives "FP_Compress return:-2(Err_FailToAllocate)".
     */
    private static String getErrMsg(String method, int ret, byte[] msgBuf) {
        String errMsg;
        if (ret == IDFpr.ID_FPR_Err_Others) {
            errMsg = getMsgFromBuf(msgBuf);
        } else {
            errMsg = msgMap.get(ret);
        }
        return String.format("%s return:%d(%s)", method, ret, errMsg);
    }

    /**
     * Uses only the map, so unmapped codes such as -4 show null.
     */
    private static String getErrMsg(String method, int ret) {
        String errMsg = msgMap.get(ret);
        return String.format("%s return:%d(%s)", method, ret, errMsg);
    }

    private static String getMsgFromBuf(byte[] msgBuf) {
        // Scans up to the first zero byte; if there is none, len stays 0 and the method returns
        // null just as it does for an empty message.
        int len = 0;
        for (int i = 0; i < msgBuf.length; i++) {
            if (msgBuf[i] == 0) {
                len = i;
                break;
            }
        }
        // A buffer such as {0x41, 0x42, 0, ...} gives len 2, so two bytes are decoded, which makes
        // one UTF-16LE unit.
        if (len == 0) {
            return null;
        }
        byte[] msg = new byte[len];
        System.arraycopy(msgBuf, 0, msg, 0, len);
        // The text is decoded as UTF-16LE, so each character takes two bytes of msgBuf.
        return new String(msg, StandardCharsets.UTF_16LE);
    }

}
