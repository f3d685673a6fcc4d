/*
 * Stand-in for the bike-share backend behind HttpURL, which can't be had: a plain JDK HTTP server on
 * 127.0.0.1 with the two paths the app calls. It keeps what it receives where a caller can read it back.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

public class BackendServer {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Each feedback's fields in order; a file field holds the file's size in bytes. */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    /** The latest checkinfo for each userid. */
    public final Map<String, String> fenceStatus = new ConcurrentHashMap<>();

    private final HttpServer server;

    /** Starts on the given port of 127.0.0.1, 0 for any free one. */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/UploadFile/SubmitUserFeedback", this::feedback);
        server.createContext("/api/EleFence/CheckEleFence", this::fence);
        server.start();
    }

    /** What HttpURL.URL_COMM stands for here. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void feedback(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> fields = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            MultipartReader reader = new MultipartReader(ResponseBody.create(body, MediaType.get(type)));
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = part.headers().get("Content-Disposition");
                Matcher name = NAME.matcher(disposition);
                name.find();
                fields.put(name.group(1), disposition.contains("filename=")
                        ? String.valueOf(part.body().readByteArray().length) : part.body().readUtf8());
            }
        } else {
            fields = form(new String(body, StandardCharsets.UTF_8));
        }
        feedbacks.add(fields);
        List<String> missing = new ArrayList<>();
        for (String required : new String[] {"UserId", "title", "deviceNo"}) {
            if (fields.getOrDefault(required, "").isEmpty()) {
                missing.add(required);
            }
        }
        reply(exchange, missing.isEmpty() ? "提交成功" : "缺少" + String.join("、", missing));
    }

    private void fence(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String userid = query.get("userid");
        String checkinfo = query.get("checkinfo");
        if (userid == null || checkinfo == null) {
            reply(exchange, "缺少userid或checkinfo");
            return;
        }
        fenceStatus.put(userid, checkinfo);
        reply(exchange, "上传成功");
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String message) throws IOException {
        byte[] json = ("{\"Message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
