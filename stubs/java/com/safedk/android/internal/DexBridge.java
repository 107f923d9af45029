// Stand-in for the SafeDK SDK (not served by any registry): the app start hook does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
