package blitz.bomber.operation.barrel;

import android.app.Activity;

/**
 * The screen shown while an interstitial is due; the launcher finishes it with request code 1.
 */
public class IntermissionActivity extends Activity {
}
