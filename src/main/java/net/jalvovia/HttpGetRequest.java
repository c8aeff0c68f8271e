/*
 * Performs one HTTPS GET. execute appends URL-encoded query parameters to the base URL and opens
 * an HttpsURLConnection with 10-second timeouts and any headers from addHeader. It reads the whole
 * body as UTF-8 into an HttpResponse along with the status code. A finally block closes the stream
 * and disconnects whether the request succeeds or throws.
 */
package net.jalvovia;

import androidx.activity.S_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import m2.e_2;

public final class HttpGetRequest {
    private final String url;
    private final Map<String, String> params;
    /**
     * Starts empty for each request; addHeader fills it and execute reads it.
     */
    private final HashMap headers;

    public HttpGetRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<String, String>();
    }

    /**
     * Joins key=value pairs with & in the map's iteration order. Values are URL-encoded as UTF-8
     * and null values become empty; keys are appended as given. Example: entries q="a b" then
     * n=null give the pairs q=a+b&n=.
     */
    private static String appendQueryParams(String url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder paramsString = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        // An empty map returns the url unchanged, with no "?" added.
        if (!iterator.hasNext()) {
            return url;
        }
        Map.Entry<String, String> entry = iterator.next();

        paramsString.append(entry.getKey());
        paramsString.append("=");
        String value = entry.getValue();
        if (value != null) {
            value = URLEncoder.encode(value, "UTF-8");
        } else {
            value = "";
        }
        paramsString.append(value);
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            paramsString.append("&");
            paramsString.append(param.getKey());
            paramsString.append("=");
            String valueSub = param.getValue();
            if (valueSub != null) {
                valueSub = URLEncoder.encode(valueSub, "UTF-8");
            } else {
                valueSub = "";
            }
            paramsString.append(valueSub);
        }

        String params1 = paramsString.toString();
        if (params1.isEmpty()) {
            return url;
        }

        // If the url already has a query, the pairs are prefixed with & unless the url already
        // ends with one; otherwise "?" starts the query. Example: base a?x=1 with pairs q=2 passes
        // a?x=1 and &q=2 to S_2.d.
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                params1 = "&" + params1;
            }
            return S_2.d(url, params1);
        } else {
            return G5.b_2.c(url, "?", params1);
        }
    }

    /**
     * For status codes of 400 and above, getInputStream throws an IOException, so such responses
     * surface as exceptions rather than as an HttpResponse.
     */
    public final HttpResponse execute() throws IOException {
        InputStream inputStream = null;
        HttpsURLConnection connection = null;

        String responseText = null;
        try {
            String requestUrl = appendQueryParams(url, params);
            e_2.d().f("GET Request URL: " + requestUrl);
            // The cast holds only for https URLs; an http URL yields a plain HttpURLConnection and
            // throws ClassCastException.
            connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            // Both limits are 10,000 ms; a stalled connect or read throws SocketTimeoutException.
            connection.setReadTimeout(10_000);
            connection.setConnectTimeout(10_000);
            connection.setRequestMethod("GET");
            // Headers must be set before connect, because request properties cannot be changed
            // once the connection is open.
            for (Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
                connection.addRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            connection.connect();

            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads in 8192-char chunks and appends only count chars, since the last read may
                // fill the buffer only partly.
                char[] chars = new char[8192];
                StringBuilder bodyBuilder = new StringBuilder();
                int count;
                while ((count = bufferedReader.read(chars)) != -1) {
                    bodyBuilder.append(chars, 0, count);
                }
                responseText = bodyBuilder.toString();
            }
            return new HttpResponse(responseCode, responseText);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A second put with the same key replaces the earlier value; only headers added before execute
     * are sent.
     */
    public final void addHeader(String key, String value) {
        headers.put(key, value);
    }
}
