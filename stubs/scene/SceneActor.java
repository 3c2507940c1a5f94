// Stand-in for the engine's scene actor.
package scene;

import events.ChangeHandler;
import gfx.RgbaColor;
import java.util.ArrayList;
import java.util.List;

public class SceneActor {
    final List<ChangeHandler> listeners = new ArrayList<>();
    ActorStage stage;
    boolean visible = true;
    float x, y, width, height;

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public void setWidth(float width) { this.width = width; }

    public void setHeight(float height) { this.height = height; }

    public void setVisible(boolean visible) { this.visible = visible; }

    /**
     * Ignored; the engine's actor stores it.
     */
    public void setColor(RgbaColor color) { }

    public void addListener(ChangeHandler handler) { listeners.add(handler); }

    public boolean remove() {
        boolean removed = stage != null && stage.actors.remove(this);
        stage = null;
        return removed;
    }

    public ActorStage getStage() { return stage; }

    /**
     * Includes the right and top edges, which the engine's hit test excludes.
     */
    boolean contains(float wx, float wy) {
        return x <= wx && wx <= x + width && y <= wy && wy <= y + height;
    }
}
