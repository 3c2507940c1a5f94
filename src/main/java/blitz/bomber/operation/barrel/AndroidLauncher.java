/*
 * Game launcher activity that gates ads on a stored privacy choice, runs a consent-form flow,
 * shows interstitial ads behind a placeholder activity and keeps a high score on disk. onCreate
 * builds the intents and main-looper handlers, checks privacy consent, requests consent info and
 * starts the game. initAds runs either at once or from a one-second poll once the choice is
 * accepted. An interstitial opens IntermissionActivity with request code 1. After four seconds
 * that activity is finished, and the ad is shown if one is loaded. Every ad event clears the
 * cached ad, loads the next one and closes the placeholder.
 */
package blitz.bomber.operation.barrel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.torsator.AdStateTracker;
import app.torsator.GameScreen;
import app.torsator.LauncherCallbacks;
import app.torsator.StorageHelper;

import com.google.android.gms.ads.MobileAds;

import adinit.AdInitListener;
import adinit.AdInitStatus;

import sharing.AppShareHelper;

import platform.Engine;

import gamebase.GameActivityBase;
import gamebase.GameConfig;

import interstitial.InterstitialAd;
import interstitial.InterstitialLoadCallback;

import java.util.Calendar;

import consent.ConsentError;
import consent.ConsentForm;
import consent.ConsentInfo;
import consent.ConsentManager;
import consent.ConsentRequestParams;

import ads.AdDisplayError;
import ads.AdEventListener;
import ads.AdLoadError;
import ads.AdRequest;

import privacy.PrivacyConsentStore;

public class AndroidLauncher extends GameActivityBase implements LauncherCallbacks {

	Handler interstitialHandler;
	Runnable interstitialRunnable;
	Handler shareHandler;
	Runnable shareRunnable;
	Handler rateHandler;
	Runnable rateRunnable;
	Intent interstitialIntent;
	Intent privacyPolicyIntent;
	PrivacyConsentStore privacyConsentStore;

	private InterstitialAd interstitialAd;
	AdStateTracker adStateTracker;

	private ConsentForm consentForm;
	private ConsentInfo consentInfo;

	/**
	 * adsEnabled gates both initAds and showInterstitial; useProductionAds picks which ad unit id
	 * is used.
	 */
	boolean adsEnabled = true;
	boolean useProductionAds = true;
	boolean adsEnabledFlag = true;
	String adUnitId;

	GameScreen gameScreen;
	Boolean appRatedFlag = false;
	Boolean appRated = false;
	AppShareHelper shareHelper;

	StorageHelper storage;
	String highscoreFileName = "highscore.conf";

	int previousScore = 0;
	/**
	 * Epoch seconds of the last intermission that was reported due; zero means none has been
	 * reported yet.
	 */
	private long lastIntermissionTime;
	int bestScore = 0;
	public boolean playing = false;
	public boolean initialized = false;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		interstitialIntent = new Intent(this, IntermissionActivity.class);
		privacyPolicyIntent = new Intent(this, PrivacyPolicyActivity.class);
		adStateTracker = new AdStateTracker();

		// Posting through main-looper handlers lets showIntermission be called from any thread
		// while the ad work still runs on the UI thread.
		interstitialHandler = new Handler(Looper.getMainLooper());
		interstitialRunnable = new Runnable() {
			@Override
			public void run() {
				showInterstitial();
			}
		};

		shareHandler = new Handler(Looper.getMainLooper());
		shareRunnable = new Runnable() {
			@Override
			public void run() {
				shareApp();
			}
		};


		rateHandler = new Handler(Looper.getMainLooper());
		rateRunnable = new Runnable() {
			@Override
			public void run() {
				rateApp();
			}
		};

		storage = new StorageHelper(getApplicationContext());
		shareHelper = new AppShareHelper(getApplicationContext().getPackageName(), getString(R.string.app_name));
		privacyConsentStore = new PrivacyConsentStore();

		appRated = AppShareHelper.isRated(this);

		hideSystemUi();

		// Runs before the consent request, so the privacy screen may open while consent info is
		// still being fetched.
		checkPrivacyConsent();

		ConsentRequestParams consentRequestParams = new ConsentRequestParams.ConsentRequestBuilder().build();
		consentInfo = ConsentManager.getConsentInformation(AndroidLauncher.this);
		// The consent form is loaded only when the update succeeds and reports that a form is
		// available. Update failures are ignored.
		consentInfo.requestConsentInfoUpdate(this, consentRequestParams, new ConsentInfo.ConsentInfoUpdateListener() {
					@Override
					public void onConsentInfoUpdated() {
						if (consentInfo.isConsentFormAvailable())
							requestConsent();}
				},
				new ConsentInfo.ConsentInfoFailListener() {
					@Override
					public void onConsentInfoUpdateFailed(ConsentError consentError) {}
				});

		GameConfig config = new GameConfig();
		gameScreen = new GameScreen(this);
		// The game screen receives this activity, which serves as its LauncherCallbacks
		// implementation.
		initialize(gameScreen, config);
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			hideSystemUi();
		}
	}

	public void hideSystemUi() {
		// This snippet hides the system bars.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public void requestConsent() {
		ConsentManager.loadConsentForm(AndroidLauncher.this, new ConsentManager.ConsentFormLoadListener() {
				@Override
				public void onConsentFormLoaded(ConsentForm consentForm) {
					AndroidLauncher.this.consentForm = consentForm;
					// The form is shown only for consent status 2. Dismissing it calls
					// requestConsent again, which reloads the form and shows it again while the
					// status stays 2.
					if (consentInfo.getConsentStatus() == 2)
						consentForm.show(AndroidLauncher.this, new ConsentForm.ConsentFormShowListener() {
							@Override
							public void onConsentFormDismissed(ConsentError consentError) {
								AndroidLauncher.this.requestConsent();
							}
						});
			}}, new ConsentManager.ConsentFormErrorListener() {
				@Override
				public void onConsentFormLoadFailed(ConsentError consentError) {}
		});
	}

	public void shareApp() {
		AppShareHelper.share(this);
	}

	public void rateApp() {
		AppShareHelper.rate(this);
	}

	public void initAds() {

		// Set before the adsEnabled check, so isReady reports true even when ads are off.
		initialized = true;

		if(adsEnabled) {
			interstitialAd = null;
			MobileAds.initialize(AndroidLauncher.this, new AdInitListener() {
				@Override
				public void onInitializationComplete(AdInitStatus initializationStatus) {}
			});

			// adUnitId must be assigned before loadInterstitial, which passes it to the load call.
			if (useProductionAds)
				adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
			else
				adUnitId = "ca-app-pub-3940256099942544/1033173712"; // test adunit on purpose

			loadInterstitial();
		}
	}

	public void showInterstitial() {
		if (adsEnabled) {
			// Request code 1 ties this placeholder to every finishActivity(1) call in this class.
			this.startActivityForResult(interstitialIntent, 1);
			if (interstitialAd != null) {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						AndroidLauncher.this.finishActivity(1);
						AndroidLauncher.this.interstitialAd.show(AndroidLauncher.this);
					}
				};
				// Example: a call at t=0 shows the placeholder until t=4s, then closes it and
				// shows the ad.
				mainHandler.postDelayed(myRunnable, 4000L);
			} else {
				// Interstitial is not loaded for some reason, let's load a new one, wait and finish activity with a timed handler:
				loadInterstitial();
				// Without a loaded ad, the placeholder is still closed after four seconds, whether
				// or not the new load finishes.
				Handler mainHandler = new Handler(Looper.getMainLooper());
				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						AndroidLauncher.this.finishActivity(1);
					}
				};
				mainHandler.postDelayed(myRunnable, 4000L);
			}
		}
	}

	public void checkPrivacyConsent() {
		if (privacyConsentStore.isAccepted(getApplicationContext()) == false) {
			this.startActivity(privacyPolicyIntent);
			// A Handler created without a looper binds to the calling thread, here the main thread
			// that runs onCreate.
			final Handler retryHandler = new Handler();
			retryHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					if (privacyConsentStore.isAccepted(getApplicationContext())) {
						initAds();
						return;
					}

					if (privacyConsentStore.isDeclined(getApplicationContext())) {
						// A stored decline ends the app instead of continuing without ads.
						Engine.app.exit();
						return;
					}
					// Neither choice stored yet, so the same runnable is posted again for another
					// second while the launcher is alive.
					if (!isDestroyed())
						retryHandler.postDelayed(this, 1000);
				}
			}, 1000);
		} else {
			initAds();
		}
	}

	private void loadInterstitial() {
		// The null check skips loading while an ad is already cached.
		if (interstitialAd == null) {
			AdRequest adRequest = new AdRequest.AdRequestBuilder().build();

			InterstitialAd.load(
					this, adUnitId, adRequest,
					new InterstitialLoadCallback() {
						@Override
						public void onAdFailedToLoad(AdLoadError loadAdError) {
							// Closes the placeholder when a load fails, so showInterstitial does
							// not leave it waiting.
							interstitialAd = null;
							finishActivity(1);
						}

						@Override
						public void onAdLoaded(InterstitialAd ad) {
							interstitialAd = ad;
							interstitialAd.setEventListener(new AdEventListener() {
								@Override
								public void onAdDismissed() {
									// Each event path clears the ad, starts a fresh load and
									// closes the placeholder.
									interstitialAd = null;
									loadInterstitial();
									finishActivity(1);
								}

								@Override
								public void onAdFailedToShow(AdDisplayError adError) {
									interstitialAd = null;
									loadInterstitial();
									finishActivity(1);
								}
								@Override
								public void onAdShown() {
									interstitialAd = null;
									loadInterstitial();
									finishActivity(1);
								}
							});
						}
					});
		}
	}

	@Override
	public Boolean isPlaying () {
		return playing;
	}

	@Override
	public void setPlaying (Boolean playing) {
		this.playing = playing;
	}

	@Override
	public void loadBestScore() {
		if (storage.exists(highscoreFileName)) {
			// bestScore stays 0 when no file exists. Non-numeric file content makes parseInt throw
			// NumberFormatException.
			bestScore = Integer.parseInt(storage.read(highscoreFileName));
		}
	}

	@Override
	public void saveHiScore(final int score){
		// Only the file is written; getHiScore keeps returning the value from the last
		// loadBestScore call.
		storage.write(highscoreFileName, String.valueOf(score));
	}

	@Override
	public int getHiScore() {
		return bestScore;
	}

	@Override
	public Boolean isReady () {
		return initialized;
	}

	@Override
	public void showIntermission() {
			interstitialHandler.post(interstitialRunnable);
	}

	@Override
	public Boolean isIntermissionDue() {
		Boolean due = false;
		long currentTime = Calendar.getInstance().getTime().getTime() / 1000; // epoch seconds
		// The first call is always due. Example: last at 1000, a call at 1600 is not due (1600 >
		// 1600 is false), and a call at 1601 is due and resets the mark to 1601.
		if (lastIntermissionTime == 0 || currentTime > (lastIntermissionTime + 600)) {
			due = true;
			lastIntermissionTime = currentTime;
		}
		return due;
	}

}
