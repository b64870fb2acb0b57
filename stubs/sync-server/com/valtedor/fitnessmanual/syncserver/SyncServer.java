/*
 * Stand-in for the sync server behind https://sync.example/sync/<timestamp>/<language id>, which
 * Splash asks for its content (point Splash at it with the SharedPreferences "myPreferences" key
 * "sync_url", e.g. "http://127.0.0.1:<port>/sync/").
 *
 * GET /sync/<timestamp>/<language id> answers a JSON array holding one snapshot in SyncParser's
 * format: "timestamp" (the newest change the content holds) and the seven arrays groups,
 * top_exercises, workout_groups, exercises, workouts, workout_exercises and text, each with only
 * the rows changed after the asked timestamp (possibly empty). A language without a content file
 * gets the English content, 1.json. Other paths answer 404.
 *
 * Content: <content dir>/<language id>.json, a JSON object of the seven arrays written one row per
 * line; each row carries "changed" (seconds), which SyncParser ignores. Rows are copied as text.
 * Only the JDK is used, so it also runs on its own from the project root:
 *   java stubs/sync-server/com/valtedor/fitnessmanual/syncserver/SyncServer.java <port> [content dir]
 * It binds to 127.0.0.1 only; port 0 picks a free port.
 */
package com.valtedor.fitnessmanual.syncserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncServer {

    /** Relative to the working directory, which is the project root for tests and the command above. */
    public static final Path DEFAULT_CONTENT = Paths.get("stubs", "sync-server", "content");

    static final String[] SECTIONS = {"groups", "top_exercises", "workout_groups", "exercises",
            "workouts", "workout_exercises", "text"};

    private static final Pattern PATH = Pattern.compile("/sync/(\\d{1,18})/(\\d{1,9})/?");
    private static final Pattern SECTION = Pattern.compile("\\s*\"(\\w+)\"\\s*:\\s*\\[.*");
    private static final Pattern CHANGED = Pattern.compile("\"changed\"\\s*:\\s*(\\d+)");

    public static HttpServer start(int port) throws IOException {
        return start(port, DEFAULT_CONTENT);
    }

    /** Starts serving; the bound port is getAddress().getPort(). Stop it with stop(0). */
    public static HttpServer start(int port, final Path contentDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sync/", exchange -> {
            Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
            int status = 200;
            String body;
            if (!"GET".equals(exchange.getRequestMethod()) || !m.matches()) {
                status = 404;
                body = "not found";
            } else {
                body = answer(contentDir, Long.parseLong(m.group(1)), m.group(2));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** The answer to /sync/<since>/<language>. */
    static String answer(Path contentDir, long since, String language) throws IOException {
        Path file = contentDir.resolve(language + ".json");
        if (!Files.isRegularFile(file)) {
            file = contentDir.resolve("1.json");
        }
        Map<String, List<String>> rows = new LinkedHashMap<>();
        for (String section : SECTIONS) {
            rows.put(section, new ArrayList<String>());
        }
        long newest = 0;
        String section = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            Matcher s = SECTION.matcher(line);
            if (s.matches()) {
                section = s.group(1);
                continue;
            }
            String row = line.trim();
            if (row.endsWith(",")) {
                row = row.substring(0, row.length() - 1);
            }
            if (section == null || !row.startsWith("{") || !row.endsWith("}")) {
                continue;
            }
            Matcher c = CHANGED.matcher(row);
            long changed = c.find() ? Long.parseLong(c.group(1)) : 0;
            newest = Math.max(newest, changed);
            if (changed > since && rows.containsKey(section)) {
                rows.get(section).add(row);
            }
        }
        StringBuilder json = new StringBuilder("[{\"timestamp\":").append(newest);
        for (String name : SECTIONS) {
            json.append(",\n\"").append(name).append("\":[").append(String.join(",\n", rows.get(name))).append("]");
        }
        return json.append("}]").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path contentDir = args.length > 1 ? Paths.get(args[1]) : DEFAULT_CONTENT;
        if (!Files.isDirectory(contentDir)) {
            System.err.println("No content folder at " + contentDir.toAbsolutePath() + ": every language answers []");
        }
        HttpServer server = start(port, contentDir);
        System.out.println("Sync stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/sync/");
    }
}
