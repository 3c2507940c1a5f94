// Stand-in for the engine's stage: holds actors, turns taps into change events.
package scene;

import display.ScaledViewport;
import events.ChangeHandler;
import java.util.ArrayList;
import java.util.List;

public class ActorStage {
    final List<SceneActor> actors = new ArrayList<>();
    final ScaledViewport viewport;
    SceneActor pressed;

    public ActorStage(ScaledViewport viewport) { this.viewport = viewport; }

    public void addActor(SceneActor actor) {
        actor.remove();
        actors.add(actor);
        actor.stage = this;
    }

    /**
     * act and draw are empty here.
     */
    public void act() { }

    public void draw() { }

    public void dispose() { }

    public void touchDown(int screenX, int screenY) {
        float wx = viewport.toWorldX(screenX), wy = viewport.toWorldY(screenY);
        pressed = null;
        for (int i = actors.size() - 1; i >= 0 && pressed == null; i--) {
            SceneActor actor = actors.get(i);
            pressed = actor.visible && actor.contains(wx, wy) ? actor : null;
        }
    }

    public void touchUp(int screenX, int screenY) {
        SceneActor actor = pressed;
        pressed = null;
        // Any hit actor fires its change handlers here; in the engine only widgets such as buttons
        // send change events.
        if (actor == null || actor.stage != this || !actor.contains(viewport.toWorldX(screenX), viewport.toWorldY(screenY))) {
            return;
        }
        ChangeHandler.ChangeEvent event = new ChangeHandler.ChangeEvent();
        for (ChangeHandler handler : new ArrayList<>(actor.listeners)) {
            handler.changed(event, actor);
        }
    }
}
