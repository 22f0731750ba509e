package yangba.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers: one process that serves the app's HTTP calls (/app/, AppApi) and
 * the chat room's (/room/, RoomApi) on 127.0.0.1 and the port of the server_url setting
 * (src/main/res/values/settings.xml), its files (avatars, pages) and the chat (ChatServer, 127.0.0.1, any free port), from a
 * State seeded by stubs/server/seed.json. Tests start it in-process; main runs it until stopped.
 * Run from the repository root.
 */
public class StubServer {
    public final State state;
    public final ChatServer chat;
    private final HttpServer http;

    private StubServer(String baseUrl, int port) throws IOException {
        state = new State(baseUrl, Paths.get("stubs/server/seed.json"));
        chat = new ChatServer(state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/app/", new AppApi(state));
        http.createContext("/room/", new RoomApi(state));
        http.createContext("/", ex -> {
            byte[] file;
            synchronized (state) {
                file = state.files.get(ex.getRequestURI().getPath().substring(1));
            }
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                ex.getResponseBody().write(file);
            }
            ex.close();
        });
    }

    /** The server_url setting the app reads. */
    public static String serverUrl() throws IOException {
        String xml = new String(Files.readAllBytes(Path.of("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"server_url\">([^<]+)<").matcher(xml);
        if (!m.find()) {
            throw new IOException("no server_url in settings.xml");
        }
        return m.group(1).trim();
    }

    /** Starts a fresh server (new State from the seed) at the address of the setting. */
    public static StubServer start() throws IOException {
        String url = serverUrl();
        StubServer s = new StubServer(url, URI.create(url).getPort());
        s.chat.start(0);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        chat.stop();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server at " + serverUrl());
    }
}
