package com.dalvivo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the servers the app talks to: the gmssdk SDK's server (articles, ads, images,
 * sign-in, feedback, sync), Baidu and Google translation, the message tips of TabDictActivity and
 * the feedback host of GAUIFeedbackActivity. One JDK HTTP server on port 80 of "localhost"; the
 * host names reach it through stubs/hosts (-Djdk.net.hosts.file). Plain data files are read from
 * ${stubs.dir}/server, state is kept in memory and each request is logged to stdout.
 */
public class StubServer {

    private static final String TAG = "[stub-server] ";

    private static HttpServer sServer;

    private static final Map<String, String> sCodes = new HashMap<>();
    private static final Map<String, Integer> sUsers = new HashMap<>();
    private static final Map<String, String> sWords = new HashMap<>();
    private static final List<String> sFeedback = new ArrayList<>();

    public static synchronized void start() {
        if (sServer != null) return;
        for (int tries = 1; sServer == null; tries++) {
            try {
                sServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 80), 0);
            } catch (BindException e) {
                // the previous test JVM may still be closing the port; after 5 s an earlier copy of
                // this class (another class loader of the same JVM) is taken to serve
                if (tries == 20) return;
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                    return;
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        sServer.createContext("/", StubServer::handle);
        sServer.start();
        System.out.println(TAG + "listening on localhost:80, data " + dataDir());
    }

    public static void main(String[] args) {
        start();
    }

    private static File dataDir() {
        return new File(System.getProperty("stubs.dir", "stubs"), "server");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
        p.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (path.equals("/sdk/articles")) {
            body = data("articles.json");
        } else if (path.equals("/sdk/ads")) {
            body = data("ads" + p.get("type") + ".json");
        } else if (path.startsWith("/img/") && new File(dataDir(), "img/" + new File(path).getName()).isFile()) {
            type = "image/png";
            body = Files.readAllBytes(new File(dataDir(), "img/" + new File(path).getName()).toPath());
        } else if (path.equals("/sdk/getcode") && !registered(p.get("email"))) {
            // codes go to registered e-mails only; on this answer the app offers to register
            body = utf8("{\"code\":1,\"msg\":\"邮箱未注册\"}");
        } else if (path.equals("/sdk/getcode")) {
            String code = String.format("%06d", new Random().nextInt(1000000));
            synchronized (sCodes) {
                sCodes.put(p.get("email"), code);
            }
            System.out.println(TAG + "code for " + p.get("email") + ": " + code);
            body = utf8("{\"code\":0}");
        } else if (path.equals("/sdk/register")) {
            body = utf8(isEmpty(p.get("email")) ? "{\"code\":1,\"msg\":\"邮箱不能为空\"}" : "{\"code\":0}");
            if (!isEmpty(p.get("email"))) userId(p.get("email"));
        } else if (path.equals("/sdk/login")) {
            String email = p.get("email");
            String code;
            synchronized (sCodes) {
                code = sCodes.get(email);
            }
            if (code != null && code.equals(p.get("code"))) {
                body = utf8("{\"code\":0,\"user\":{\"userId\":" + userId(email) + ",\"userName\":\""
                        + esc(email.split("@")[0]) + "\",\"email\":\"" + esc(email) + "\"}}");
            } else {
                body = utf8("{\"code\":1,\"msg\":\"验证码错误\"}");
            }
        } else if (path.equals("/sdk/feedback")) {
            keepFeedback(p.get("title") + ": " + p.get("content"));
            body = utf8("{\"code\":0}");
        } else if (path.equals("/sdk/sync")) {
            String words = p.get("words") == null ? "[]" : p.get("words").trim();
            synchronized (sWords) {
                sWords.put(p.get("email"), words);
            }
            String online = new String(data("online_words.json"), StandardCharsets.UTF_8).trim();
            String a = online.substring(1, online.length() - 1).trim();
            String b = words.substring(1, words.length() - 1).trim();
            body = utf8("[" + a + (a.isEmpty() || b.isEmpty() ? "" : ",") + b + "]");
        } else if (path.equals("/api/trans/vip/translate")) {
            // Baidu's translation API checks the MD5 sign against the appid's secret key and
            // answers an error_code when it does not match. This stub ignores appid, salt and
            // sign, and answers a trans_result from the word-by-word glossary lookup.
            body = utf8("{\"from\":\"" + esc(p.get("from")) + "\",\"to\":\"" + esc(p.get("to"))
                    + "\",\"trans_result\":[{\"src\":\"" + esc(p.get("q")) + "\",\"dst\":\""
                    + esc(translate(p.get("q"), p.get("to"))) + "\"}]}");
        } else if (path.equals("/translate_a/single")) {
            // The whole query comes back as one segment. Google's endpoint splits a longer text
            // into one segment per sentence, and googleTrans joins those segments.
            body = utf8("[[[\"" + esc(translate(p.get("q"), p.get("tl"))) + "\",\"" + esc(p.get("q"))
                    + "\",null,null,1]],null,\"" + esc(p.get("sl")) + "\"]");
        } else if (path.equals("/getmessagetips_json.php")) {
            body = data("tips.json");
        } else if (path.equals("/feedback.php")) {
            keepFeedback(p.get("username") + ": "
                    + new String(Base64.getMimeDecoder().decode(p.get("content")), StandardCharsets.UTF_8));
            type = "text/plain; charset=utf-8";
            body = utf8("ok");
        } else {
            status = 404;
            type = "text/plain; charset=utf-8";
            body = utf8("not found");
        }
        System.out.println(TAG + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static int userId(String email) {
        synchronized (sUsers) {
            if (!sUsers.containsKey(email)) sUsers.put(email, sUsers.size() + 1);
            return sUsers.get(email);
        }
    }

    private static boolean registered(String email) {
        synchronized (sUsers) {
            return sUsers.containsKey(email);
        }
    }

    private static void keepFeedback(String text) {
        synchronized (sFeedback) {
            sFeedback.add(text);
        }
        System.out.println(TAG + "feedback " + text);
    }

    /**
     * Word by word through glossary.txt (columns ar, zh, en, fr); a word found in any column
     * gives the column of the target language, an unknown word stays as it is.
     */
    private static String translate(String q, String to) throws IOException {
        String[] rows = new String(data("glossary.txt"), StandardCharsets.UTF_8).split("\n");
        List<String> langs = Arrays.asList(rows[0].trim().split("\t"));
        int col = langs.indexOf(lang(to));
        StringBuilder sb = new StringBuilder();
        for (String word : (q == null ? "" : q.trim()).split("\\s+")) {
            String out = word;
            for (int i = 1; i < rows.length && col >= 0; i++) {
                String[] cells = rows[i].trim().split("\t");
                for (String cell : cells) {
                    if (cell.equalsIgnoreCase(word) && col < cells.length) out = cells[col];
                }
            }
            sb.append(sb.length() == 0 ? "" : " ").append(out);
        }
        return sb.toString();
    }

    // Baidu's "ara", "fra" and Google's "zh-CN" to the glossary's ar, fr, zh
    private static String lang(String code) {
        String c = code == null ? "" : code.toLowerCase().split("-")[0];
        return c.equals("ara") ? "ar" : c.equals("fra") ? "fr" : c;
    }

    // a data file without its leading "#" comment lines
    private static byte[] data(String name) throws IOException {
        File f = new File(dataDir(), name);
        if (!f.isFile()) return utf8("[]");
        StringBuilder sb = new StringBuilder();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) sb.append(line).append('\n');
        }
        return utf8(sb.toString());
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (isEmpty(s)) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String esc(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
