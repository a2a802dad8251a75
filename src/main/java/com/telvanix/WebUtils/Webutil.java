/*
 * Runs each HTTP request on a new thread and posts the reply text to the given Handler, so the
 * reply is handled on that Handler's thread. GET, empty POST and single-file multipart POST all go
 * through call. call turns HTTP errors and exceptions into text that begins "Exception: ".
 */
package com.telvanix.WebUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the backend off the main thread and hands the reply text to the caller's Handler as
 * msg.obj. A failure arrives as text that contains "Exception".
 */
public class Webutil {

    private static final String BOUNDARY = "----telvanixBoundary";

    public static void getResponse(Context context, String url, Handler handler) {
        call(url, "GET", null, handler);
    }

    public static void getResponsePost(Context context, String url, Handler handler) {
        // The empty body makes call open the output stream and send zero bytes, with no
        // Content-Type set.
        call(url, "POST", new byte[0], handler);
    }

    public static void getResponseMultipart(Context context, String url, byte[] image, Handler handler) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // A single part named "file" and typed image/jpeg, framed by CRLF lines and closed by
            // the boundary followed by "--".
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            body.write(image);
            body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (Exception e) {
            // If building the body throws, for example on a null image, the error text is sent
            // from the calling thread and no request is made.
            handler.sendMessage(handler.obtainMessage(0, "Exception: " + e));
            return;
        }
        call(url, "POST", body.toByteArray(), handler);
    }

    /** One query value, URL-encoded as UTF-8; a null value goes out as the text "null". */
    public static String encodeParam(String value) {
        try {
            // UTF-8 is always supported, so the fallback is not reached in practice; "a b&c"
            // encodes to "a+b%26c".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private static void call(final String url, final String method, final byte[] body, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    // Only spaces are escaped here; every other character must already be valid in
                    // the address.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (body != null) {
                        connection.setDoOutput(true);
                        if (body.length > 0) {
                            // Only a non-empty body is labelled multipart.
                            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                        }
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    // Codes of 400 and above are read from the error stream, which may be null;
                    // the loop below then reads nothing.
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while (in != null && (n = in.read(buffer)) > 0) {
                        text.write(buffer, 0, n);
                    }
                    reply = text.toString("UTF-8");
                    if (connection.getResponseCode() >= 400) {
                        // A 404 with the body "x" becomes "Exception: HTTP 404 x".
                        reply = "Exception: HTTP " + connection.getResponseCode() + " " + reply;
                    }
                } catch (Exception e) {
                    reply = "Exception: " + e;
                }
                Message msg = handler.obtainMessage(0, reply);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
