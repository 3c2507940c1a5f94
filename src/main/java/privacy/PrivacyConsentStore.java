package privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's choice on the privacy policy in the app's preferences.
 */
public class PrivacyConsentStore {
    private static final String CHOICE = "choice";

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    /** A new choice is about to be made: an earlier decline no longer counts. */
    public void prepare(Context context) {
        // An acceptance is kept; only a decline is cleared.
        if (isDeclined(context)) {
            // commit writes synchronously, so the change is stored before prepare returns.
            preferences(context).edit().remove(CHOICE).commit();
        }
    }

    public void accept(Context context) {
        preferences(context).edit().putString(CHOICE, "accepted").commit();
    }

    public void decline(Context context) {
        preferences(context).edit().putString(CHOICE, "declined").commit();
    }

    public boolean isAccepted(Context context) {
        // With no stored choice, both isAccepted and isDeclined are false.
        return "accepted".equals(preferences(context).getString(CHOICE, null));
    }

    public boolean isDeclined(Context context) {
        return "declined".equals(preferences(context).getString(CHOICE, null));
    }
}
