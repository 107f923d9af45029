// Stand-in for the Audience Network SDK (not served by any registry): init does nothing, no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
