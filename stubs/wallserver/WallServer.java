/*
 * Stand-in for the theme maker's wallpaper server, which can't be had here. It serves the files
 * of one folder (the feed, feed.json, and the pictures it names) over HTTP on this machine, on the
 * port given on the command line: java -cp target/classes wallserver.WallServer PORT FOLDER
 */
package wallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WallServer {

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Serving " + args[1] + " on http://localhost:" + args[0] + "/");
    }

    public static void start(int port, String folder) throws IOException {
        final File root = new File(folder);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type",
                            file.getName().endsWith(".png") ? "image/png" : "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }
}
