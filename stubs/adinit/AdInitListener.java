// Stand-in for the ad service's initialization listener.
package adinit;

public interface AdInitListener {
    void onInitializationComplete(AdInitStatus status);
}
