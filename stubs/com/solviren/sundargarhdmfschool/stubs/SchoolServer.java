// Stand-in of the school's server, for the tests and the start; not the real service.
package com.solviren.sundargarhdmfschool.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the school's servers (not the real service): a small HTTPS server on
 * 127.0.0.1:443 that answers the app's endpoints from its own data file, stubs/school-data.json,
 * keeping the rows whose fields equal the request's parameters (query string and JSON body).
 * stubs/hosts points every host the app names at it, and stubs/server.p12 is its key and the test
 * JVM's trust store. Attendance that is saved is kept in memory until the server stops.
 */
public class SchoolServer {

    public static final String DATA = "stubs/school-data.json";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    private final JSONObject data;

    private SchoolServer(HttpsServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    public static SchoolServer start() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        final SchoolServer school = new SchoolServer(https, data);
        https.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                school.handle(exchange);
            }
        });
        https.start();
        return school;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1).toLowerCase().replaceAll("2$", "");
            Map<String, String> params = params(exchange);
            switch (endpoint) {
                case "subject_listmob":
                    send(exchange, 200, wrap("response", rows("subjects", params)));
                    break;
                case "book_listmob":
                    send(exchange, 200, wrap("response", rows("books", params)));
                    break;
                case "topic_listmob":
                case "topic_listbychaptermob":
                    send(exchange, 200, wrap("response", rows("topics", params)));
                    break;
                case "getreport":
                    send(exchange, 200, wrap("doutforumlist", rows("doubts", params)));
                    break;
                case "getquickrecap":
                    send(exchange, 200, wrap("doutforumlist", rows("recaps", params)));
                    break;
                case "getonlinequizquestion":
                    send(exchange, 200, wrap("questionlist", rows("quiz", params)));
                    break;
                case "getnews":
                    send(exchange, 200, wrap("news", rows("news", params)));
                    break;
                case "getliveweeklyplannergroupby":
                    send(exchange, 200, wrap("weekplan", rows("weekplan", params)));
                    break;
                case "weekplandetail":
                    JSONArray plan = rows("weekplan", params);
                    send(exchange, plan.length() == 0 ? 404 : 200, plan.length() == 0 ? "{}" : plan.get(0).toString());
                    break;
                case "getstudentattendancelist":
                    send(exchange, 200, wrap("students", attendance(params)));
                    break;
                case "savestudentattendance":
                    saveAttendance(params);
                    send(exchange, 200, "{\"status\":\"success\"}");
                    break;
                default:
                    sendFile(exchange, path);
            }
        } catch (JSONException e) {
            send(exchange, 400, "{\"error\":\"" + e.getMessage().replace("\"", "'") + "\"}");
        }
    }

    /**
     * Query pairs (the app joins them with "&&", so empty pairs are skipped) and the top-level
     * string fields of a JSON body.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String text = body.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (!(value instanceof JSONArray)) {
                    params.put(key, String.valueOf(value));
                }
            }
            params.put("__body", text);
        }
        return params;
    }

    /**
     * The rows of a table whose fields (names compared without case) equal every parameter.
     */
    private JSONArray rows(String table, Map<String, String> params) throws JSONException {
        JSONArray all = data.getJSONArray(table);
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (matches(all.getJSONObject(i), params)) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    private static boolean matches(JSONObject row, Map<String, String> params) throws JSONException {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey().startsWith("__")) {
                continue;
            }
            String field = field(row, param.getKey());
            if (field == null || !row.getString(field).equals(param.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static String field(JSONObject row, String name) {
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    /**
     * The class's students, each with the mark and note saved for that date ("" when none).
     */
    private JSONArray attendance(Map<String, String> params) throws JSONException {
        String date = params.get("date");
        Map<String, String> byClass = new LinkedHashMap<>();
        byClass.put("class_id", params.get("class_id"));
        JSONArray students = rows("students", byClass);
        JSONArray marks = data.getJSONArray("attendance");
        JSONArray found = new JSONArray();
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = new JSONObject(students.getJSONObject(i).toString());
            student.put("att_type", "");
            student.put("remark", "");
            for (int j = 0; j < marks.length(); j++) {
                JSONObject mark = marks.getJSONObject(j);
                if (mark.getString("date").equals(date)
                        && mark.getString("admission_no").equals(student.getString("admission_no"))) {
                    student.put("att_type", mark.getString("att_type"));
                    student.put("remark", mark.getString("remark"));
                }
            }
            found.put(student);
        }
        return found;
    }

    private void saveAttendance(Map<String, String> params) throws JSONException {
        JSONObject body = new JSONObject(params.get("__body"));
        JSONArray students = body.getJSONArray("students");
        JSONArray marks = data.getJSONArray("attendance");
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.getJSONObject(i);
            JSONObject mark = new JSONObject();
            mark.put("date", body.getString("date"));
            mark.put("admission_no", student.getString("admission_no"));
            mark.put("att_type", student.getString("att_type"));
            mark.put("remark", student.getString("remark"));
            marks.put(mark);
        }
    }

    private static String wrap(String key, JSONArray rows) throws JSONException {
        return new JSONObject().put(key, rows).toString();
    }

    /**
     * Images, ebooks and videos: a small file of the stand-in's own.
     */
    private static void sendFile(HttpExchange exchange, String path) throws IOException {
        String file = path.toLowerCase().endsWith(".pdf") ? "stubs/files/sample.pdf" : "stubs/files/sample.png";
        byte[] bytes = Files.readAllBytes(Paths.get(file));
        exchange.getResponseHeaders().set("Content-Type", file.endsWith(".pdf") ? "application/pdf" : "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
