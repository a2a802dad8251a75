package standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request to the stand-in: its endpoint, its parameters (query and form, names matched
 * ignoring case) and, for a multipart upload, the uploaded file.
 */
public class Call {

    public final StandInServer server;
    public final String method;
    public final String path;
    public final String endpoint;
    public final byte[] body;
    public byte[] file;
    public String contentType = "application/octet-stream";
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Call(StandInServer server, String method, String path, String endpoint, String query, byte[] body, String type) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.endpoint = endpoint;
        this.body = body;
        parse(query);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            file = filePart(body, type.substring(type.indexOf("boundary=") + 9));
        }
    }

    private void parse(String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = StandInServer.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : StandInServer.decode(pair.substring(eq + 1));
            params.put(name, value);
        }
    }

    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--" + boundary);
        if (start < 0 || end < start) {
            return new byte[0];
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The parameter's value, "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** A card number parameter with spaces left out. */
    public String card(String name) {
        return StandInServer.strip(p(name));
    }

    public double num(String name) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
