/*
 * Stand-in for the app's content server (not reachable here): serves the files under a data
 * directory (default stubs/data) by path on 127.0.0.1, with their content types. In text files
 * (.json .txt .m3u .m3u8 .html) ${BASE} becomes this server's base URL (no trailing slash) and
 * ${YESTERDAY} / ${TODAY} / ${TOMORROW} the UTC dates (yyyy-MM-dd), so sample events stay current.
 * Byte ranges (Range: bytes=a-b) are honoured for every file, which the player and downloads use.
 * A missing *.apk path is generated on request: a ZIP of ?size=N bytes (default 3 MiB) standing in
 * for the update APK. Start: java app.welnoro.tv.stub.StubServer [port (0 = free)] [data dir];
 * tests call start(dir, port) and stop().
 */
package app.welnoro.tv.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    /** Content types by file extension; the ones with a charset are text, and get substituted. */
    public static final Map<String, String> TYPES = Map.of("json", "application/json; charset=utf-8",
            "txt", "text/plain; charset=utf-8", "html", "text/html; charset=utf-8", "m3u", "audio/x-mpegurl; charset=utf-8",
            "m3u8", "application/vnd.apple.mpegurl", "ts", "video/mp2t", "mp4", "video/mp4", "png", "image/png",
            "jpg", "image/jpeg", "apk", "application/vnd.android.package-archive");
    public static final int MAX_APK_BYTES = 64 * 1024 * 1024;

    public final HttpServer server;
    public final File dataDir;
    /** http://127.0.0.1:PORT, without a trailing slash. */
    public final String baseUrl;
    public final Map<Integer, byte[]> generatedApks = new ConcurrentHashMap<>();

    private StubServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static StubServer start(File dataDir, int port) throws IOException {
        if (!dataDir.isDirectory()) throw new IOException("No data directory: " + dataDir);
        return new StubServer(dataDir, port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(new File(args.length > 1 ? args[1] : "stubs/data"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.baseUrl + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                sendText(ex, 405, "Method not allowed\n");
                return;
            }
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            File file = new File(dataDir, path).getCanonicalFile();
            String name = file.getName();
            String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            String type = TYPES.getOrDefault(ext, "application/octet-stream");
            byte[] body = null;
            if (file.toPath().startsWith(dataDir.toPath()) && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                if (type.contains("charset") || "m3u8".equals(ext)) {
                    body = substitute(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                }
            } else if (file.toPath().startsWith(dataDir.toPath()) && "apk".equals(ext)) {
                body = generatedApk(querySize(ex.getRequestURI().getRawQuery()));
            }
            if (body == null) sendText(ex, 404, "Not found: " + path + "\n");
            else sendRange(ex, type, body);
        } catch (RuntimeException e) {
            sendText(ex, 500, e + "\n");
        }
    }

    /** Fills the placeholders of a text file. */
    public String substitute(String text) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        return text.replace("${BASE}", baseUrl)
                .replace("${YESTERDAY}", today.minusDays(1).toString())
                .replace("${TODAY}", today.toString())
                .replace("${TOMORROW}", today.plusDays(1).toString());
    }

    private static int querySize(String query) {
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.matches("size=\\d{1,9}")) return Math.max(1024, Math.min(MAX_APK_BYTES, Integer.parseInt(part.substring(5))));
        }
        return 3 * 1024 * 1024;
    }

    /** A ZIP (the APK container) holding one entry of seeded random bytes, about size bytes long. */
    private byte[] generatedApk(int size) throws IOException {
        byte[] cached = generatedApks.get(size);
        if (cached != null) return cached;
        byte[] payload = new byte[Math.max(0, size - 150)];
        new Random(size).nextBytes(payload);
        ZipEntry entry = new ZipEntry("assets/stand-in-update.bin");
        CRC32 crc = new CRC32();
        crc.update(payload);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(payload.length);
        entry.setCrc(crc.getValue());
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry);
            zip.write(payload);
            zip.closeEntry();
        }
        generatedApks.put(size, out.toByteArray());
        return out.toByteArray();
    }

    /** Sends the whole body, or the one byte range the Range header asks for (206 / 416). */
    private static void sendRange(HttpExchange ex, String type, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null) {
            send(ex, 200, type, body);
            return;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (!m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty() || m.group(1).length() > 12 || m.group(2).length() > 12) {
            send(ex, 200, type, body);
            return;
        }
        long last = body.length - 1;
        long start = m.group(1).isEmpty() ? Math.max(0, body.length - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
        long end = m.group(1).isEmpty() || m.group(2).isEmpty() ? last : Math.min(last, Long.parseLong(m.group(2)));
        if (start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(body, (int) start, part, 0, part.length);
        send(ex, 206, type, part);
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
        System.err.println("stub-server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }
}
