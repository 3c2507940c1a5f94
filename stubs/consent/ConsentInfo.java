// Stand-in for the consent service's consent information: status 2 (required) until a form is shown, then 3 (obtained).
package consent;

import android.app.Activity;
import android.content.Context;

public class ConsentInfo {
    public interface ConsentInfoUpdateListener {
        void onConsentInfoUpdated();
    }

    public interface ConsentInfoFailListener {
        void onConsentInfoUpdateFailed(ConsentError error);
    }

    private final Context context;

    ConsentInfo(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParams params, ConsentInfoUpdateListener updateListener, ConsentInfoFailListener failListener) {
        // Reports success at once, ignoring its arguments; Google's UMP update runs asynchronously
        // and can fail.
        updateListener.onConsentInfoUpdated();
    }

    public boolean isConsentFormAvailable() {
        return getConsentStatus() == 2;
    }

    public int getConsentStatus() {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE).getInt("status", 2);
    }
}
