// Stand-in for the AppLovin MAX SDK (not served by any registry): a reward, passed to onUserRewarded.
package com.applovin.mediation;

public interface MaxReward {
}
