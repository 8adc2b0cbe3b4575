/*
 * Stand-in for the app's backend (https://api.example/ebbq/api/ebbq/), which can't be had here.
 * A small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that answers the endpoints
 * the app calls, from the tutors, students, open test and attendance flag in /backend/seed.json,
 * and records the assessments and attendance it accepts. The app reaches it through HttpsProxy,
 * which ends the TLS and passes the plain requests on ("POST /ebbq/api/ebbq/kirimLogin HTTP/1.1");
 * they are routed by the URI's path.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EbbqBackend {

    private static final String BASE_PATH = "/ebbq/api/ebbq/";

    private static class Tes {
        boolean dibuka;
        String nama_tes;
        String periode;
        List<Map<String, String>> indikator;
    }

    private static class Seed {
        List<Map<String, String>> tentor;
        List<Map<String, String>> mahasiswa;
        Tes tes;
        boolean presensiDibuka;
    }

    /** A request the server cannot read: answered with HTTP 400. */
    private static class PermintaanSalah extends RuntimeException {
        PermintaanSalah(String developerMessage) {
            super(developerMessage);
        }
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final HttpServer server;
    private final List<Map<String, String>> penilaianDiterima = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> presensiDiterima = new CopyOnWriteArrayList<>();

    private EbbqBackend(int port) throws IOException {
        try (Reader reader = new InputStreamReader(
                EbbqBackend.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::layani);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static EbbqBackend start(int port) throws IOException {
        EbbqBackend backend = new EbbqBackend(port);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every assessment accepted by kirimPenilaian, as the fields that were sent. */
    public List<Map<String, String>> getPenilaianDiterima() {
        return penilaianDiterima;
    }

    /** Every attendance accepted by kirimDataPresensi: id_mhs and id_login. */
    public List<Map<String, String>> getPresensiDiterima() {
        return presensiDiterima;
    }

    /** Starts the server with HttpsProxy in front, on the given port (default 8443). */
    public static void main(String[] args) throws Exception {
        EbbqBackend backend = start(0);
        HttpsProxy proxy = HttpsProxy.start(args.length > 0 ? Integer.parseInt(args[0]) : 8443, backend.getPort());
        System.out.println("HTTPS proxy on 127.0.0.1:" + proxy.getPort() + ", trust store " + HttpsProxy.getTrustStore());
    }

    private void layani(HttpExchange exchange) throws IOException {
        // getPath() gives only the path, also for an absolute-form request line.
        String path = exchange.getRequestURI().getPath();
        String route = exchange.getRequestMethod() + " "
                + (path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : path);
        try {
            switch (route) {
                case "POST kirimLogin":
                    kirim(exchange, 200, kirimLogin(bacaBody(exchange)));
                    break;
                case "GET cekPenilaian":
                    kirim(exchange, 200, cekPenilaian());
                    break;
                case "POST cekNIM":
                case "POST cekDataPresensi":
                    kirim(exchange, 200, cekMahasiswa(bacaBody(exchange)));
                    break;
                case "POST kirimPenilaian":
                    kirim(exchange, 200, kirimPenilaian(bacaBody(exchange)));
                    break;
                case "GET cekBukaPresensi":
                    kirim(exchange, 200, cekBukaPresensi());
                    break;
                case "POST kirimDataPresensi":
                    kirim(exchange, 200, kirimDataPresensi(bacaBody(exchange)));
                    break;
                default:
                    kirim(exchange, 404, error("Alamat tidak ditemukan", "No endpoint for " + route));
            }
        } catch (PermintaanSalah e) {
            kirim(exchange, 400, error("Permintaan tidak valid", e.getMessage()));
        }
    }

    private JsonObject kirimLogin(JsonObject body) {
        String nim = wajib(body, "nim");
        String password = wajib(body, "password");
        Map<String, String> tentor = cari(seed.tentor, "nim", nim);
        if (tentor == null || !tentor.get("password").equals(password)) {
            return hasil(false, "NIM atau password salah");
        }
        JsonObject jawab = hasil(true, "Login berhasil, selamat datang " + tentor.get("nama"));
        for (String key : new String[]{"id", "nama", "nim", "pangkat", "isPenguji", "isPetugas"}) {
            jawab.addProperty(key, tentor.get(key));
        }
        return jawab;
    }

    private JsonObject cekPenilaian() {
        Tes tes = seed.tes;
        if (!tes.dibuka) {
            return hasil(false, "Belum ada tes yang dibuka");
        }
        JsonObject jawab = hasil(true, tes.nama_tes + " periode " + tes.periode + " sedang dibuka");
        jawab.addProperty("nama_tes", tes.nama_tes);
        jawab.addProperty("periode", tes.periode);
        for (int i = 0; i < 3; i++) {
            jawab.addProperty("indikator" + (i + 1) + "_id", tes.indikator.get(i).get("id"));
            jawab.addProperty("indikator" + (i + 1) + "_nama", tes.indikator.get(i).get("nama"));
        }
        jawab.addProperty("data", true);
        return jawab;
    }

    /** cekNIM and cekDataPresensi: the student with this NIM, asked by a known tutor. */
    private JsonObject cekMahasiswa(JsonObject body) {
        String nim = wajib(body, "nim");
        String idLogin = wajib(body, "id_login");
        if (cari(seed.tentor, "id", idLogin) == null) {
            return hasil(false, "Tentor tidak dikenal, silakan login ulang");
        }
        Map<String, String> mahasiswa = cari(seed.mahasiswa, "nim", nim);
        if (mahasiswa == null) {
            return hasil(false, "NIM " + nim + " tidak terdaftar");
        }
        JsonObject jawab = hasil(true, "Mahasiswa ditemukan");
        jawab.addProperty("nim", mahasiswa.get("nim"));
        jawab.addProperty("id_mhs", mahasiswa.get("id_mhs"));
        jawab.addProperty("nama", mahasiswa.get("nama"));
        return jawab;
    }

    private JsonObject kirimPenilaian(JsonObject body) {
        Map<String, String> penilaian = new LinkedHashMap<>();
        for (String key : new String[]{"id_mhs", "id_admin", "indikator1_id", "indikator1_val",
                "indikator2_id", "indikator2_val", "indikator3_id", "indikator3_val"}) {
            penilaian.put(key, wajib(body, key));
        }
        Map<String, String> mahasiswa = cari(seed.mahasiswa, "id_mhs", penilaian.get("id_mhs"));
        if (mahasiswa == null) {
            return hasil(false, "Mahasiswa tidak terdaftar");
        }
        if (cari(seed.tentor, "id", penilaian.get("id_admin")) == null) {
            return hasil(false, "Penguji tidak dikenal");
        }
        if (!seed.tes.dibuka) {
            return hasil(false, "Belum ada tes yang dibuka");
        }
        for (int i = 0; i < 3; i++) {
            if (!seed.tes.indikator.get(i).get("id").equals(penilaian.get("indikator" + (i + 1) + "_id"))) {
                return hasil(false, "Indikator tidak sesuai dengan tes yang dibuka");
            }
        }
        penilaianDiterima.add(penilaian);
        return hasil(true, "Nilai " + mahasiswa.get("nama") + " berhasil disimpan");
    }

    private JsonObject cekBukaPresensi() {
        return seed.presensiDibuka
                ? hasil(true, "Presensi sedang dibuka")
                : hasil(false, "Presensi belum dibuka");
    }

    private JsonObject kirimDataPresensi(JsonObject body) {
        Map<String, String> presensi = new LinkedHashMap<>();
        presensi.put("id_mhs", wajib(body, "id_mhs"));
        presensi.put("id_login", wajib(body, "id_login"));
        Map<String, String> mahasiswa = cari(seed.mahasiswa, "id_mhs", presensi.get("id_mhs"));
        if (mahasiswa == null) {
            return hasil(false, "Mahasiswa tidak terdaftar");
        }
        if (cari(seed.tentor, "id", presensi.get("id_login")) == null) {
            return hasil(false, "Tentor tidak dikenal, silakan login ulang");
        }
        presensiDiterima.add(presensi);
        return hasil(true, "Presensi " + mahasiswa.get("nama") + " berhasil dicatat");
    }

    private static Map<String, String> cari(List<Map<String, String>> daftar, String key, String value) {
        for (Map<String, String> item : daftar) {
            if (item.get(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject bacaBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement json;
        try {
            json = gson.fromJson(text, JsonElement.class);
        } catch (RuntimeException e) {
            throw new PermintaanSalah("Body is not JSON: " + e.getMessage());
        }
        if (json == null || !json.isJsonObject()) {
            throw new PermintaanSalah("Body is not a JSON object");
        }
        return json.getAsJsonObject();
    }

    /** A required string field; missing or not a plain value is a malformed request. */
    private static String wajib(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            throw new PermintaanSalah("Field '" + key + "' is missing");
        }
        return value.getAsString();
    }

    private static JsonObject hasil(boolean status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", String.valueOf(status));
        json.addProperty("message", message);
        return json;
    }

    private static JsonObject error(String message, String developerMessage) {
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        json.addProperty("developerMessage", developerMessage);
        return json;
    }

    private static void kirim(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
