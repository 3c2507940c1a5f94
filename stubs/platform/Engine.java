// Stand-in for the engine's platform globals (assets, screen, input...).
package platform;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import scene.ActorStage;
import sound.SoundClip;

public class Engine {
    public static Files files;
    public static Graphics graphics;
    public static Input input;
    public static Audio audio;
    public static GL gl;
    public static App app;
    public static Activity activity;

    public static class Files {
        public AssetFile internal(String path) { return new AssetFile(path); }
    }

    public static class AssetFile {
        public final String path;

        public AssetFile(String path) { this.path = path; }

        public byte[] readBytes() {
            try (InputStream in = activity.getAssets().open(path)) {
                return in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static class Graphics {
        /**
         * The display size here, not the size of the drawing surface as in the engine.
         */
        public int getWidth() { return activity.getResources().getDisplayMetrics().widthPixels; }

        public int getHeight() { return activity.getResources().getDisplayMetrics().heightPixels; }
    }

    public static class Input implements View.OnTouchListener {
        ActorStage processor;
        boolean pending, touched;

        public void setInputProcessor(ActorStage stage) { processor = stage; }

        public boolean justTouched() { return touched; }

        public void nextFrame() {
            touched = pending;
            pending = false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the first pointer's down and up reach the stage; the engine also passes other
            // pointers and moves.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                pending = true;
                processor.touchDown((int) event.getX(), (int) event.getY());
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                processor.touchUp((int) event.getX(), (int) event.getY());
            }
            return true;
        }
    }

    public static class Audio {
        public SoundClip newSound(AssetFile file) {
            // Read only so a missing asset throws; nothing is decoded.
            file.readBytes();
            return new SoundClip();
        }
    }

    public static class GL {
        /**
         * Empty: nothing is cleared or drawn.
         */
        public void glClearColor(float r, float g, float b, float a) { }

        public void glClear(int mask) { }
    }

    public static class App {
        public void exit() { activity.finish(); }
    }
}
