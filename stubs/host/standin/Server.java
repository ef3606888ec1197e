/*
 * Stand-in for the app's backend server (a server that can't be had here). It answers the three
 * endpoints of the app's ApiService from the data files in stubs/server: the request's
 * 3DES payload is decrypted with the app's own DesUtils, and a page of items goes back
 * 3DES-encrypted with the total count. Image and video addresses point back at this server,
 * which serves the placeholder images in stubs/server/img by their file name.
 * Start it alone with: mvn -q test-compile exec:exec -Dstart.class=standin.Server
 */
package standin;

import com.google.gson.Gson;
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
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    /**
     * The port of the app's base_url setting.
     */
    public static int portOfSetting() throws IOException {
        String strings = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("\"base_url\"[^>]*>http://[^:/]+:(\\d+)/").matcher(strings);
        if (!matcher.find()) {
            throw new IllegalStateException("no base_url with a port in strings.xml");
        }
        return Integer.parseInt(matcher.group(1));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/market/attribution", exchange -> answer(exchange, request -> {
            JsonElement record = read("attribution.json").getAsJsonObject().get(request.get("oaid").getAsString());
            return record == null ? null : page(record.toString(), 1);
        }));
        server.createContext("/api/video/list", exchange -> answer(exchange, request -> {
            JsonArray videos = read("videos.json").getAsJsonArray();
            for (JsonElement video : videos) {
                JsonObject item = video.getAsJsonObject();
                item.addProperty("video", address(exchange, item.get("video").getAsString()));
                item.addProperty("newVideo", address(exchange, item.get("newVideo").getAsString()));
            }
            return pageOf(videos, request);
        }));
        server.createContext("/api/wallpaper/list", exchange -> answer(exchange, request -> {
            boolean featured = request.has("featured") && request.get("featured").getAsBoolean();
            JsonElement images = read("wallpapers.json").getAsJsonObject().get(featured ? "featured" : request.get("label").getAsString());
            JsonArray wallpapers = new JsonArray();
            if (images != null) {
                for (JsonElement image : images.getAsJsonArray()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("img", address(exchange, image.getAsString()));
                    wallpapers.add(item);
                }
            }
            return pageOf(wallpapers, request);
        }));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File image = new File(DATA, "img/" + path.substring(path.lastIndexOf('/') + 1));
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private interface Endpoint {
        JsonObject handle(JsonObject request) throws IOException;
    }

    private static void answer(HttpExchange exchange, Endpoint endpoint) throws IOException {
        JsonObject response;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            String payload = new JsonParser().parse(body).getAsJsonObject().get("request").getAsString();
            response = endpoint.handle(new JsonParser().parse(DesUtils.decrypt3DES(payload)).getAsJsonObject());
            if (response == null) {
                response = new JsonObject();
                response.addProperty("code", 404);
                response.addProperty("message", "not found");
            }
        } catch (RuntimeException e) {
            response = new JsonObject();
            response.addProperty("code", 400);
            response.addProperty("message", String.valueOf(e.getMessage()));
        }
        send(exchange, 200, "application/json;charset=UTF-8", new Gson().toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The request's page (pageIndex from 1, pageSize items) of the items, with the total count.
     */
    private static JsonObject pageOf(JsonArray items, JsonObject request) {
        int size = request.get("pageSize").getAsInt();
        int from = (request.get("pageIndex").getAsInt() - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(items.size(), from + size); i++) {
            page.add(items.get(i));
        }
        return page(page.toString(), items.size());
    }

    private static JsonObject page(String data, int count) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 200);
        response.addProperty("message", "ok");
        response.addProperty("data", DesUtils.encrypt3DES(data));
        response.addProperty("count", count);
        return response;
    }

    private static String address(HttpExchange exchange, String path) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + path;
    }

    private static JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
