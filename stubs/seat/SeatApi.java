/*
 * Stand-in for the Seat listings API, an outside server that can't be had here. It answers
 * GET /search?what=&where=&category=&lat=&lon=&sort=, GET /detail?id= and GET /images/<file>
 * from stubs/listings.tsv and stubs/images. Start it from the project folder:
 * java stubs/seat/SeatApi.java 8089
 */
package seat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class SeatApi {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/listings.tsv"));
        List<Map<String, String>> listings = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            Map<String, String> listing = new HashMap<>();
            for (int i = 0; i < line.split("\t").length; i++) {
                listing.put(lines.get(0).split("\t")[i], line.split("\t")[i]);
            }
            listings.add(listing);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", exchange -> {
            Map<String, String> query = query(exchange);
            String what = query.getOrDefault("what", "").toLowerCase(), where = query.getOrDefault("where", "");
            String category = query.getOrDefault("category", "");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> listing : listings) {
                if ((listing.get("name") + "\n" + listing.get("category")).toLowerCase().contains(what)
                        && (where.isEmpty() || listing.get("city").equalsIgnoreCase(where))
                        && (category.isEmpty() || listing.get("category").equalsIgnoreCase(category))) {
                    found.add(listing);
                }
            }
            if (query.containsKey("lat") && query.containsKey("lon") && where.isEmpty()) {
                double lat = Double.parseDouble(query.get("lat")), lon = Double.parseDouble(query.get("lon"));
                found.sort(Comparator.comparingDouble(listing -> Math.hypot(number(listing, "lat") - lat,
                        (number(listing, "lon") - lon) * Math.cos(Math.toRadians(lat)))));
            }
            if ("popularity".equals(query.get("sort"))) {
                found.sort(Comparator.comparingDouble(listing -> -number(listing, "popularity")));
            }
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (Map<String, String> listing : found) {
                json.add(json(listing, null));
            }
            send(exchange, json.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/detail", exchange -> {
            String id = query(exchange).get("id"), images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
            Map<String, String> listing = listings.stream().filter(one -> one.get("id").equals(id)).findFirst().orElse(null);
            send(exchange, listing == null ? null : json(listing, images).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> send(exchange,
                Files.readAllBytes(Paths.get("stubs/images", Paths.get(exchange.getRequestURI().getPath()).getFileName().toString()))));
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String parameter : raw == null ? new String[0] : raw.split("&")) {
            String[] pair = parameter.split("=", 2);
            query.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static double number(Map<String, String> listing, String column) {
        return Double.parseDouble(listing.get(column));
    }

    // images: the url of the images folder, for a detail; null for a search result, without description and photos
    private static String json(Map<String, String> listing, String images) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (Map.Entry<String, String> column : listing.entrySet()) {
            StringJoiner photos = new StringJoiner(",", "[", "]");
            for (String photo : column.getValue().split(",")) {
                photos.add(quote(images + photo));
            }
            if (images != null || !column.getKey().matches("description|photos")) {
                json.add(quote(column.getKey()) + ":" + (column.getKey().equals("photos") ? photos : quote(column.getValue())));
            }
        }
        return json.toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
