package stubs;

import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the MongoDB server that MainApp writes to, which can't be had here: serves
 * mongo-java-server, an in-memory MongoDB, on mongo_host and mongo_port of the properties file
 * that MainApp reads, until it is stopped.
 * <p>
 * Start: {@code stubs.MongoServer [mainapp.properties]}
 */
public class MongoServer {

    public static void main(String[] args) throws IOException, InterruptedException {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(args.length > 0 ? args[0] : "mainapp.properties")) {
            props.load(in);
        }
        String host = props.getProperty("mongo_host");
        int port = Integer.parseInt(props.getProperty("mongo_port"));
        new de.bwaldvogel.mongo.MongoServer(new MemoryBackend()).bind(host, port);
        System.out.println("MongoDB stand-in on " + host + ":" + port);
        Thread.currentThread().join();
    }
}
