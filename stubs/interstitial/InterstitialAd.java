// Stand-in for the ad service's interstitial ad: no network, no real ads.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdEventListener;
import ads.AdLoadError;
import ads.AdRequest;

public class InterstitialAd {
    private AdEventListener listener;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty())
            callback.onAdFailedToLoad(new AdLoadError());
        else
            callback.onAdLoaded(new InterstitialAd());
    }

    public void setEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener != null) {
            listener.onAdShown();
            listener.onAdDismissed();
        }
    }
}
