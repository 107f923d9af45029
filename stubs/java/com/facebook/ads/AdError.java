// Stand-in for the Audience Network SDK (not served by any registry): an error, passed to onError.
package com.facebook.ads;

public class AdError {
}
