/*
 * Serves a socket peer that sends TDF data and gets back up to ten WSQ images taken from it.
 * writeWsqFile connects, sends one 0x40 byte, then loops: it reads a named payload, writes it to a
 * working file, runs an external decoder through extractTdf into the shared temp directory, and
 * packs the numbered WSQ outputs into one framed reply. clear runs before each request so files
 * left by an earlier request are not picked up.
 */
package com.dravelin.toolkit.wsq;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class TdfUtil {

    static File tempDir = new File("tdf_temp");
    public static String host = System.getProperty("tdfserver_host", "hostname");

    /**
     * Reads exactly len bytes, or throws EOFException if the stream ends first. The buffer starts
     * at no more than 8192 bytes and grows only as data arrives, so a large length prefix is not
     * allocated up front.
     */
    private static byte[] readBytes(DataInputStream in, int len) throws IOException {
        if (len < 0) {
            throw new IOException("invalid length: " + len);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
        byte[] buf = new byte[8192];
        int remaining = len;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
    
    public static void extractTdf(File tdf) throws Exception{
        if(!tempDir.exists()){
            tempDir.mkdir();
        }
        StringBuffer buffer = new StringBuffer();
        // The output prefix is the temp directory plus the file name up to its first dot, e.g.
        // temp.tdf gives tdf_temp/temp.
        buffer.append(tempDir.getName()).append("/").append(tdf.getName().split("\\.")[0]);
        ProcessBuilder pb = new ProcessBuilder("tdf_dec_util.exe",tdf.getCanonicalPath(),buffer.toString());
        // Decoder output is merged and discarded so it cannot fill a pipe and block waitFor; only
        // the exit code is checked.
        pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
        Process p = pb.start();
        if(p.waitFor() != 0){
            throw new IOException("tdf_dec_util.exe error");
        }
        p.destroy();
    }
    
    /**
     * 清除缓存目录下的文件
     */
    void clear(){
        File[] files = tempDir.listFiles();
        if(files == null){
            return;
        }
        for(File file:files){
            file.delete();
        }
    }
    
    public void writeWsqFile() throws Exception {
        Socket socket = new Socket(host,11111);
        DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
        DataInputStream dis = new DataInputStream(socket.getInputStream());
        dos.write(0x40);
        dos.flush();
        File dir = new File("tdf");
        while(true){
            // Each request is a modified-UTF name, a 4-byte length and that many bytes; these
            // reads sit outside the try, so a closed connection ends the method with an exception.
            String name = dis.readUTF();
            byte[] data = readBytes(dis, dis.readInt());
            clear();
            List<byte[]> imgList = new ArrayList<>();
            try {
                File file = new File(dir,"temp.tdf");
                FileOutputStream fos1 = new FileOutputStream(file);
                try {
                    fos1.write(data);
                } finally{
                    fos1.close();
                }
                // a failed extraction answers 0x00 and goes on to the next request
                try {
                    extractTdf(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    dos.write(0x00);
                    continue;
                }
                for(int i = 0;i < 10;i++){
                    // Slots 1 to 10 map to temp_01.wsq through temp_10.wsq; a missing file keeps
                    // its slot as null so list indices match slot numbers.
                    File f = new File(tempDir,"temp_"+String.format("%02d.wsq", i+1));
                    if(f.exists()){
                        byte[] pictures = new byte[(int) f.length()];
                        DataInputStream pictureIn = new DataInputStream(new FileInputStream(f));
                        try {
                            pictureIn.readFully(pictures);
                            imgList.add(i,pictures);
                        } finally{
                            pictureIn.close();
                        }
                    }else{
                        imgList.add(i,null);
                    }
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dataOut = new DataOutputStream(baos);
                try {
                    // The body is ten lengths, 0 for a missing slot, then the present images back
                    // to back; e.g. images of 100 and 200 bytes give 40 + 300 = 340 bytes.
                    for(int i = 0;i < 10;i++){
                        dataOut.writeInt(imgList.get(i) == null ? 0 : imgList.get(i).length);
                    }
                    for(int i = 0;i < 10;i++){
                        if(imgList.get(i) != null)
                            dataOut.write(imgList.get(i));
                    }
                } finally {
                    dataOut.close();
                }
                // The success frame is 0x40, the body length, then the body.
                dos.write(0x40);
                dos.writeInt(baos.size());
                dos.write(baos.toByteArray());
                System.out.println("ok "+name);
            } catch (Throwable e) {
                e.printStackTrace();
                dos.write(0x00);
            }
        }
    }

}
