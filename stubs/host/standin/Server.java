/*
 * Stand-in for the app's backend server (a server that can't be had here). It answers the three
 * endpoints of the app's ApiService from the data files in stubs/server: it decrypts the request's
 * 3DES payload with the app's own DesUtils and sends back a page of items, 3DES-encrypted, with
 * the total count. Image and video addresses point back at it; it serves the placeholder images
 * in stubs/server/img by file name. Start: mvn -q test-compile exec:exec -Dstart.class=standin.Server
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltario.common.utils.DesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    static final File DATA = new File("stubs/server");

    public static void main(String[] args) throws IOException {
        int port = portOfSetting();
        start(port);
        System.out.println("stand-in server on port " + port);
    }

    /**
     * The port of the app's base_url setting.
     */
    public static int portOfSetting() throws IOException {
        Matcher matcher = Pattern.compile("\"base_url\"[^>]*>http://[^:/]+:(\\d+)/").matcher(read("../../src/main/res/values/strings.xml"));
        if (!matcher.find()) {
            throw new IllegalStateException("no base_url with a port in strings.xml");
        }
        return Integer.parseInt(matcher.group(1));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/market/attribution", exchange -> answer(exchange, request -> {
            JsonElement record = json("attribution.json").getAsJsonObject().get(request.get("oaid").getAsString());
            return record == null ? null : record.toString();
        }));
        server.createContext("/api/video/list", exchange -> answer(exchange, request -> {
            JsonArray videos = listed("videos.json", request.get("type").getAsString());
            for (JsonElement video : videos) {
                for (String field : new String[]{"video", "newVideo"}) {
                    video.getAsJsonObject().addProperty(field, address(exchange, video.getAsJsonObject().get(field).getAsString()));
                }
            }
            return videos;
        }));
        server.createContext("/api/wallpaper/list", exchange -> answer(exchange, request -> {
            // the featured set, asked for with an empty label, else the label's wallpapers
            boolean featured = request.has("featured") && request.get("featured").getAsBoolean();
            JsonArray wallpapers = new JsonArray();
            for (JsonElement image : listed("wallpapers.json", featured ? "featured" : request.get("label").getAsString())) {
                JsonObject item = new JsonObject();
                item.addProperty("img", address(exchange, image.getAsString()));
                wallpapers.add(item);
            }
            return wallpapers;
        }));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File image = new File(DATA, "img/" + path.substring(path.lastIndexOf('/') + 1));
            send(exchange, image.isFile() ? 200 : 404, "image/png", image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private interface Endpoint {
        /**
         * A JSON array to page through, a record (a string) to send whole, or null for none.
         */
        Object handle(JsonObject request) throws IOException;
    }

    private static void answer(HttpExchange exchange, Endpoint endpoint) throws IOException {
        JsonObject response = new JsonObject();
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            String payload = new JsonParser().parse(body).getAsJsonObject().get("request").getAsString();
            JsonObject request = new JsonParser().parse(DesUtils.decrypt3DES(payload)).getAsJsonObject();
            Object found = endpoint.handle(request);
            response.addProperty("code", found == null ? 404 : 200);
            if (found instanceof JsonArray) {
                JsonArray items = (JsonArray) found;
                JsonArray page = new JsonArray();
                int size = request.get("pageSize").getAsInt();
                int from = (request.get("pageIndex").getAsInt() - 1) * size;
                for (int i = Math.max(0, from); i < Math.min(items.size(), from + size); i++) {
                    page.add(items.get(i));
                }
                response.addProperty("data", DesUtils.encrypt3DES(page.toString()));
                response.addProperty("count", items.size());
            } else if (found != null) {
                response.addProperty("data", DesUtils.encrypt3DES(found.toString()));
            }
        } catch (RuntimeException e) {
            response.addProperty("code", 400);
            response.addProperty("message", String.valueOf(e));
        }
        send(exchange, 200, "application/json;charset=UTF-8", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String address(HttpExchange exchange, String path) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + path;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    private static JsonElement json(String name) throws IOException {
        return new JsonParser().parse(read(name));
    }

    /**
     * The array under the key in a data file of keyed lists, empty where the key has none.
     */
    private static JsonArray listed(String name, String key) throws IOException {
        JsonElement items = json(name).getAsJsonObject().get(key);
        return items == null ? new JsonArray() : items.getAsJsonArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
