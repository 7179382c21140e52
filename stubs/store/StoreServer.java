// A stand-in for the app store's app details pages, serving on 127.0.0.1 only,
// for runs and tests (the real store cannot be reached here).
// Usage: java stubs/store/StoreServer.java PORT FILE   (FILE: package=version lines)
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StoreServer {
    private final HttpServer server;

    public StoreServer(Map<String, String> versions, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String id = null, q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String p : q.split("&"))
                if (p.startsWith("id=")) id = URLDecoder.decode(p.substring(3), "UTF-8");
            String v = "GET".equals(ex.getRequestMethod())
                && "/store/apps/details".equals(ex.getRequestURI().getPath()) && id != null
                ? versions.get(id) : null;
            byte[] b = (v == null ? "Not found" : "<html><body><div><div>Current Version</div>"
                + "<section><div><span class=\"htlgb\">" + esc(v)
                + "</span></div></section></div></body></html>").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", (v == null ? "text/plain" : "text/html") + "; charset=utf-8");
            ex.sendResponseHeaders(v == null ? 404 : 200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        });
        server.start();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String l : Files.readAllLines(Paths.get(args[1]))) {
            int i = l.indexOf('=');
            if (i > 0) m.put(l.substring(0, i).trim(), l.substring(i + 1).trim());
        }
        System.out.println(new StoreServer(m, Integer.parseInt(args[0])).url());
    }
}
