/*
 * Holder for one template file's number, directory, id, bytes, result and message.
 */
package com.dravelin.toolkit.extractfp;

import java.io.File;

public class FpRecord {
    public int no;
    public File dir;
    public String id;
    public byte[] tpl;
    public byte[] fea;
    public String msg;
}
