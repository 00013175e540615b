/* Stand-in for the app's backend, which can't be had here: serves on 127.0.0.1 the /userInfo/
 * endpoints that the app calls, with form parameters, and answers {"data":{"code":0,"data":{...}}},
 * or a non-zero code for a refusal. Its projects and users come from a data file such as data.json
 * beside it. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    public static final String DATA = "stubs/server/backend/data.json";
    private final HttpServer server;
    private JsonObject data;

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/userInfo/", this::handle);
        server.start();
    }

    /**
     * Replaces the projects and users with those of the data file, changes included.
     */
    public synchronized void load(String path) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        String endpoint = exchange.getRequestURI().getPath().substring("/userInfo/".length());
        JsonObject answer = answer(endpoint, form);
        byte[] body = answer == null ? new byte[0] : ("{\"data\":" + answer + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "projectInfo":
                return reply(find("projects", "projectName", form.get("projectName")), "no such project");
            case "saveUserProject": {
                JsonObject user = find("users", "id", form.get("userId"));
                JsonObject project = find("projects", "projectId", form.get("projectId"));
                if (user == null || project == null) {
                    return reply(null, "no such user or project");
                }
                user.add("projectId", project.get("projectId"));
                return reply(new JsonObject(), null);
            }
            case "newLogin3": {
                JsonObject user = find("users", "mobile", form.get("mobile"));
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    return reply(null, "wrong mobile or password");
                }
                JsonObject login = user.deepCopy();
                login.remove("password");
                JsonObject project = find("projects", "projectId", user.get("projectId").getAsString());
                login.add("projectName", project.get("projectName"));
                login.add("projectOneword", project.get("projectOneword"));
                login.addProperty("currentDate", LocalDate.now().toString());
                return reply(login, null);
            }
            case "wechat": {
                JsonObject user = find("users", "id", form.get("userId"));
                if (user == null) {
                    return reply(null, "no such user");
                }
                JsonObject wechat = new JsonObject();
                wechat.add("remindContent", user.get("remindContent"));
                wechat.add("wechatId", user.get("wechatId"));
                return reply(wechat, null);
            }
            default:
                return null;
        }
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject reply(JsonObject result, String refusal) {
        JsonObject answer = new JsonObject();
        if (result == null) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", refusal);
        } else {
            answer.addProperty("code", 0);
            answer.add("data", result);
        }
        return answer;
    }
}
