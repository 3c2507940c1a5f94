package app.torsator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import blitz.bomber.operation.barrel.AndroidLauncher;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import privacy.PrivacyConsentStore;

import scene.SceneActor;

/** Starts the launcher as a user would, and plays it: taps on its screen and the passing of time. */
public final class Play {
    private Play() {
    }

    /** The launcher started with the privacy policy accepted earlier. */
    public static AndroidLauncher launch() {
        // Stored before buildActivity, whose setup runs onCreate, onStart and onResume.
        new PrivacyConsentStore().accept(RuntimeEnvironment.getApplication());
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle(100);
        return launcher;
    }

    public static GameScreen screen(AndroidLauncher launcher) throws ReflectiveOperationException {
        // Reads the private gameScreen field by name; renaming it fails only at run time.
        Field field = AndroidLauncher.class.getDeclaredField("gameScreen");
        field.setAccessible(true);
        return (GameScreen) field.get(launcher);
    }

    public static void idle(long millis) {
        // Advances Robolectric's clock and runs the tasks that are due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger down and, some frames later, up at a point of the game's virtual screen. */
    public static void touch(AndroidLauncher launcher, GameScreen screen, float x, float y) {
        View view = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        DisplayMetrics metrics = launcher.getResources().getDisplayMetrics();
        float screenX = x * metrics.widthPixels / screen.screenWidth;
        // Virtual y grows upward and touch y downward: 300 of 512 on a 1024-pixel display gives
        // 1024 - 600 = 424.
        float screenY = metrics.heightPixels - y * metrics.heightPixels / screen.screenHeight;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, screenX, screenY, 0));
        idle(50);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, screenX, screenY, 0));
        idle(50);
    }

    public static void tap(AndroidLauncher launcher, GameScreen screen, SceneActor actor) {
        // Touches the actor's centre.
        touch(launcher, screen, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
    }
}
