// Stand-in for the ad service's interstitial ad: no real ads; a load fails without a network.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import ads.AdEventListener;
import ads.AdLoadError;
import ads.AdRequest;

public class InterstitialAd {
    private AdEventListener listener;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadCallback callback) {
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (adUnitId == null || adUnitId.isEmpty() || network.getActiveNetworkInfo() == null)
            callback.onAdFailedToLoad(new AdLoadError());
        else
            callback.onAdLoaded(new InterstitialAd());
    }

    public void setEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Reports shown then dismissed with nothing displayed.
     */
    public void show(Activity activity) {
        if (listener != null) {
            listener.onAdShown();
            listener.onAdDismissed();
        }
    }
}
