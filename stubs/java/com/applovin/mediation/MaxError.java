// Stand-in for the AppLovin MAX SDK (not served by any registry): an error, passed to the listeners.
package com.applovin.mediation;

public interface MaxError {
}
