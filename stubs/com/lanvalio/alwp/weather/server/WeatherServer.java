package com.lanvalio.alwp.weather.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the weather server, which can't be reached here: a small HTTP server over a data
 * file of stations (stubs/stations.csv). GET /weather?lat=..&lon=.. answers with the nearest
 * station's weather as JSON: {"city", "temperature" (Celsius), "type" (1-21), "description"}.
 * Missing or bad coordinates get HTTP 400.
 * Run: java -cp target/classes com.lanvalio.alwp.weather.server.WeatherServer [port] [stations]
 */
public final class WeatherServer implements HttpHandler {

    private final List<String[]> stations = new ArrayList<String[]>();

    private WeatherServer(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                stations.add(line.split(","));
            }
        }
    }

    /** Starts the server on this machine's loopback at the given port. */
    public static HttpServer start(int port, File stations) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", new WeatherServer(stations));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        start(port, new File(args.length > 1 ? args[1] : "stubs/stations.csv"));
        System.out.println("weather server on port " + port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            lat = Double.NaN;
            lon = Double.NaN;
        }
        if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
            send(exchange, 400, "{\"error\":\"bad coordinates\"}");
            return;
        }
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] station : stations) {
            double d = distance(lat, lon, Double.parseDouble(station[1]), Double.parseDouble(station[2]));
            if (d < best) {
                best = d;
                nearest = station;
            }
        }
        send(exchange, 200, "{\"city\":" + quote(nearest[0]) + ",\"temperature\":" + nearest[3]
                + ",\"type\":" + nearest[4] + ",\"description\":" + quote(nearest[5]) + "}");
    }

    /** The great-circle angle between two points, in radians. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * Math.asin(Math.sqrt(h));
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
