// Stand-in for the consent service's entry point: state lives in the app's "consent" preferences.
package consent;

import android.content.Context;

public class ConsentManager {
    public interface ConsentFormLoadListener {
        void onConsentFormLoaded(ConsentForm form);
    }

    public interface ConsentFormErrorListener {
        void onConsentFormLoadFailed(ConsentError error);
    }

    public static ConsentInfo getConsentInformation(Context context) {
        return new ConsentInfo(context);
    }

    public static void loadConsentForm(Context context, ConsentFormLoadListener loadListener, ConsentFormErrorListener errorListener) {
        // Listeners run at once, inside this call; the real consent service answers later.
        if (new ConsentInfo(context).isConsentFormAvailable())
            loadListener.onConsentFormLoaded(new ConsentForm());
        else
            errorListener.onConsentFormLoadFailed(new ConsentError());
    }
}
