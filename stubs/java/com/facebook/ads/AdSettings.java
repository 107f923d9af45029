// Stand-in for the Audience Network SDK (not served by any registry): keeps the test device ids.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    private static final List<String> TEST_DEVICES = new ArrayList<>();

    public static synchronized void addTestDevice(String deviceId) {
        TEST_DEVICES.add(deviceId);
    }
}
