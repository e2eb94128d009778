// Stand-in for the app's treatments server (JDK only; runs in-process or alone via single-file launch).
package com.torrania.kws.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TreatmentServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final List<String> treatments = new ArrayList<>();
    private final List<String> loggedOutTokens = new CopyOnWriteArrayList<>();

    public TreatmentServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                treatments.add(line);
            }
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<String> getLoggedOutTokens() {
        return new ArrayList<>(loggedOutTokens);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("GET".equals(method) && "/treatments".equals(path)) {
            // Query is one of plotId=N, fieldId=N, zoneId=N.
            String[] param = exchange.getRequestURI().getQuery().split("=", 2);
            long wanted = Long.parseLong(param[1].trim());
            Pattern key = Pattern.compile("\"" + Pattern.quote(param[0]) + "\"\\s*:\\s*(-?\\d+)");
            List<String> found = new ArrayList<>();
            for (String line : treatments) {
                // Ignore the "values" array, whose items carry their own fieldId.
                Matcher m = key.matcher(line.replaceAll("\"values\"\\s*:\\s*\\[[^\\]]*\\]", ""));
                if (m.find() && Long.parseLong(m.group(1)) == wanted) {
                    found.add(line);
                }
            }
            send(exchange, 200, "[" + String.join(",", found) + "]");
        } else if ("POST".equals(method) && "/logout".equals(path)) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (pair.startsWith("token=")) {
                    loggedOutTokens.add(URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8));
                }
            }
            send(exchange, 200, "{\"ok\":true}");
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/treatments.jsonl");
        new TreatmentServer(port, data).start();
        System.out.println("listening on http://localhost:" + port + "/");
    }
}
