/*
 * Stand-in for the shop's back end, which cannot be had here: a small working server, JDK only,
 * its data in memory. Run it with `java stubs/ApiServer.java [port]` (port 8080 by default); the
 * tests start it in-process with ApiServer.start(port).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ApiServer {
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> items = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("ApiServer on http://127.0.0.1:" + port + "/");
    }

    /** A server with fresh seed data: users asha and meena (role 4), ravi (role 5), 25 items. */
    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        api.user("1", "Asha", "4", "1", "Main Street");
        api.user("2", "Ravi", "5", "1", "Main Street");
        api.user("3", "Meena", "4", "2", "Lake Road");
        for (int i = 1; i <= 25; i++) {
            api.items.add(map("id", "" + i, "barcode", "89000000000" + (10 + i), "name", "Item " + i, "price", "" + 10 * i,
                    "branch_id", "1", "created_by", "1", "approved_by", i <= 22 ? "2" : null));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    private void user(String id, String name, String role, String branch, String branchName) {
        String email = name.toLowerCase();
        users.add(map("id", id, "name", name, "email", email, "password", email + "123", "role_id", role,
                "company_id", "1", "company_name", "Green Grocers", "branch_id", branch, "branch_name", branchName));
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String branch = f.get("branch_id");
        Predicate<Map<String, String>> inBranch = i -> i.get("branch_id").equals(branch);
        Predicate<Map<String, String>> sameBarcode = inBranch.and(i -> i.get("barcode").equals(f.get("barcode")));
        switch (exchange.getRequestURI().getPath()) {
            case "/login":
                Map<String, String> user = find(users, u -> u.get("email").equals(f.get("email")) && u.get("password").equals(f.get("password")));
                if (user == null) {
                    send(exchange, 401, "{\"error\":\"Unauthorised\"}");
                    return;
                }
                Map<String, String> success = new LinkedHashMap<>(user);
                success.remove("password");
                send(exchange, 200, "{\"success\":" + json(success) + "}");
                return;
            case "/get-item":
                Map<String, String> found = find(items, sameBarcode);
                send(exchange, found == null ? 404 : 200, found == null ? "{\"error\":\"Item not found\"}"
                        : json(map("id", found.get("id"), "barcode", found.get("barcode"), "name", found.get("name"), "price", found.get("price"))));
                return;
            case "/item-add-edit":
                for (String field : new String[]{"barcode", "name", "price", "company_id", "branch_id", "user_id"}) {
                    if (f.getOrDefault(field, "").isEmpty()) {
                        send(exchange, 422, "{\"error\":\"The " + field + " field is required\"}");
                        return;
                    }
                }
                Map<String, String> item = find(items, sameBarcode);
                String message = item == null ? "Item added" : "Item updated, to be approved again";
                if (item == null) {
                    items.add(item = map("id", "" + (items.size() + 1), "barcode", f.get("barcode"), "branch_id", branch, "created_by", f.get("user_id")));
                }
                item.put("name", f.get("name"));
                item.put("price", f.get("price"));
                item.put("approved_by", null);
                send(exchange, 200, "{\"success\":\"" + message + "\"}");
                return;
            case "/item-list-unapprove":
                list(exchange, inBranch.and(i -> i.get("approved_by") == null), "0", "" + items.size());
                return;
            case "/item-approve":
                Map<String, String> approved = find(items, i -> i.get("id").equals(f.get("item_id")));
                if (approved == null || find(users, u -> u.get("id").equals(f.get("user_id"))) == null) {
                    send(exchange, 404, "{\"error\":\"No such item or user\"}");
                    return;
                }
                approved.put("approved_by", f.get("user_id"));
                send(exchange, 200, "{\"success\":\"Item approved\"}");
                return;
            case "/approved-item-list-by-user":
                list(exchange, inBranch.and(i -> i.get("approved_by") != null), f.get("offset"), f.get("limit"));
                return;
            case "/created-item-list-by-user":
                list(exchange, inBranch, f.get("offset"), f.get("limit"));
                return;
            default:
                send(exchange, 404, "{\"error\":\"Not found\"}");
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> find(List<Map<String, String>> rows, Predicate<Map<String, String>> test) {
        return rows.stream().filter(test).findFirst().orElse(null);
    }

    /** One page of the items that pass the test, with the fields the app's SyncPojo reads. */
    private void list(HttpExchange exchange, Predicate<Map<String, String>> test, String offset, String limit) throws IOException {
        List<String> rows = new ArrayList<>();
        items.stream().filter(test).skip(Long.parseLong(offset)).limit(Long.parseLong(limit)).forEach(i -> rows.add(json(map(
                "id", i.get("id"), "name", i.get("name"), "barcode", i.get("barcode"), "price", i.get("price"),
                "status", i.get("approved_by") == null ? "Pending" : "Approved",
                "created_by_name", name(i.get("created_by")), "approved_by_name", name(i.get("approved_by"))))));
        send(exchange, 200, "[" + String.join(",", rows) + "]");
    }

    private String name(String userId) {
        Map<String, String> user = find(users, u -> u.get("id").equals(userId));
        return user == null ? "-" : user.get("name");
    }

    private static String json(Map<String, String> object) {
        List<String> fields = new ArrayList<>();
        object.forEach((k, v) -> fields.add("\"" + k + "\":\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\""));
        return "{" + String.join(",", fields) + "}";
    }
}
