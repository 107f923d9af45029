// Stand-in for the AppLovin MAX SDK (not served by any registry): an ad, passed to the listeners.
package com.applovin.mediation;

public interface MaxAd {
}
