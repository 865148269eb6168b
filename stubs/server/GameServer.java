// Stands in for the game hall's server.
package server;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.concurrent.Executors;

public class GameServer {
    private static JSONObject data;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/games.json")), "UTF-8")
                .replace("@/", "http://localhost:" + port + "/"));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            try {
                serve(ex, ex.getRequestURI().getPath().split("/"));
            } catch (Exception e) {
                ex.sendResponseHeaders(404, -1);
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    private static void serve(HttpExchange ex, String[] path) throws Exception {
        if (path[1].equals("hot")) {
            sendData(ex, data.get("hot"));
            return;
        }
        if (path[1].equals("img")) {
            send(ex, Files.readAllBytes(Paths.get("stubs/blank.png")));
            return;
        }
        String query = path[1].equals("games") ? ex.getRequestURI().getQuery() : "page=1&id=" + path[2];
        int page = 1;
        JSONArray found = new JSONArray();
        for (Object game : data.getJSONArray("games")) {
            boolean match = true;
            for (String param : query.split("&")) {
                String[] kv = param.split("=");
                if (kv[0].equals("page")) {
                    page = Integer.parseInt(kv[1]);
                } else {
                    match &= kv[1].equals(((JSONObject) game).getString(kv[0]));
                }
            }
            if (match) {
                found.add(game);
            }
        }
        if (path[1].equals("games")) {
            sendData(ex, found.subList(Math.min(found.size(), page * 4 - 4), Math.min(found.size(), page * 4)));
        } else if (path[1].equals("h5")) {
            send(ex, ("<html><h1>" + found.getJSONObject(0).getString("game_name") + "</h1></html>").getBytes("UTF-8"));
        } else if (path[1].equals("apk")) {
            long size = found.getJSONObject(0).getLongValue("size");
            String range = ex.getRequestHeaders().getFirst("Range");
            long from = range == null ? 0 : Long.parseLong(range.replaceAll("\\D", ""));
            if (range != null) {
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
            }
            ex.sendResponseHeaders(range == null ? 200 : 206, size - from);
            byte[] chunk = new byte[10240];
            for (long left = size - from; left > 0; left -= chunk.length) {
                ex.getResponseBody().write(chunk, 0, (int) Math.min(left, chunk.length));
                Thread.sleep(100);
            }
        } else {
            throw new IOException();
        }
    }

    private static void sendData(HttpExchange ex, Object list) throws IOException {
        send(ex, ("{\"sucess\":true,\"data\":" + JSON.toJSONString(list) + "}").getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}
