// Stand-in for ExoPlayer's HlsMediaSource: it reads the playlist only to learn the stream's length.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource implements MediaSource {

    private final Uri uri;

    private HlsMediaSource(Uri uri) {
        this.uri = uri;
    }

    /**
     * The sum of the playlist's #EXTINF durations. A master playlist holds no segments: then the
     * first variant it names is read instead. Unreadable or without segments: TIME_UNSET.
     */
    @Override
    public long durationMs() {
        try {
            URL url = new URL(uri.toString());
            for (int level = 0; level < 2; level++) {
                double seconds = 0;
                boolean timed = false;
                String variant = null;
                boolean variantNext = false;
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        line = line.trim();
                        if (line.startsWith("#EXTINF:")) {
                            int comma = line.indexOf(',');
                            seconds += Double.parseDouble(line.substring(8, comma < 0 ? line.length() : comma));
                            timed = true;
                        } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                            variantNext = variant == null;
                        } else if (variantNext && !line.isEmpty() && !line.startsWith("#")) {
                            variant = line;
                            variantNext = false;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (timed) {
                    return Math.round(seconds * 1000);
                }
                if (variant == null) {
                    break;
                }
                url = new URL(url, variant);
            }
        } catch (IOException | NumberFormatException e) {
            // The length stays unknown.
        }
        return C.TIME_UNSET;
    }

    public static final class Factory {

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
