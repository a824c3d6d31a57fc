/*
 * Wraps HttpURLConnection for one-shot blocking requests. GET and POST open a connection, POST
 * first writes its JSON body, and both pass the connection to read, which drains the reply and
 * disconnects. Every exception is printed and turned into null, so callers test for null instead
 * of catching.
 */
package pelvavik.com.gshare;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls for the helpers. Both return the reply body with its lines joined, or null when
 * the request fails.
 */
public class RestServices {

    public static String GET(URL url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            return read(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String POST(URL url, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(json.getBytes("UTF-8"));
            // The body must be complete before read calls getInputStream, which sends the request
            // and waits for the reply.
            outputStream.close();
            return read(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String read(HttpURLConnection connection) throws Exception {
        // getInputStream throws for an error status such as 404, so such replies reach the
        // callers' catch and become null.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine strips line breaks and none are put back, so a reply of two lines "a" and
            // "b" returns "ab".
            result.append(line);
        }
        reader.close();
        connection.disconnect();
        return result.toString();
    }
}
