/*
 * Serves a JSON API over the JDK's built-in HttpServer from one data object, parsed at
 * construction and held for the server's lifetime. Each path's handler decodes its input from a
 * URL query, a form body or, for stock updates, a JSON body, and builds its reply through result
 * or list. answer then writes that reply with HTTP status 200, so success or failure shows only in
 * the reply's status field. Login, list and SKU replies are built from deep copies, so removing
 * passwords or prefixing image paths leaves the data untouched. updateStock instead writes
 * stock_quantity into the shared data, so later SKU lists in the same run see the new stock. A
 * stock update checks every SKU before changing any, so one unknown SKU leaves all stock
 * unchanged.
 */
package shopapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the shop's vendor API, which can't be had here: a small HTTP server on this
 * machine's loopback serving the five paths of the app's ApiGetInterface and ApiPostInterface from
 * stubs/shop-api-data.json. It checks credentials, filters and pages a vendor's products, and keeps
 * SKU stock changes for its own lifetime. Image paths in the data are served as URLs on this server,
 * which has no pictures to give, so the app shows its no_image placeholder.
 * Run alone: ShopApiStub [port] (8089, the port of the app's base_url, by default).
 */
public final class ShopApiStub {
    public static final int PORT = 8089;
    private static final int PAGE_SIZE = 10;

    private final JsonObject data;
    private final HttpServer server;
    private final String baseUrl;

    private ShopApiStub(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        baseUrl = "http://localhost:" + port + "/";
        server.createContext("/vendor-login", exchange -> answer(exchange, login(form(exchange))));
        server.createContext("/get-vendor-product-list", exchange -> answer(exchange, productList(query(exchange))));
        server.createContext("/get-search-vendor-product-list", exchange -> answer(exchange, searchList(query(exchange))));
        server.createContext("/get-product-sku-list", exchange -> answer(exchange, skuList(query(exchange))));
        server.createContext("/update-vendor-product-sku-stock", exchange -> answer(exchange, updateStock(exchange)));
        server.start();
    }

    /** Starts the stand-in on the given port with a fresh copy of the data file. */
    public static ShopApiStub start(int port) throws IOException {
        return new ShopApiStub(port, Paths.get("stubs", "shop-api-data.json"));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Shop API stand-in on http://localhost:" + port + "/");
    }

    private JsonObject login(Map<String, String> form) {
        for (JsonElement element : data.getAsJsonArray("vendors")) {
            JsonObject vendor = element.getAsJsonObject();
            if (!vendor.get("email").getAsString().equalsIgnoreCase(form.getOrDefault("email", ""))) continue;
            if (!vendor.get("password").getAsString().equals(form.get("password"))) {
                return result(0, "Your password is incorrect.");
            }
            JsonObject publicVendor = vendor.deepCopy();
            publicVendor.remove("password");
            JsonObject response = result(1, "Login successful.");
            response.add("vendor", publicVendor);
            return response;
        }
        return result(0, "No vendor is registered with this email.");
    }

    private JsonObject productList(Map<String, String> query) {
        String keywords = query.getOrDefault("keywords", "").toLowerCase(Locale.ROOT);
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        JsonArray products = new JsonArray();
        int index = 0;
        for (JsonObject product : vendorProducts(query)) {
            if (!product.get("name_en").getAsString().toLowerCase(Locale.ROOT).contains(keywords)) continue;
            if (index / PAGE_SIZE == page - 1) products.add(publicProduct(product));
            index++;
        }
        return list("products", products, "No more products found.");
    }

    private JsonObject searchList(Map<String, String> query) {
        JsonArray products = new JsonArray();
        for (JsonObject product : vendorProducts(query)) products.add(publicProduct(product));
        return list("products", products, "This vendor has no products.");
    }

    private JsonObject skuList(Map<String, String> query) {
        JsonObject product = product(Integer.parseInt(query.getOrDefault("product_id", "0")));
        JsonArray skus = new JsonArray();
        if (product != null) {
            for (JsonElement element : product.getAsJsonArray("skus")) {
                JsonObject sku = element.getAsJsonObject().deepCopy();
                sku.addProperty("product_id", product.get("id").getAsInt());
                sku.addProperty("product_name", product.get("name_en").getAsString());
                sku.addProperty("product_image", baseUrl + product.getAsJsonArray("images").get(0).getAsString());
                if (sku.get("type").getAsString().equals("image")) {
                    sku.addProperty("color", baseUrl + sku.get("color").getAsString());
                }
                skus.add(sku);
            }
        }
        return list("sku_list", skus, "No SKU found for this product.");
    }

    private JsonObject updateStock(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = new JsonParser().parse(reader).getAsJsonObject();
        }
        JsonObject product = product(body.get("product_id").getAsInt());
        if (product == null || product.get("vendor_id").getAsInt() != body.get("vendor_id").getAsInt()) {
            return result(0, "This product is not the vendor's.");
        }
        Map<JsonObject, Integer> changes = new HashMap<>();
        for (JsonElement element : body.getAsJsonArray("sku_list")) {
            JsonObject change = element.getAsJsonObject();
            JsonObject sku = null;
            for (JsonElement candidate : product.getAsJsonArray("skus")) {
                if (candidate.getAsJsonObject().get("sku_id").getAsInt() == change.get("sku_id").getAsInt()) {
                    sku = candidate.getAsJsonObject();
                }
            }
            if (sku == null) return result(0, "SKU " + change.get("sku_id") + " is not this product's.");
            changes.put(sku, change.get("quantity").getAsInt());
        }
        changes.forEach((sku, quantity) -> sku.addProperty("stock_quantity", quantity));
        return result(1, "Stock updated successfully.");
    }

    private Iterable<JsonObject> vendorProducts(Map<String, String> query) {
        int vendorId = Integer.parseInt(query.getOrDefault("vendor_id", "0"));
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("vendor_id").getAsInt() == vendorId) products.add(element.getAsJsonObject());
        }
        return products;
    }

    private JsonObject product(int id) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    /** A product as the API sends it: no vendor or SKUs, its images as URLs on this server. */
    private JsonObject publicProduct(JsonObject product) {
        JsonObject copy = product.deepCopy();
        copy.remove("vendor_id");
        copy.remove("skus");
        JsonArray images = new JsonArray();
        for (JsonElement image : product.getAsJsonArray("images")) images.add(baseUrl + image.getAsString());
        copy.add("images", images);
        return copy;
    }

    /** A list answer: status 1 and "Success" when it holds items, else status 0 and the message. */
    private static JsonObject list(String key, JsonArray items, String emptyMessage) {
        JsonObject response = result(items.size() > 0 ? 1 : 0, items.size() > 0 ? "Success" : emptyMessage);
        response.add(key, items);
        return response;
    }

    private static JsonObject result(int status, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("message", message);
        return response;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void answer(HttpExchange exchange, JsonObject response) throws IOException {
        byte[] bytes = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
