// Stands in for the search server, which cannot be had here: answers the app's search requests on
// 127.0.0.1 with the results page of the query it was sent, as the pellet stream the app reads, and
// its suggest requests with the queries sent so far that start with the typed prefix.
package searchserver;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.search.pellet.proto.messages.Pellet;
import com.google.search.pellet.proto.messages.Srp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A search request is {@code /search?q=...} (GET or POST); the answer is a stream of pellets,
 * each its size as a varint and then the Pellet message, whose Srp carries the results page
 * (stream 1, text/html) made from the query. A suggest request is {@code /complete/search?q=...};
 * the answer (after the XSSI prefix when the request asks for it with xssi=t) is the JSON array
 * [q, suggestions, {}], each suggestion [query, 0, []]: the queries sent so far that start with q,
 * the latest first.
 */
public final class SearchServer {
    private final HttpServer server;
    /** The queries sent so far, in order. */
    public final List<String> queries = new CopyOnWriteArrayList<>();

    public SearchServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/search", this::search);
        server.createContext("/complete/search", this::suggest);
        server.start();
    }

    /** The search domain to point the app at: host and port. */
    public String domain() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String query = param(exchange.getRequestURI().getRawQuery(), "q");
        if (query == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        queries.add(query);
        Srp srp = new Srp();
        srp.requestId = Integer.toHexString(queries.size());
        srp.contentType = "text/html; charset=UTF-8";
        srp.flags = 0x22;
        srp.streamId = 1;
        srp.data = page(query).getBytes(StandardCharsets.UTF_8);
        srp.end = true;
        Pellet pellet = new Pellet();
        pellet.queryId = srp.requestId;
        pellet.setExtension(Srp.SRP_EXTENSION, srp);
        byte[] message = MessageNano.toByteArray(pellet);
        byte[] body = new byte[message.length + 5];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(body);
        out.writeRawVarint32(message.length);
        int size = body.length - out.spaceLeft();
        System.arraycopy(message, 0, body, size, message.length);
        size += message.length;
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, size);
        try (OutputStream response = exchange.getResponseBody()) {
            response.write(body, 0, size);
        }
    }

    private void suggest(HttpExchange exchange) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String prefix = param(rawQuery, "q");
        JSONArray suggestions = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (int i = queries.size() - 1; prefix != null && i >= 0; i--) {
            String query = queries.get(i);
            String key = query.toLowerCase(Locale.ROOT);
            if (key.startsWith(prefix.toLowerCase(Locale.ROOT)) && !seen.contains(key)) {
                seen.add(key);
                suggestions.put(new JSONArray().put(query).put(0).put(new JSONArray()));
            }
        }
        String answer = new JSONArray().put(prefix == null ? "" : prefix).put(suggestions).put(new JSONObject())
                .toString();
        byte[] body = (("t".equals(param(rawQuery, "xssi")) ? ")]}'\n" : "") + answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream response = exchange.getResponseBody()) {
            response.write(body);
        }
    }

    private static String page(String query) {
        String text = query.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<html><head><title>" + text + "</title></head><body><h1>Results for " + text
                + "</h1></body></html>";
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
