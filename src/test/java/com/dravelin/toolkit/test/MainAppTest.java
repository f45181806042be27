/*
 * Runs MainApp end to end in a separate JVM against an in-memory MongoDB, twice over the same
 * folder. The first run logs the ids of the image-less records into logs/5.txt. The second run
 * must count those logged ids as already done and append only the new one.
 */
package com.dravelin.toolkit.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravelin.toolkit.common.CommonUtil;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainAppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Starts MainApp in a new JVM with this test's classpath and JNA library path, working in dir,
     * with stdout and stderr merged into out.txt, and returns that text.
     */
    String run(File dir) throws Exception {
        File out = new File(dir, "out.txt");
        Process p = new ProcessBuilder("java", "-Xss4m", "-Djna.library.path=" + System.getProperty("jna.library.path"),
                "-cp", System.getProperty("java.class.path"), MainApp.class.getName(), "main.properties")
                .directory(dir).redirectErrorStream(true).redirectOutput(out).start();
        try {
            // waitFor returns false after 60 seconds, which fails the test; the finally kills the
            // process in either case.
            assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        } finally {
            p.destroyForcibly();
        }
        return new String(Files.readAllBytes(out.toPath()));
    }

    @Test
    public void recordsWithoutImagesAreLoggedAndSkippedOnTheNextRun() throws Exception {
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress at = server.bind();
        try {
            File dir = tmp.getRoot();
            // Folders 4 to 6 under fea are in range, so fea/5 is processed, here with two worker
            // threads.
            Files.write(new File(dir, "main.properties").toPath(), ("mongo_host=localhost\nmongo_port=" + at.getPort()
                    + "\nstart_count=0\nprocess_thread_count=2\ntop_dir=fea\nstart_dir=4\nend_dir=6\n").getBytes());
            File five = new File(dir, "fea/5");
            five.mkdirs();
            // b is written before a, yet the log must list 5_a first.
            for (String name : new String[] {"b.fea", "a.fea"}) {
                // Each file holds ten empty image slots, so its record has no images.
                CommonUtil.writeFile(TestUtilTest.feaFile(new byte[10][]), new File(five, name));
            }
            String first = run(dir);
            assertTrue(first, first.contains("Finished!"));
            assertEquals(Arrays.asList("5_a", "5_b"), CommonUtil.readToStrList(new File(dir, "logs/5.txt")));

            CommonUtil.writeFile(TestUtilTest.feaFile(new byte[10][]), new File(five, "c.fea"));
            String second = run(dir);
            assertTrue(second, second.contains("Finished!"));
            // the Count thread shows the counter: ten for each id already logged
            assertTrue(second, second.contains("20  process queue:"));
            assertEquals(Arrays.asList("5_a", "5_b", "5_c"), CommonUtil.readToStrList(new File(dir, "logs/5.txt")));
        } finally {
            server.shutdown();
        }
    }
}
