package stubs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the TDF server that TdfUtil.writeWsqFile works for, which can't be had here. It
 * listens on port 11111 and serves one client: after the client's 0x40 it sends each .tdf file of
 * the folder (name, length, bytes), and saves the WSQ images of each reply as
 * {@code <name>_NN.wsq} beside it. After the last file it closes the connection.
 * <p>
 * Start: {@code stubs.TdfServer <folder>}
 */
public class TdfServer {

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "tdf_in");
        String[] names = dir.list((d, name) -> name.endsWith(".tdf"));
        if (names == null) {
            throw new IOException("no folder " + dir);
        }
        Arrays.sort(names);
        try (ServerSocket server = new ServerSocket(11111)) {
            System.out.println("TDF server on port 11111, " + names.length + " files");
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                if (in.read() != 0x40) {
                    throw new IOException("no 0x40 from the client");
                }
                for (String name : names) {
                    byte[] data = Files.readAllBytes(new File(dir, name).toPath());
                    out.writeUTF(name);
                    out.writeInt(data.length);
                    out.write(data);
                    out.flush();
                    if (in.read() != 0x40) {
                        System.out.println(name + ": failed");
                        continue;
                    }
                    in.readInt();
                    int[] lengths = new int[10];
                    for (int i = 0; i < 10; i++) {
                        lengths[i] = in.readInt();
                    }
                    int n = 0;
                    for (int i = 0; i < 10; i++) {
                        if (lengths[i] > 0) {
                            byte[] wsq = new byte[lengths[i]];
                            in.readFully(wsq);
                            String base = name.substring(0, name.length() - 4);
                            Files.write(new File(dir, String.format("%s_%02d.wsq", base, i + 1)).toPath(), wsq);
                            n++;
                        }
                    }
                    System.out.println(name + ": " + n + " images");
                }
            }
        }
    }
}
