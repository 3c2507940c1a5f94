// Stand-in for the ad service's interstitial load callback.
package interstitial;

import ads.AdLoadError;

public abstract class InterstitialLoadCallback {
    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(AdLoadError error);
}
