// Stand-in for the Audience Network SDK (not served by any registry): an ad, passed to the listener.
package com.facebook.ads;

public interface Ad {
}
