// Stand-in for the consent service's consent form: showing it records consent as obtained.
package consent;

import android.app.Activity;
import android.content.Context;

public class ConsentForm {
    public interface ConsentFormShowListener {
        void onConsentFormDismissed(ConsentError error);
    }

    public void show(Activity activity, ConsentFormShowListener listener) {
        activity.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putInt("status", 3).commit();
        listener.onConsentFormDismissed(null);
    }
}
