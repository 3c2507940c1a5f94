// Stand-in for the ad service's full-screen ad event listener.
package ads;

public interface AdEventListener {
    void onAdDismissed();

    void onAdFailedToShow(AdDisplayError error);

    void onAdShown();
}
