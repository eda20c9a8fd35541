package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Stand-in for the video downloader's config and update server (not reachable here). It serves
 * the files under its folder (rec/all.json: popular sites and videos, dlcfg.json: downloader
 * config, icons/) and answers the update check /update/?v=VERSION from update.properties: "force"
 * below its minimum version, "recommend" below its latest, else nothing.
 * Run: java -cp target/classes configserver.ConfigServer [port (8767)] [folder (stubs/configserver)].
 */
public class ConfigServer {
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int code = 200;
            if (path.equals("/update/")) {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                String version = query.startsWith("v=") ? query.substring(2) : "";
                Properties versions = new Properties();
                try (Reader in = new FileReader(new File(folder, "update.properties"))) {
                    versions.load(in);
                }
                String answer = older(version, versions.getProperty("minimum")) ? "force"
                        : older(version, versions.getProperty("latest")) ? "recommend" : "";
                body = answer.getBytes(StandardCharsets.UTF_8);
            } else {
                File file = new File(folder, path);
                if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    body = Files.readAllBytes(file.toPath());
                } else {
                    body = new byte[0];
                    code = 404;
                }
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Whether dotted version a comes before b (1.2 before 1.10). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8767, new File(args.length > 1 ? args[1] : "stubs/configserver"));
    }
}
