/*
 * Full-screen privacy policy screen that stores the player's accept or decline choice and then
 * closes. The launcher polls that stored choice every second to start ads or exit. The read button
 * opens the policy page in an external viewer. The immersive system UI flags are set in onCreate
 * and set again whenever the window regains focus.
 */
package blitz.bomber.operation.barrel;

import privacy.PrivacyConsentStore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.torsator.AdStateTracker;

public class PrivacyPolicyActivity extends androidx.appcompat.app.AppCompatActivity {

    Button acceptButton;
    Button declineButton;
    Button readButton;

    AdStateTracker adStateTracker;
    PrivacyConsentStore consentStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adStateTracker = new AdStateTracker();
        consentStore = new PrivacyConsentStore();
        // Prepares the store before either button can write a choice to it.
        consentStore.prepare(getApplicationContext());

        // requestWindowFeature must run before setContentView, or Android throws because content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.activity_privacy_policy);

        // The button ids must exist in activity_privacy_policy, or findViewById returns null and
        // setOnClickListener fails.
        acceptButton = findViewById(R.id.b_privacy_accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                consentStore.accept(getApplicationContext());
                // Closing returns to the launcher, whose poll picks up the stored choice within
                // about a second.
                finish();
            } });

        declineButton = findViewById(R.id.b_privacy_decline);
        declineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                consentStore.decline(getApplicationContext());
                // The launcher reacts to a stored decline by exiting the app.
                finish();
            }
        });

        readButton = findViewById(R.id.b_privacy_read);
        readButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri uri = Uri.parse("http://policy.example/a_privacypolicy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // ACTION_VIEW lets the system choose an app for the URL. This screen stays open so
                // the player can still choose after reading.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Repeats the onCreate flags so the bars are hidden again after focus returns.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
