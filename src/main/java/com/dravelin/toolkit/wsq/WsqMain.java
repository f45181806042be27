/*
 * Runs extractTdf once on a fixed local TDF file.
 */
package com.dravelin.toolkit.wsq;

import java.io.File;

public class WsqMain {

    public static void main(String[] args) throws Exception {
       TdfUtil.extractTdf(new File("D:\\data\\tdf\\TP00653945A.tdf"));
    }
}
