import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiPredicate;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A stand-in for the servers the app calls, which can't be had here. It answers under their host
 * names, over http (80) and https (443), on the loopback address that the build's hosts file gives
 * them, from the data it holds: data/health.json (articles), data/one.json (daily pictures),
 * data/stars.json (horoscopes) and, for any other host, the file data/<host>/<path>.
 * Run: java -cp target/server-classes:<fastjson> ContentServer stubs/server/data target/server
 * (target/server holds the hosts file and server.p12 that stubs/server/setup.sh makes).
 */
public class ContentServer {
    private static final String PASSWORD = "changeit";
    private final File data;
    private final JSONObject health, one, stars;
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        File dir = new File(args[1]);
        String address = Files.readAllLines(new File(dir, "hosts").toPath()).get(0).split("\\s+")[0];
        ContentServer server = new ContentServer(new File(args[0]));
        KeyStore keys = KeyStore.getInstance(new File(dir, "server.p12"), PASSWORD.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{HttpServer.create(new InetSocketAddress(address, 80), 0), https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("ready on " + address);
    }

    ContentServer(File data) throws Exception {
        this.data = data;
        health = read("health.json");
        one = read("one.json");
        stars = read("stars.json");
    }

    private JSONObject read(String name) throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    /** One answer: status and body. */
    private static class Reply {
        final int status;
        final byte[] body;

        Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        Reply(int status, String text) {
            this(status, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            reply = answer(host, path, query(ex.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            reply = new Reply(500, String.valueOf(e));
        }
        System.out.println(ex.getRequestMethod() + " " + host + ex.getRequestURI() + " -> " + reply.status);
        try {
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private Reply answer(String host, String path, Map<String, String> q) throws Exception {
        switch (host + path) {
            case "data.contenthost.example/getHealthListByLoreclass.action":
                return articles(q, "loreclass", (a, v) -> a.getString("loreclass").equals(v));
            case "data.contenthost.example/getHealthListByKeyword.action":
                return articles(q, "keyword", (a, v) -> Arrays.asList(a.getString("keywords").split(" ")).contains(v));
            case "data.contenthost.example/getHealthListByInputword.action":
                return articles(q, "inputword", (a, v) -> !v.isEmpty() && (a.getString("title").contains(v)
                        || a.getString("keywords").contains(v) || a.getString("description").contains(v)));
            case "data.contenthost.example/getHealthDetail.action":
                JSONObject article = article(q.get("id"));
                return article == null ? new Reply(404, gzip("{}")) : new Reply(200, gzip(article.toJSONString()));
            case "api.tokenhost.example/getServerTime.action":
                return new Reply(200, String.valueOf(System.currentTimeMillis()));
            case "api.tokenhost.example/sendVerifyCodeForGirlApp.action":
                return verifyCode(q);
            case "stars.contenthost.example/stars":
                return stars(q);
        }
        if (host.equals("data.contenthost.example") && path.matches("/img/\\d+\\.jpg")) {
            JSONObject article = article(path.replaceAll("\\D", ""));
            return article == null ? new Reply(404, "")
                    : new Reply(200, jpg(health.getJSONObject("colors").getString(article.getString("loreclass")), 200, 150));
        }
        if (host.equals("files.contenthost.example") && path.matches("/\\d{8}\\.zip")) {
            return daily(path.substring(1, 9));
        }
        File file = new File(data, host + path);
        if (host.isEmpty() || (host + path).contains("..") || !file.isFile()) {
            return new Reply(404, "");
        }
        return new Reply(200, Files.readAllBytes(file.toPath()));
    }

    /**
     * A page (pageNum from 1, health.json's pageSize) of the articles that match the parameter,
     * newest first, as gzip of UTF-8 JSON.
     */
    private Reply articles(Map<String, String> q, String param, BiPredicate<JSONObject, String> match) throws Exception {
        String value = q.get(param);
        if (value == null || !String.valueOf(q.get("pageNum")).matches("[1-9]\\d{0,5}")) {
            return new Reply(400, "");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object o : health.getJSONArray("articles")) {
            if (match.test((JSONObject) o, value)) {
                found.add((JSONObject) o);
            }
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        int size = health.getIntValue("pageSize");
        int from = Math.min(found.size(), (Integer.parseInt(q.get("pageNum")) - 1) * size);
        return new Reply(200, gzip(new JSONArray(new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)))).toJSONString()));
    }

    private JSONObject article(String id) {
        for (Object o : health.getJSONArray("articles")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * The day's zip: <day>.jpg and <day>.txt (GBK), from one.json's items taken in turn by day;
     * the days of the month listed in missingDays have none.
     */
    private Reply daily(String day) throws Exception {
        LocalDate date;
        try {
            date = LocalDate.parse(day, DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (Exception e) {
            return new Reply(404, "");
        }
        if (one.getJSONArray("missingDays").contains(date.getDayOfMonth())) {
            return new Reply(404, "");
        }
        JSONArray items = one.getJSONArray("items");
        JSONObject item = items.getJSONObject((int) Math.floorMod(date.toEpochDay(), (long) items.size()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(day + ".jpg"));
            zip.write(jpg(item.getString("color"), 640, 400));
            zip.putNextEntry(new ZipEntry(day + ".txt"));
            zip.write(item.getString("text").getBytes("GBK"));
        }
        return new Reply(200, out.toByteArray());
    }

    /**
     * The SMS code request: the signature is md5(message + time), as the app's TokenServer makes it.
     * A good request for a mobile number gets a new six-digit code, which is "sent" (logged) and
     * answered; a bad signature gets "sign invalid!", a bad number an empty answer.
     */
    private Reply verifyCode(Map<String, String> q) throws Exception {
        String message = q.get("message"), time = q.get("time"), sign = q.get("sign");
        if (message == null || time == null || sign == null) {
            return new Reply(400, "");
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((message + time).getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b & 0xff));
        }
        if (!md5.toString().equals(sign)) {
            return new Reply(403, "sign invalid!");
        }
        String mobile = JSON.parseObject(message).getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return new Reply(400, "");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("SMS to " + mobile + ": verify code " + code);
        return new Reply(200, code);
    }

    /** One sign's fortune for one period, from stars.json, for a known key; weeks get their ISO week number. */
    private Reply stars(Map<String, String> q) {
        if (!stars.getJSONArray("keys").contains(q.get("key"))) {
            return new Reply(403, "");
        }
        JSONObject sign = stars.getJSONObject("signs").getJSONObject(String.valueOf(q.get("sign")));
        JSONObject fortune = sign == null ? null : sign.getJSONObject(String.valueOf(q.get("period")));
        if (fortune == null) {
            return new Reply(404, "");
        }
        fortune = (JSONObject) fortune.clone();
        if (q.get("period").endsWith("week")) {
            LocalDate day = LocalDate.now().plusWeeks(q.get("period").equals("nextweek") ? 1 : 0);
            fortune.put("weekth", day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        }
        return new Reply(200, fortune.toJSONString());
    }

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A placeholder picture of one colour ("#rrggbb"). */
    private static byte[] jpg(String color, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
