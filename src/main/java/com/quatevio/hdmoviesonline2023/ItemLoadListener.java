/*
 * Declares a callback pair for reporting that an item loaded or failed.
 */
package com.quatevio.hdmoviesonline2023;

public interface ItemLoadListener {
    void onLoaded();
    void onFailed();

}
