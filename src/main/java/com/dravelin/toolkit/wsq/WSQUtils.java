/*
 * Runs an external WSQ codec executable as a child process to decode fingerprint images, encode
 * raw grayscale pixels to WSQ, and decode WSQ into a GrayImage. Each public method passes exec an
 * InOutHandle: exec writes the input to the process's stdin on the calling thread, while the
 * handle's read parses stdout on a pool thread and stderr is copied to System.err. exec caps
 * concurrent processes at the processor count through a shared set of slot numbers and gives each
 * slot its own working directory. Each reader scans stdout for a text marker, then reads
 * native-order int headers and raw bytes.
 */
package com.dravelin.toolkit.wsq;

import com.dravelin.toolkit.common.GrayImage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class WSQUtils {
    /**
     * Daemon threads, so stream pumps never keep the JVM alive; the cached pool adds threads as
     * needed, two per running process.
     */
    static ExecutorService threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }
    });
    public static File wsqexe = new File(System.getProperty("wsqexe_path", "wsq.exe"));
    /**
     * Slot numbers in use; guarded by its own monitor, which is also waited on and notified when a
     * slot is freed.
     */
    private static final Set<Integer> processIdics = new HashSet<>();
    private static int availableProcessors = Runtime.getRuntime().availableProcessors();

    /**
     * read runs on a pool thread against the process's stdout and yields exec's result; write runs
     * on the calling thread against stdin.
     */
    private interface InOutHandle<T> {
        T read(InputStream in) throws Exception;

        void write(OutputStream out) throws Exception;
    }

    private static <T> T exec(InOutHandle<T> ioh, String... cmd) throws Exception {
        if (!wsqexe.exists()) {
            throw new IllegalArgumentException("can not find " + wsqexe);
        }
        int idx;
        // reserve a free slot (one per processor), waiting until one is released
        acquire: while (true) {
            synchronized (processIdics) {
                for (idx = 0; idx < availableProcessors; idx++) {
                    if (processIdics.add(idx)) {
                        break acquire;
                    }
                }
                try {
                    // The timed wait makes the scan repeat at least once a second even without a
                    // notify; an interrupt is only printed and waiting resumes.
                    processIdics.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // The per-slot directory sits beside the executable, e.g. wsqexe_dir/2, so concurrent
            // processes never share a working directory.
            File dir = new File(wsqexe.getParent(), "wsqexe_dir/" + idx);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            ArrayList<String> cmds = new ArrayList<String>();
            cmds.add(wsqexe.getPath());
            cmds.addAll(Arrays.asList(cmd));
            ProcessBuilder builder = new ProcessBuilder(cmds);
            builder.directory(dir);
            Process ps = builder.start();
            final InputStream err = ps.getErrorStream();
            final InputStream in = ps.getInputStream();
            OutputStream out = ps.getOutputStream();
            try {
                // Stderr is drained on its own thread so a full error pipe cannot stall the
                // process.
                threadPool.submit(() -> {
                    try {
                        int rd;
                        while ((rd = err.read()) != -1) {
                            System.err.print((char) rd);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                });
                // Reading stdout starts before input is written, so the process can produce output
                // while stdin is still being filled without both sides blocking.
                Future<T> future = threadPool.submit(() -> ioh.read(in));
                try {
                    // A write failure is only printed; the exit code and the reader decide the
                    // outcome.
                    ioh.write(out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int r = ps.waitFor();
                if (r != 0) {
                    throw new IOException("execute wsq.exe error: " + r);
                }
                // The reader's exceptions arrive wrapped in ExecutionException and are unwrapped
                // below, so callers see the original exception or Error.
                return future.get();
            } catch (ExecutionException e) {
                if (e.getCause() instanceof Exception) {
                    throw (Exception) e.getCause();
                }
                throw (Error) e.getCause();
            } finally {
                // Streams are closed and the process destroyed on every path; close errors are
                // ignored.
                try {
                    in.close();
                } catch (IOException e) {

                }
                try {
                    out.close();
                } catch (IOException e) {

                }
                try {
                    err.close();
                } catch (IOException e) {

                }
                ps.destroy();
            }
        } finally {
            // The slot is released even when startup or the process fails, and waiters in the
            // acquire loop are woken.
            synchronized (processIdics) {
                processIdics.remove(idx);
                processIdics.notifyAll();
            }
        }
    }

    public static byte[] docodeFptImg(String code, final byte[] data) throws Exception {
        if (data == null) {
            return null;
        }
        // A code of 0000, or input already 640*640 = 409600 bytes, is returned as is without
        // running the executable.
        if (code.equals("0000") || data.length == 640 * 640) {
            return data;
        }
        // The -fptdll argument ..\..\ leads from the slot directory wsqexe_dir/N back to the
        // executable's own directory.
        return exec(new InOutHandle<byte[]>() {
            @Override
            public byte[] read(InputStream is) throws Exception {
                DataInputStream dis = new DataInputStream(new BufferedInputStream(is));
                byte[] flag = "Decode Result:".getBytes();
                int i = 0;
                int d;
                // On a mismatch the match count resets, but the byte counts again if it equals the
                // marker's first byte, so in DDecode Result: the second D starts a new match.
                while ((d = dis.read()) != -1) {
                    if (d != (flag[i] & 0xFF)) {
                        i = 0;
                        if (d != (flag[0] & 0xFF))
                            continue;
                    }
                    i++;
                    if (i == flag.length) {
                        byte[] img = new byte[640 * 640];
                        byte[] bs = new byte[4];
                        dis.readFully(bs);
                        // Width and height are 4-byte ints in the JVM host's native byte order.
                        int width = ByteBuffer.wrap(bs).order(ByteOrder.nativeOrder()).asIntBuffer().get(0);
                        dis.readFully(bs);
                        int height = ByteBuffer.wrap(bs).order(ByteOrder.nativeOrder()).asIntBuffer().get(0);
                        // Any other size is drawn at the top left of a white 640x640 canvas: e.g.
                        // 500x600 leaves columns 500 to 639 and rows 600 to 639 white, and a
                        // larger image is cut off. The canvas pixels, 640 per row, become the
                        // result.
                        if (width != 640 || height != 640) {
                            BufferedImage bi2 = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
                            byte[] img2 = ((DataBufferByte) bi2.getRaster().getDataBuffer()).getData();
                            dis.readFully(img2);
                            BufferedImage bi = new BufferedImage(640, 640, BufferedImage.TYPE_BYTE_GRAY);
                            Graphics g = bi.getGraphics();
                            g.setColor(Color.WHITE);
                            g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
                            g.drawImage(bi2, 0, 0, null);
                            System.arraycopy(((DataBufferByte) bi.getRaster().getDataBuffer()).getData(), 0, img, 0,
                                    img.length);
                        } else {
                            dis.readFully(img);
                        }
                        return img;
                    }
                }
                throw new EOFException();
            }

            @Override
            public void write(OutputStream os) throws Exception {
                os.write(data);
                os.flush();
            }
        }, "-d", "-fptdc", code, "-fptdll", "..\\..\\", "-p", String.valueOf(data.length));
    }

    /**
     * Returns null for null input; otherwise sends raw on stdin with width and height as arguments
     * and returns the bytes reported after the Encode Result: marker.
     */
    public static byte[] encodeWsq(final byte[] raw, int width, int height) throws Exception {
        if (raw == null) {
            return null;
        }
        return exec(new InOutHandle<byte[]>() {
            @Override
            public byte[] read(InputStream is) throws Exception {
                DataInputStream dis = new DataInputStream(new BufferedInputStream(is));
                byte[] flag = "Encode Result:".getBytes();
                int i = 0;
                int d;
                while ((d = dis.read()) != -1) {
                    if (d != (flag[i] & 0xFF)) {
                        i = 0;
                        if (d != (flag[0] & 0xFF))
                            continue;
                    }
                    i++;
                    if (i == flag.length) {
                        byte[] bs = new byte[4];
                        dis.readFully(bs);
                        // After the marker comes a 4-byte native-order length, then that many WSQ
                        // bytes.
                        int len = ByteBuffer.wrap(bs).order(ByteOrder.nativeOrder()).asIntBuffer().get(0);
                        byte[] wsq = new byte[len];
                        dis.readFully(wsq);
                        return wsq;
                    }
                }
                throw new EOFException();
            }

            @Override
            public void write(OutputStream os) throws Exception {
                os.write(raw);
                os.flush();
            }
        }, "-e", "-w", String.valueOf(width), "-h", String.valueOf(height));
    }

    /**
     * Returns null for null input; otherwise sends the WSQ bytes on stdin, with their count passed
     * through -p.
     */
    public static GrayImage decodeWsq(final byte[] wsq) throws Exception {
        if (wsq == null) {
            return null;
        }
        return exec(new InOutHandle<GrayImage>() {
            @Override
            public GrayImage read(InputStream is) throws Exception {
                DataInputStream dis = new DataInputStream(new BufferedInputStream(is));
                byte[] flag = "Decode Result:".getBytes();
                int i = 0;
                int d;
                while ((d = dis.read()) != -1) {
                    if (d != (flag[i] & 0xFF)) {
                        i = 0;
                        if (d != (flag[0] & 0xFF))
                            continue;
                    }
                    i++;
                    if (i == flag.length) {
                        byte[] bs = new byte[4];
                        dis.readFully(bs);
                        int width = ByteBuffer.wrap(bs).order(ByteOrder.nativeOrder()).asIntBuffer().get(0);
                        dis.readFully(bs);
                        int height = ByteBuffer.wrap(bs).order(ByteOrder.nativeOrder()).asIntBuffer().get(0);
                        GrayImage img = new GrayImage();
                        // The pixel buffer is sized width*height from the header and filled with
                        // exactly that many bytes.
                        img.raw = new byte[width * height];
                        img.width = width;
                        img.height = height;
                        dis.readFully(img.raw);
                        return img;
                    }
                }
                throw new EOFException();
            }

            @Override
            public void write(OutputStream os) throws Exception {
                os.write(wsq);
                os.flush();
            }
        }, "-d", "-p", String.valueOf(wsq.length));
    }
}
