/*
 * Robolectric test of a first start: the launcher hides the status and navigation bars and starts
 * PrivacyPolicyActivity, and once accept is clicked there it becomes ready and shows the main
 * menu.
 */
package app.torsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import blitz.bomber.operation.barrel.AndroidLauncher;
import blitz.bomber.operation.barrel.PrivacyPolicyActivity;
import blitz.bomber.operation.barrel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app from its start: the privacy screen first, and once the policy is accepted the game. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void startAsksForThePrivacyPolicyThenShowsTheMainMenu() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Only these two flags are compared; other visibility bits may be set.
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, launcher.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        // Robolectric records the started intent without running the activity, so the test builds
        // PrivacyPolicyActivity itself from that intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());

        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        privacy.findViewById(R.id.b_privacy_accept).performClick();
        assertTrue(privacy.isFinishing());
        // Advances the main looper 1.1 s before the launcher is expected to report ready.
        Play.idle(1100);
        assertTrue(launcher.isReady());

        GameScreen screen = Play.screen(launcher);
        assertEquals("BLITZ BOMBER", screen.titleLabel.getText().toString());
        // A non-null stage means the actor is on screen.
        assertNotNull(screen.titleLabel.getStage());
        assertNotNull(screen.playButton.getStage());
        assertNotNull(screen.closeButton.getStage());
    }
}
