// Stand-in for ExoPlayer's Util: the user agent and the stream type of a uri.
package e.d.a.b.q1;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public final class i0 {

    private i0() {
    }

    /** getUserAgent: "name/versionName (Linux;Android release)". */
    public static String Z(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** inferContentType, from the end of the uri's path: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other. */
    public static int b0(Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return 3;
        }
        path = path.toLowerCase(Locale.US);
        if (path.endsWith(".mpd")) {
            return 0;
        }
        if (path.endsWith(".m3u8")) {
            return 2;
        }
        if (path.matches(".*\\.isml?(/manifest(\\(.+\\))?)?")) {
            return 1;
        }
        return 3;
    }
}
