package suggest;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the search-suggestion server (not reachable here): answers
 * /complete/search?output=toolbar&q=... in the toolbar XML format with the words of its own list
 * that start with the query. Run: java -cp target/classes suggest.SuggestServer [port] (8766).
 */
public class SuggestServer {
    /**
     * This fixed list is all it can ever suggest, where the real suggestion server answers from
     * its own data.
     */
    static final String[] WORDS = {"android", "android studio", "apple", "banana", "browser", "browser download",
            "download manager", "easy browser", "example", "example domain", "java", "kotlin", "music", "news",
            "weather", "weather today", "video", "video downloader", "wikipedia"};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/complete/search", exchange -> {
            String query = "";
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                if (pair.startsWith("q=")) {
                    query = URLDecoder.decode(pair.substring(2), "UTF-8").toLowerCase();
                }
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
            for (String word : WORDS) {
                if (!query.isEmpty() && word.startsWith(query)) {
                    xml.append("<CompleteSuggestion><suggestion data=\"").append(word).append("\"/></CompleteSuggestion>");
                }
            }
            byte[] body = xml.append("</toplevel>").toString().getBytes(StandardCharsets.ISO_8859_1);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=ISO-8859-1");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8766);
    }
}
