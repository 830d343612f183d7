/*
 * Supports tests of the example web app: url starts one Tomcat through ExampleServer on first use
 * and reuses it, and get fetches a page from it. A handler on the "com.sx.log" logger copies each
 * message into LOG for logged to search. request builds an in-memory HttpServletRequest that needs
 * no server. Nothing here clears LOG, so logged also sees messages from earlier tests.
 */
package com.sx.support.display;

import com.sx.support.display.example.ExampleServer;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.startup.Tomcat;

/** The example web app in Tomcat (started once), a request with parameters, and the log lines. */
public final class TestSupport {
    private static Tomcat tomcat;
    public static final List<String> LOG = new ArrayList<>();
    private static final Logger LOGGER = Logger.getLogger("com.sx.log");

    static {
        LOGGER.addHandler(new Handler() {
            public void publish(LogRecord r) {
                // Records can arrive from server threads, so adds lock LOG, the same lock logged
                // takes.
                synchronized (LOG) { LOG.add(r.getMessage()); }
            }
            public void flush() { }
            public void close() { }
        });
    }

    public static synchronized String url(String path) throws Exception {
        // Port 0 lets the server choose a free port, which getLocalPort then reports; synchronized
        // stops two callers from starting two servers.
        if (tomcat == null) tomcat = ExampleServer.start(0);
        return "http://localhost:" + tomcat.getConnector().getLocalPort() + path;
    }

    /** The page's text, whatever its status. */
    public static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
        // For statuses of 400 and up getInputStream throws, so the error stream is read instead.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    public static boolean logged(String text) {
        synchronized (LOG) { return LOG.stream().anyMatch(m -> m.contains(text)); }
    }

    /** A request with the given name, value pairs as its parameters. */
    public static HttpServletRequest request(String... pairs) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        // Pairs are read two at a time, and an odd count throws on the last name.
        // ("a","1","a","2") gives getParameter("a") = "1" and getParameterValues("a") = ["1","2"].
        for (int i = 0; i < pairs.length; i += 2) {
            params.computeIfAbsent(pairs[i], k -> new ArrayList<>()).add(pairs[i + 1]);
        }
        Map<String, Object> attributes = new HashMap<>();
        return (HttpServletRequest) Proxy.newProxyInstance(TestSupport.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParameter": return params.containsKey(args[0]) ? params.get(args[0]).get(0) : null;
                        case "getParameterValues": return params.containsKey(args[0]) ? params.get(args[0]).toArray(new String[0]) : null;
                        case "getAttribute": return attributes.get(args[0]);
                        case "setAttribute": return attributes.put((String) args[0], args[1]);
                        // Any other call, toString included, throws.
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
