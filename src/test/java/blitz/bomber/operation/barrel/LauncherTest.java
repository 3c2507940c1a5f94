/*
 * Robolectric tests of the launcher's work around the game: the privacy choice, the consent form,
 * interstitial ads, sharing and rating. Ads and consent run against stubs, and the held
 * interstitial is read from the private interstitialAd field by reflection, so a test can tell
 * whether an ad was kept, shown or replaced.
 */
package blitz.bomber.operation.barrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.torsator.Play;

import consent.ConsentInfo;
import consent.ConsentManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;

import sharing.AppShareHelper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Checks that the launcher started the privacy screen and builds that screen from the same
     * intent.
     */
    static PrivacyPolicyActivity privacyScreen(AndroidLauncher launcher) {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
    }

    @Test
    public void declineExitsAndTheNextStartWaitsForANewChoice() {
        AndroidLauncher first = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        privacyScreen(first).findViewById(R.id.b_privacy_decline).performClick();
        // After a decline the launcher finishes within 1.1 s of looper time.
        Play.idle(1100);
        assertTrue(first.isFinishing());

        // The decline stored by the first run does not end the second: it shows the policy again
        // and, with no choice made, stays uninitialized after 3 s.
        AndroidLauncher second = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        privacyScreen(second);
        Play.idle(3000);
        assertFalse(second.isFinishing());
        assertFalse(second.initialized);
    }

    @Test
    public void readOpensThePolicyPageAndTheScreenStays() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        privacy.findViewById(R.id.b_privacy_read).performClick();
        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The whole page address is compared, and opening it leaves the privacy screen up.
        assertEquals("http://policy.example/a_privacypolicy/", page.getDataString());
        assertFalse(privacy.isFinishing());
    }

    @Test
    public void consentFormIsShownUntilConsentIsObtained() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ConsentInfo consent = ConsentManager.getConsentInformation(launcher);
        // In the consent stub status 3 is written when a form is shown, and a form counts as
        // available only at status 2, so both asserts show consent recorded during setup.
        assertEquals(3, consent.getConsentStatus());
        assertFalse(consent.isConsentFormAvailable());
    }

    @Test
    public void intermissionShowsTheLoadedAdAndLoadsTheNext() throws Exception {
        AndroidLauncher launcher = Play.launch();
        // Play.launch accepts the policy first, so the launcher initializes and holds an
        // interstitial.
        assertTrue(launcher.initialized);
        Field held = AndroidLauncher.class.getDeclaredField("interstitialAd");
        held.setAccessible(true);
        Object ad = held.get(launcher);
        assertNotNull(ad);

        launcher.gameScreen.gameOverSequence();
        // A game over leads, about 2 s later, to IntermissionActivity started for result with
        // request code 1.
        Play.idle(2100);
        ShadowActivity.IntentForResult intermission = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1, intermission.requestCode);
        assertEquals(IntermissionActivity.class.getName(), intermission.intent.getComponent().getClassName());
        // The shown ad is still held right after; within the next 4 s a different ad object
        // replaces it.
        assertSame(ad, held.get(launcher));
        Play.idle(4000);
        assertNotNull(held.get(launcher));
        assertNotSame(ad, held.get(launcher));

        launcher.gameScreen.gameOverSequence();
        Play.idle(6000);
        // A second game over straight after the first starts no intermission within 6 s.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
    }

    @Test
    public void anAdThatFailedToLoadAtTheStartIsLoadedAtTheNextIntermission() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // With no active network, the ad load at launch leaves the field null.
        network.setActiveNetworkInfo(null);
        AndroidLauncher launcher = Play.launch();
        Field held = AndroidLauncher.class.getDeclaredField("interstitialAd");
        held.setAccessible(true);
        assertNull(held.get(launcher));

        network.setActiveNetworkInfo(connected);
        launcher.gameScreen.gameOverSequence();
        Play.idle(2100);
        // The intermission still starts, and an ad is held afterwards.
        assertEquals(1, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
        assertNotNull(held.get(launcher));
    }

    @Test
    public void shareOffersTheStoreLinkAndRateOpensTheStorePage() {
        AndroidLauncher launcher = Play.launch();
        launcher.shareApp();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT, and that intent carries the shared
        // text.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("BLITZ BOMBER") && text.contains("details?id=blitz.bomber.operation.barrel"));

        // Robolectric starts each test with empty preferences, so the app is not rated yet.
        assertFalse(AppShareHelper.isRated(launcher));
        launcher.rateApp();
        assertEquals("market://details?id=blitz.bomber.operation.barrel", shadowOf(launcher).getNextStartedActivity().getDataString());
        assertTrue(AppShareHelper.isRated(launcher));
    }
}
