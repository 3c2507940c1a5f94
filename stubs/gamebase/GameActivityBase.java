// Stand-in for the engine's Android activity: wires input, renders every 16 ms.
package gamebase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import platform.AdPlatformFacade;
import platform.BaseApplication;

public class GameActivityBase extends Activity {
    final Handler handler = new Handler(Looper.getMainLooper());
    BaseApplication game;
    Runnable frame;

    public void initialize(BaseApplication app, GameConfig config) {
        AdPlatformFacade.activity = this;
        AdPlatformFacade.files = new AdPlatformFacade.Files();
        AdPlatformFacade.graphics = new AdPlatformFacade.Graphics();
        AdPlatformFacade.input = new AdPlatformFacade.Input();
        AdPlatformFacade.audio = new AdPlatformFacade.Audio();
        AdPlatformFacade.gl = new AdPlatformFacade.GL();
        AdPlatformFacade.app = AdPlatformFacade.instance = new AdPlatformFacade.App();
        View view = new View(this);
        view.setOnTouchListener(AdPlatformFacade.input);
        setContentView(view);
        game = app;
        app.create();
        frame = () -> {
            AdPlatformFacade.input.nextFrame();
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
