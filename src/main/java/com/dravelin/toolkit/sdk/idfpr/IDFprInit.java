/*
 * Starts the native library as IDFpr.INSTANCE is created: init calls FP_Begin on the loaded
 * interface and passes it through only when the call returns ID_FPR_OK. For any other code it
 * throws, with a name taken from a static map of error codes.
 */
package com.dravelin.toolkit.sdk.idfpr;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化
 */
public class IDFprInit {

    /**
     * Static map filled once when the class initializes; unlike the map in IDFprUtils it also
     * lists codes -4 and -5.
     */
    static Map<Integer, String> msgMap = new HashMap<>();

    static {
        msgMap.put(IDFpr.ID_FPR_Err_InvalidParam, "Err_InvalidParam");
        msgMap.put(IDFpr.ID_FPR_Err_FailToAllocate, "Err_FailToAllocate");
        msgMap.put(IDFpr.ID_FPR_Err_FailToProcess, "Err_FailToProcess");

        // IDFpr has no constants for these two codes, so they are keyed by literal value.
        msgMap.put(-4, "Err_NoLicense");
        msgMap.put(-5, "Err_ExpireLicense");

        msgMap.put(IDFpr.ID_FPR_Err_Others, "Err_Others");
    }

    /**
     * IDFpr.INSTANCE runs this in its static initializer, so an exception here stops interface
     * initialization, and Java then reports errors for every later use of IDFpr.INSTANCE in the
     * same class loader.
     */
    public static IDFpr init(IDFpr fpr) {
        int ret = fpr.FP_Begin();
        if (ret != IDFpr.ID_FPR_OK) {
            // Codes that are not in the map format as null, so for example -7 gives "FP_Begin
            // return:-7(null)".
            throw new IllegalArgumentException(String.format("FP_Begin return:%d(%s)", ret, msgMap.get(ret)));
        }
        return fpr;
    }
}
