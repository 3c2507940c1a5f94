// Stand-in for the engine's Android activity: wires input, renders every 16 ms.
package gamebase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import platform.Engine;
import platform.BaseApplication;

public class GameActivityBase extends Activity {
    final Handler handler = new Handler(Looper.getMainLooper());
    BaseApplication game;
    Runnable frame;

    public void initialize(BaseApplication app, GameConfig config) {
        Engine.activity = this;
        Engine.files = new Engine.Files();
        Engine.graphics = new Engine.Graphics();
        Engine.input = new Engine.Input();
        Engine.audio = new Engine.Audio();
        Engine.gl = new Engine.GL();
        Engine.app = new Engine.App();
        View view = new View(this);
        view.setOnTouchListener(Engine.input);
        setContentView(view);
        game = app;
        app.create();
        // Frames run on the main thread every 16 ms, not on a render thread as in the engine.
        frame = () -> {
            Engine.input.nextFrame();
            app.render();
            handler.postDelayed(frame, 16);
        };
        handler.postDelayed(frame, 16);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(frame);
        game.dispose();
    }
}
