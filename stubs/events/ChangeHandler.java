// Stand-in for the engine's change listener: called on a tap.
package events;

import scene.SceneActor;

public abstract class ChangeHandler {
    public static class ChangeEvent {
    }

    public abstract void changed(ChangeEvent event, SceneActor actor);
}
