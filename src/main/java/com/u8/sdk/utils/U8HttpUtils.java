/*
 * Sends one GET request per call on a new thread. It builds the query from a map and passes either
 * the UTF-8 body of a 2xx reply or the failure to the callback. The caller returns at once, before
 * any reply arrives.
 */
package com.u8.sdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class U8HttpUtils {

    /**
     * 在子线程中发送GET请求，参数URL编码后作为query
     */
    public static void get(final String url, final Map<String, String> params, final U8HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when no response code could be read, and onError receives -1 when the
                // failure happens before a reply.
                int responseCode = -1;
                try {
                    StringBuilder query = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // The first pair gets "?" and later ones "&", so {a=1, b=2} gives ?a=1&b=2
                        // in the map's iteration order; an empty map adds nothing, and a null map
                        // throws inside the thread.
                        query.append(query.length() == 0 ? "?" : "&")
                                .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    // The query is appended as it is, so the url must not already contain one.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
                    responseCode = connection.getResponseCode();
                    // Integer division groups the codes: 204 / 100 is 2 and passes, while 302 /
                    // 100 is 3 and is reported as an error.
                    if (responseCode / 100 != 2) {
                        callback.onError(new IOException("HTTP " + responseCode), responseCode);
                        return;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        // The whole body is read into memory before the callback runs.
                        callback.onResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8), responseCode);
                    }
                } catch (IOException e) {
                    // Only IOException is caught; anything else, such as an exception thrown by
                    // the callback, ends the thread unreported.
                    callback.onError(e, responseCode);
                }
            }
        }).start();
    }
}
