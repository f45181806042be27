/*
 * Stores a text value in a fixed-width GBK byte field. Writes clear the buffer and copy the
 * encoded bytes from the start. Reads decode up to the first zero byte and trim. The length chosen
 * at construction limits every write.
 */
package com.dravelin.toolkit.fpt;

import java.io.UnsupportedEncodingException;

public class FptString {
    /**
     * Bytes after a from(String) write stay zero, and toString uses that to find where the value
     * ends.
     */
    public byte[] data;
    public FptString(int length) {
        this.data = new byte[length];
    }
    public void copy(byte[] data, int offset) {
        // Fills the whole field from offset onward, so the source must have at least data.length
        // bytes past offset.
        System.arraycopy(data, offset, this.data, 0, this.data.length);
    }
    public FptString from(Object obj) {
        if (obj == null) obj = "";
        String s = obj.toString();
        try {
            // Drops trailing characters until the text fits, so a 3-byte field given 12345 keeps
            // 123; this overload never rejects long input.
            while (s.getBytes("gbk").length > this.data.length) {
                s = s.substring(0, s.length()-1);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("系统没有GBK编码");
        }
        return from(s);
    }
    public FptString from(String s) {
        // Null returns null and leaves the field unchanged.
        if (s == null) return null;
        byte[] gbks = null;
        try {
            gbks = s.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("系统没有GBK编码");
        }
        if (gbks.length > data.length)
            throw new IllegalArgumentException("数据长度超出范围："+s);
        // Zeroing first stops a shorter value from leaving bytes of an older, longer value behind
        // it.
        for (int i=0; i<data.length; i++) {
            data[i] = 0;
        }
        System.arraycopy(gbks, 0, data, 0, Math.min(gbks.length, data.length));
        return this;
    }
    public FptString from(int d) {
        from(String.valueOf(d));
        return this;
    }
    @Override
    public String toString() {
        int len = 0;
        for (; len < data.length && data[len] != 0; len++) ;
        try {
            return new String(this.data, 0, len, "gbk").trim();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("系统没有GBK编码");
        }
    }
    public int toInt() {
        try {
            // Non-numeric text, including an empty field, gives 0.
            return Integer.parseInt(this.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
