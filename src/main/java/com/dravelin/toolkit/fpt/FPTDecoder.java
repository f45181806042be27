/*
 * Reads an FPT byte image, checks its three-char magic and four-char version, and passes the same
 * byte array to a version-specific subclass decoder, which fills an FptFile. The instance helpers
 * share one cursor, pos, over fptdata. tos fills a fixed-length field and advances pos by that
 * field's length, tob reads one byte, and toi parses a field as an int. Subclasses call these in
 * exact record order, so every read shifts where all later reads begin.
 */
package com.dravelin.toolkit.fpt;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class FPTDecoder {
    /**
     * Separator bytes; FPTDecoder0300 compares the byte that ends each fingerprint against GS and
     * FS.
     */
    static final byte GS = 29;
    static final byte FS = 0x1c;
    static final byte SP = 0x20;

    /**
     * Hands fptdata and the current pos to the field's copy, then moves pos past field.data.length
     * bytes, so the field's preset size decides how much is consumed.
     */
    FptString tos(FptString field){
        field.copy(fptdata, pos);
        this.pos += field.data.length;
        return field;
    }

    FptString tos(int len){
        return tos(new FptString(len));
    }

    FptFile fpt;
    byte[] fptdata;
    int pos;

    byte tob() {
        return fptdata[pos++];
    }

    /**
     * Returns null instead of throwing when the len chars do not parse, such as a field that is
     * not all digits; pos still advances by len either way.
     */
    Integer toi(int len){
        try{
            return Integer.parseInt(tos(len).toString());
        }catch (NumberFormatException e){
            return null;
        }
    }

    public static FptFile decode(File file)throws Exception{
        byte[] data = new byte[(int) file.length()];
        DataInputStream dis = new DataInputStream(new FileInputStream(file));
        try{
            dis.readFully(data);
        }finally {
            dis.close();
        }
        return decode( data );
    }

    public static FptFile decode(byte []data) throws Exception{
        FPTDecoder temp = new FPTDecoder();
        temp.fpt = new FptFile();
        temp.fptdata = data;
        // Only the magic and version are read on this instance; the chosen decoder restarts at 7
        // (3 magic chars plus 4 version chars) on a fresh FptFile.
        temp.pos = 0;
        FptString magic  = temp.tos(3);
        if( !magic.toString().equals("FPT") ){
            throw new IllegalArgumentException("文件不是FPT文件");
        }
        FptString ver = temp.tos(4);
        if( ver.toString().equals("0300") ){
            FPTDecoder0300 decoder = new FPTDecoder0300();
            decoder.fpt = new FptFile();
            decoder.fptdata = data;
            decoder.pos = 7;
            decoder.fpt.version = "0300";
            return decoder.decode();
        }else if( ver.toString().equals("0301") ){
            FPTDecoder0301 decoder = new FPTDecoder0301();
            decoder.fpt = new FptFile();
            decoder.fptdata = data;
            decoder.pos = 7;
            decoder.fpt.version = "0301";
            return decoder.decode();
        }else if( ver.toString().equals("0400") ){
            FPTDecoder0400 decoder = new FPTDecoder0400();
            decoder.fpt = new FptFile();
            decoder.fptdata = data;
            decoder.pos = 7;
            decoder.fpt.version = "0400";
            return decoder.decode();
        }else{
            throw new IllegalArgumentException("无法识别的FPT版本："+ver);
        }
    }
}
