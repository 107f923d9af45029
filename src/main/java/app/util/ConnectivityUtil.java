/*
 * fetch blocks for up to 15 seconds to connect plus up to 15 seconds per read, so it belongs off
 * the main thread; isConnected only asks the system service.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's one network helper: whether a network is connected, and a GET that returns the body.
 * Callers parse the body as it comes, so a failed request gives "".
 */
public class ConnectivityUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            // Only spaces are escaped, as %20; every other character in the URL is passed on as
            // given.
            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 gives "", the same as a thrown error, so callers cannot
            // tell the two apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            return "";
        } finally {
            // This runs on every return path, including the early one for a status other than 200.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
