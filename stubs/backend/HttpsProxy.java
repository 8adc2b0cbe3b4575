/*
 * Stand-in for the TLS in front of the app's backend (https://api.example/ebbq/api/ebbq/), which
 * can't be had here. An HTTPS proxy on 127.0.0.1: it answers the client's CONNECT with 200, ends
 * the TLS inside the tunnel with a self-signed certificate for api.example, made once by the JDK's
 * keytool, and passes the plain HTTP inside to a server on this machine (the backend stand-in, or
 * a test's MockWebServer). The app reaches it through the JVM's proxy setting (https.proxyHost /
 * https.proxyPort) and trusts the certificate through javax.net.ssl.trustStore.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class HttpsProxy {

    private static final String HOST = "api.example";
    private static final String PASSWORD = "ebbq-stand-in";

    private static SSLContext tls;
    private static Path trustStore;

    private final ServerSocket server;
    private volatile int upstreamPort;

    private HttpsProxy(int port, int upstreamPort) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.upstreamPort = upstreamPort;
    }

    /** Starts the proxy on 127.0.0.1 (port 0 takes any free port), passing on to upstreamPort. */
    public static HttpsProxy start(int port, int upstreamPort) throws IOException, GeneralSecurityException {
        buatSertifikat();
        HttpsProxy proxy = new HttpsProxy(port, upstreamPort);
        Thread loop = new Thread(proxy::terimaSemua, "https-proxy");
        loop.setDaemon(true);
        loop.start();
        return proxy;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** New tunnels pass on to this port; open ones keep theirs. */
    public void setUpstreamPort(int upstreamPort) {
        this.upstreamPort = upstreamPort;
    }

    /** The PKCS12 trust store that holds the proxy's certificate (password "ebbq-stand-in"). */
    public static Path getTrustStore() {
        return trustStore;
    }

    /** Points this JVM's default trust store at the proxy's certificate. */
    public static void trustInThisJvm() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The key pair and its trust store are made once for the JVM, so the trust set once holds. */
    private static synchronized void buatSertifikat() throws IOException, GeneralSecurityException {
        if (tls != null) {
            return;
        }
        Path folder = Files.createTempDirectory("ebbq-tls");
        Path kunci = folder.resolve("api.p12");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", kunci.toString(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD, "-alias", HOST,
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-validity", "30").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool exited with " + p.exitValue());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(kunci)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(HOST, keys.getCertificate(HOST));
        trustStore = folder.resolve("trust.p12");
        try (OutputStream out = Files.newOutputStream(trustStore)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        tls = context;
    }

    private void terimaSemua() {
        while (true) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> terowongan(client), "https-proxy-tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One CONNECT: 200, then TLS with the client, and the plain bytes to and from upstream. */
    private void terowongan(Socket client) {
        try {
            String permintaan = bacaBaris(client.getInputStream());
            while (!bacaBaris(client.getInputStream()).isEmpty()) {
                // The CONNECT's headers are not needed.
            }
            OutputStream out = client.getOutputStream();
            if (!permintaan.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket aman = (SSLSocket) tls.getSocketFactory().createSocket(client, HOST, client.getPort(), true);
            aman.setUseClientMode(false);
            Socket hulu = new Socket("127.0.0.1", upstreamPort);
            Thread balik = new Thread(() -> salin(hulu, aman), "https-proxy-back");
            balik.setDaemon(true);
            balik.start();
            salin(aman, hulu);
        } catch (IOException e) {
            tutup(client);
        }
    }

    /** Copies until one side ends, then closes both, which ends the other direction too. */
    private static void salin(Socket dari, Socket ke) {
        try {
            dari.getInputStream().transferTo(ke.getOutputStream());
        } catch (IOException ignored) {
            // A closed side ends the copy.
        } finally {
            tutup(dari);
            tutup(ke);
        }
    }

    /** Reads one header line byte by byte, so nothing of the TLS that follows is taken. */
    private static String bacaBaris(InputStream in) throws IOException {
        StringBuilder baris = new StringBuilder();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new IOException("Connection closed in the CONNECT request");
            }
            if (b != '\r') {
                baris.append((char) b);
            }
        }
        return baris.toString();
    }

    private static void tutup(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }
}
