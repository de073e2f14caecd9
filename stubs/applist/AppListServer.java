// Stands in for the maker's app-list JSON service, which can't be reached from here. It serves the
// files under a folder by path; a path that ends in / serves that folder's index.json, and "{base}"
// in a JSON file becomes this server's own address, so the icons it lists are fetched from it too.
// Run: java stubs/applist/AppListServer.java <port> <folder of files>
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppListServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("App list served at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Serves root on the loopback address at port (0 picks a free one) until stopped.
     */
    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(exchange, root.toAbsolutePath().normalize()));
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = root.resolve(path.substring(1) + (path.endsWith("/") ? "index.json" : "")).normalize();
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        String type = "application/octet-stream";
        if (file.toString().endsWith(".json")) {
            type = "application/json";
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", base)
                    .getBytes(StandardCharsets.UTF_8);
        } else if (file.toString().endsWith(".png")) {
            type = "image/png";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
