// Stand-in for the app's file hosts (cdn.example, assets.example, files.example, ads.example): one
// HTTPS server on port 443 of a loopback address, answering by path whatever the host.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The code keeps its URLs; a setting outside it points the JVM here:
 * -Djdk.net.hosts.file=H -Djavax.net.ssl.trustStore=K -Djavax.net.ssl.trustStorePassword=changeit.
 * start() writes H (the hosts at this server's address) and, if missing, makes K with keytool (a
 * self-signed certificate for the hosts), which the server also serves with. The surefire argLine
 * in pom.xml sets both; by hand: java (the same -D settings) -cp target/classes standin.FileServer
 *
 * Served: the 16 GIF templates, "gifN.gif" and its layer zip "N.zip" under any folder (/gifs/,
 * /anniversaryanimgifs/), made here: a few frames of template N, a border and a corner square in
 * a colour of its own, the square moving a corner each frame; and the files in FILES: the "more
 * apps" list of ads.example (/exitpage/more_apps.txt) with an icon for each entry.
 */
public final class FileServer {
    public static final String[] HOSTS = {"cdn.example", "assets.example", "files.example", "ads.example"};
    /** Other files, by path. */
    static final Map<String, byte[]> FILES = new HashMap<>();
    static final int FRAMES = 4;
    static final int SIZE = 500;
    private static final Pattern GIF = Pattern.compile(".*/gif(\\d+)\\.gif");
    private static final Pattern ZIP = Pattern.compile(".*/(\\d+)\\.zip");
    private static HttpsServer server;

    static {
        StringBuilder list = new StringBuilder("{\"main_ads\":[");
        for (int i = 1; i <= 6; i++) {
            String icon = "/exitpage/icons/app" + i + ".png";
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor(i / 6f, 0.7f, 0.9f));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            try {
                FILES.put(icon, image(image, "png"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            list.append(i > 1 ? "," : "").append("{\"app_name\":\"Stand-in App ").append(i)
                    .append("\",\"app_icon_link\":\"https://ads.example").append(icon)
                    .append("\",\"app_play_store_link\":\"market://details?id=example.app").append(i)
                    .append("\",\"version_number\":1}");
        }
        FILES.put("/exitpage/more_apps.txt", list.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private FileServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("serving " + String.join(", ", HOSTS) + " at " + address().getHostAddress());
    }

    /**
     * Starts the server once per JVM; a server of this build already on the address is kept.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        File hosts = new File(System.getProperty("jdk.net.hosts.file"));
        File store = new File(System.getProperty("javax.net.ssl.trustStore"));
        hosts.getParentFile().mkdirs();
        Files.write(hosts.toPath(), (address().getHostAddress() + " " + String.join(" ", HOSTS)
                + "\n127.0.0.1 localhost\n").getBytes(StandardCharsets.UTF_8));
        if (!store.exists()) {
            String san = "SAN=dns:" + String.join(",dns:", HOSTS);
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit", "-alias", "stand-in",
                    "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=stand-in", "-ext", san).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(address(), 443), 0);
        } catch (BindException e) {
            // Another class loader of this JVM (a Robolectric sandbox) serves the same files already.
            server = null;
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", FileServer::answer);
        https.start();
        server = https;
    }

    /**
     * A loopback address of this build's own, from the hosts file's path, so that builds in other
     * folders can serve at the same time.
     */
    static InetAddress address() throws IOException {
        int h = System.getProperty("jdk.net.hosts.file").hashCode();
        return InetAddress.getByAddress(new byte[]{127, (byte) (1 + (h >>> 16 & 0x7f)), (byte) (h >>> 8), (byte) (1 + (h & 0x7f))});
    }

    private static void answer(HttpExchange exchange) throws IOException {
        byte[] body = body(exchange.getRequestURI().getPath());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    static byte[] body(String path) throws IOException {
        Matcher gif = GIF.matcher(path);
        Matcher zip = ZIP.matcher(path);
        if (gif.matches() && template(gif.group(1)) > 0) {
            BufferedImage thumb = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = thumb.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, SIZE, SIZE);
            g.drawImage(frame(template(gif.group(1)), 0), 0, 0, null);
            return image(thumb, "gif");
        }
        if (zip.matches() && template(zip.group(1)) > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream layers = new ZipOutputStream(out)) {
                for (int k = 0; k < FRAMES; k++) {
                    layers.putNextEntry(new ZipEntry("frame" + k + ".png"));
                    layers.write(image(frame(template(zip.group(1)), k), "png"));
                }
            }
            return out.toByteArray();
        }
        return FILES.get(path);
    }

    private static int template(String number) {
        int n = Integer.parseInt(number);
        return n >= 1 && n <= 16 ? n : 0;
    }

    /**
     * Frame k of template n: clear inside, so the photo shows through.
     */
    static BufferedImage frame(int n, int k) {
        BufferedImage frame = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = frame.createGraphics();
        g.setColor(Color.getHSBColor((n - 1) / 16f, 0.9f, 0.9f));
        for (int i = 0; i < 30; i++) {
            g.drawRect(i, i, SIZE - 1 - 2 * i, SIZE - 1 - 2 * i);
        }
        int side = SIZE / 5;
        g.fillRect(k == 1 || k == 2 ? SIZE - 40 - side : 40, k >= 2 ? SIZE - 40 - side : 40, side, side);
        g.dispose();
        return frame;
    }

    private static byte[] image(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
