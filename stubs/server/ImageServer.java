// Stand-in for the image-processing server the app calls (predict, predict/box, obj/predict, rembg/predict/image):
// neighbour fills and border-colour regions in plain JDK code instead of the real models.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Serves image edits on the loopback address: GET gets an empty 200, other non-POST methods 404,
 * and POSTs route by path suffix, testing /obj/predict before /predict, which it ends with. Each
 * body is scanned for a base64 "image"; mask and box ops mark hole pixels, from a bright second
 * image or float boxes, and fill replaces them layer by layer with rounded averages of settled
 * 8-neighbours. Rembg zeroes alpha on edge-connected pixels within 40 per channel of the commonest
 * border colour, detect lists large off-colour regions as JSON boxes with exclusive ends, and a
 * failed parse or decode gives an empty 400.
 */
public final class ImageServer {
    private static final int TOLERANCE = 40;
    private static final Pattern BOX = Pattern.compile("\\[([^\\[\\]]*)\\]");

    private final HttpServer http;

    private ImageServer(HttpServer http) {
        this.http = http;
    }

    public static ImageServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ImageServer server = new ImageServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET")) {
                reply(ex, 200, null, new byte[0]);
            } else if (!ex.getRequestMethod().equals("POST")) {
                reply(ex, 404, null, new byte[0]);
            } else if (path.endsWith("/predict/box")) {
                post(ex, "box");
            } else if (path.endsWith("/obj/predict")) {
                post(ex, "detect");
            } else if (path.endsWith("/rembg/predict/image")) {
                post(ex, "rembg");
            } else if (path.endsWith("/predict")) {
                post(ex, "mask");
            } else {
                reply(ex, 404, null, new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static void post(HttpExchange ex, String op) throws IOException {
        byte[] out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            BufferedImage img = image(body, "image");
            int w = img.getWidth(), h = img.getHeight();
            int[] px = img.getRGB(0, 0, w, h, null, 0, w);
            if (op.equals("detect")) {
                reply(ex, 200, "application/json", detect(px, w, h).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (op.equals("rembg")) {
                boolean[] bg = near(px, border(px, w, h));
                boolean[] seen = new boolean[px.length];
                int[] queue = new int[px.length];
                for (int i = 0; i < px.length; i++) {
                    if ((i < w || i >= px.length - w || i % w == 0 || i % w == w - 1) && bg[i] && !seen[i]) {
                        region(bg, seen, queue, i, w, h);
                    }
                }
                for (int i = 0; i < px.length; i++) {
                    if (seen[i]) px[i] &= 0x00FFFFFF;
                }
            } else {
                boolean[] hole = new boolean[px.length];
                if (op.equals("mask")) {
                    BufferedImage mask = image(body, "mask");
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            int c = mask.getRGB(x * mask.getWidth() / w, y * mask.getHeight() / h);
                            hole[y * w + x] = ((c >> 16 & 255) + (c >> 8 & 255) + (c & 255)) / 3 > 127;
                        }
                    }
                } else {
                    for (float[] b : boxes(body)) {
                        int x1 = Math.min(w, (int) Math.ceil(b[2])), y1 = Math.min(h, (int) Math.ceil(b[3]));
                        for (int y = Math.max(0, (int) b[1]); y < y1; y++) {
                            for (int x = Math.max(0, (int) b[0]); x < x1; x++) hole[y * w + x] = true;
                        }
                    }
                }
                fill(px, hole, w);
            }
            BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            result.setRGB(0, 0, w, h, px, 0, w);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(result, "png", png);
            out = png.toByteArray();
        } catch (RuntimeException | IOException e) {
            reply(ex, 400, null, new byte[0]);
            return;
        }
        reply(ex, 200, "image/png", out);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static BufferedImage image(String json, String key) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(field(json, key))));
        if (img == null) throw new IllegalArgumentException("not an image: " + key);
        return img;
    }

    private static String field(String json, String key) {
        int i = json.indexOf("\"" + key + "\"");
        if (i < 0) throw new IllegalArgumentException("missing " + key);
        i = json.indexOf(':', i + key.length() + 2) + 1;
        while (Character.isWhitespace(json.charAt(i))) i++;
        if (json.charAt(i) != '"') throw new IllegalArgumentException("not a string: " + key);
        StringBuilder sb = new StringBuilder();
        for (char c; (c = json.charAt(++i)) != '"'; ) {
            if (c != '\\') {
                sb.append(c);
            } else if ((c = json.charAt(++i)) == 'u') {
                sb.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                sb.append(switch (c) { case 'n' -> '\n'; case 'r' -> '\r'; case 't' -> '\t'; case 'b' -> '\b'; case 'f' -> '\f'; default -> c; });
            }
        }
        return sb.toString();
    }

    private static List<float[]> boxes(String json) {
        int start = json.indexOf("\"boxes\"");
        if (start < 0) throw new IllegalArgumentException("missing boxes");
        start = json.indexOf('[', start);
        int end = start, depth = 0;
        do {
            char c = json.charAt(end++);
            depth += c == '[' ? 1 : c == ']' ? -1 : 0;
        } while (depth > 0);
        List<float[]> boxes = new ArrayList<>();
        Matcher m = BOX.matcher(json.substring(start + 1, end - 1));
        while (m.find()) {
            String[] parts = m.group(1).split(",");
            if (parts.length < 4) throw new IllegalArgumentException("short box");
            float[] box = new float[4];
            for (int k = 0; k < 4; k++) box[k] = Float.parseFloat(parts[k].trim());
            boxes.add(box);
        }
        return boxes;
    }

    private static void fill(int[] px, boolean[] hole, int w) {
        int n = 0, h = px.length / w;
        int[] todo = new int[px.length];
        for (int i = 0; i < px.length; i++) if (hole[i]) todo[n++] = i;
        int[] done = new int[n];
        while (n > 0) {
            int d = 0, rest = 0;
            for (int k = 0; k < n; k++) {
                int i = todo[k], x = i % w, y = i / w, count = 0;
                long a = 0, r = 0, g = 0, b = 0;
                for (int ny = Math.max(0, y - 1); ny <= Math.min(h - 1, y + 1); ny++) {
                    for (int nx = Math.max(0, x - 1); nx <= Math.min(w - 1, x + 1); nx++) {
                        int p = px[ny * w + nx];
                        if (hole[ny * w + nx]) continue;
                        a += p >>> 24; r += p >> 16 & 255; g += p >> 8 & 255; b += p & 255;
                        count++;
                    }
                }
                if (count == 0) {
                    todo[rest++] = i;
                    continue;
                }
                px[i] = (int) ((a + count / 2) / count) << 24 | (int) ((r + count / 2) / count) << 16
                        | (int) ((g + count / 2) / count) << 8 | (int) ((b + count / 2) / count);
                done[d++] = i;
            }
            if (d == 0) return;
            for (int k = 0; k < d; k++) hole[done[k]] = false;
            n = rest;
        }
    }

    private static int border(int[] px, int w, int h) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (int i = 0; i < px.length; i++) {
            if (i < w || i >= px.length - w || i % w == 0 || i % w == w - 1) counts.merge(px[i] & 0xFFFFFF, 1, Integer::sum);
        }
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).orElseThrow().getKey();
    }

    private static boolean[] near(int[] px, int colour) {
        boolean[] near = new boolean[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            near[i] = Math.abs((p >> 16 & 255) - (colour >> 16 & 255)) <= TOLERANCE
                    && Math.abs((p >> 8 & 255) - (colour >> 8 & 255)) <= TOLERANCE
                    && Math.abs((p & 255) - (colour & 255)) <= TOLERANCE;
        }
        return near;
    }

    private static int[] region(boolean[] in, boolean[] seen, int[] queue, int start, int w, int h) {
        int[] r = {start % w, start / w, start % w, start / w, 0};
        int head = 0, tail = 0;
        queue[tail++] = start;
        seen[start] = true;
        while (head < tail) {
            int i = queue[head++], x = i % w, y = i / w;
            r[0] = Math.min(r[0], x); r[1] = Math.min(r[1], y); r[2] = Math.max(r[2], x); r[3] = Math.max(r[3], y);
            for (int ny = Math.max(0, y - 1); ny <= Math.min(h - 1, y + 1); ny++) {
                for (int nx = Math.max(0, x - 1); nx <= Math.min(w - 1, x + 1); nx++) {
                    int j = ny * w + nx;
                    if (in[j] && !seen[j]) {
                        seen[j] = true;
                        queue[tail++] = j;
                    }
                }
            }
        }
        r[4] = tail;
        return r;
    }

    private static String detect(int[] px, int w, int h) {
        boolean[] fg = near(px, border(px, w, h));
        for (int i = 0; i < fg.length; i++) fg[i] = !fg[i];
        boolean[] seen = new boolean[px.length];
        int[] queue = new int[px.length];
        List<int[]> found = new ArrayList<>();
        for (int i = 0; i < px.length; i++) {
            if (fg[i] && !seen[i]) {
                int[] r = region(fg, seen, queue, i, w, h);
                if (r[4] >= Math.max(16, px.length / 10000)) found.add(r);
            }
        }
        found.sort(Comparator.<int[]>comparingInt(r -> r[1]).thenComparingInt(r -> r[0]));
        StringBuilder sb = new StringBuilder("{\"error_code\":\"0\",\"message\":null,\"data\":[");
        for (int[] r : found) {
            if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
            sb.append("{\"bbox\":[").append(r[0]).append(',').append(r[1]).append(',').append(r[2] + 1).append(',').append(r[3] + 1)
                    .append("],\"conf\":\"0.9\",\"class_name\":\"object\",\"status\":false}");
        }
        return sb.append("]}").toString();
    }
}
