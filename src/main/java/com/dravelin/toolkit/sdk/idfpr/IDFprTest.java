/*
 * Loads and starts the native library through IDFprUtils.getVersion, which fails with an exception
 * if that does not work, and discards the version string.
 */
package com.dravelin.toolkit.sdk.idfpr;

/**
 * 手动检查：加载算法库并读取版本号。
 */
public class IDFprTest {


    public static void main(String[] args) {
        IDFprUtils.getVersion();
    }
}
