/*
 * Chooses decode or encode by the exact shape of the arguments, taking the length or the width and
 * height from them and the data from stdin. A wrong shape exits with 2, and any exception exits
 * with 1. The ints after each result marker are in the platform's native byte order.
 */
package stubs;

import org.jnbis.Bitmap;
import org.jnbis.WsqDecoder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Stand-in for wsq.exe, which can't be had here; the script stubs/wsq.exe starts it. It speaks
 * WSQUtils' protocol: the input bytes come on stdin, the result follows its marker on stdout.
 * WSQ is decoded by jnbis. No served package encodes WSQ, so "-e" writes a plain encoding of this
 * stand-in's own ("SWSQ", width, height, pixels) that the "-d" modes read back.
 */
public class WsqExe {

    static final byte[] MAGIC = "SWSQ".getBytes();

    public static void main(String[] args) throws IOException {
        DataInputStream in = new DataInputStream(System.in);
        OutputStream out = System.out;
        try {
            if (args.length >= 3 && args[0].equals("-d") && args[args.length - 2].equals("-p")
                    && (args.length == 3 || args.length == 7 && args[1].equals("-fptdc") && args[3].equals("-fptdll"))) {
                byte[] data = new byte[Integer.parseInt(args[args.length - 1])];
                in.readFully(data);
                int width;
                int height;
                byte[] pixels;
                if (startsWith(data, MAGIC)) {
                    ByteBuffer bb = ByteBuffer.wrap(data, MAGIC.length, data.length - MAGIC.length);
                    width = bb.getInt();
                    height = bb.getInt();
                    pixels = Arrays.copyOfRange(data, MAGIC.length + 8, MAGIC.length + 8 + width * height);
                    if (pixels.length != width * height || data.length != MAGIC.length + 8 + width * height) {
                        throw new IllegalArgumentException("bad image size");
                    }
                } else {
                    Bitmap bmp = new WsqDecoder().decode(data);
                    width = bmp.getWidth();
                    height = bmp.getHeight();
                    pixels = bmp.getPixels();
                }
                out.write("Decode Result:".getBytes());
                out.write(ints(width, height));
                out.write(pixels, 0, width * height);
            } else if (args.length == 5 && args[0].equals("-e") && args[1].equals("-w") && args[3].equals("-h")) {
                int width = Integer.parseInt(args[2]);
                int height = Integer.parseInt(args[4]);
                byte[] pixels = new byte[width * height];
                in.readFully(pixels);
                ByteBuffer enc = ByteBuffer.allocate(MAGIC.length + 8 + pixels.length);
                enc.put(MAGIC).putInt(width).putInt(height).put(pixels);
                out.write("Encode Result:".getBytes());
                out.write(ints(enc.capacity()));
                out.write(enc.array());
            } else {
                System.err.println("usage: wsq.exe -d [-fptdc CODE -fptdll DIR] -p LENGTH | -e -w WIDTH -h HEIGHT");
                System.exit(2);
            }
            out.flush();
        } catch (Exception e) {
            System.err.println("wsq.exe: " + e);
            System.exit(1);
        }
    }

    static boolean startsWith(byte[] data, byte[] prefix) {
        return data.length >= prefix.length && Arrays.equals(Arrays.copyOf(data, prefix.length), prefix);
    }

    static byte[] ints(int... values) {
        ByteBuffer bb = ByteBuffer.allocate(4 * values.length).order(ByteOrder.nativeOrder());
        for (int v : values) {
            bb.putInt(v);
        }
        return bb.array();
    }
}
