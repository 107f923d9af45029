// Stand-in for ExoPlayer's Util: the user agent and the stream type of a uri.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public final class Util {

    private Util() {
    }

    /** "name/versionName (Linux;Android release)". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** From the end of the uri's path: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other. */
    public static int inferContentType(Uri uri) {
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
