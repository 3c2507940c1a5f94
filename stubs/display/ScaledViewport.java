// Stand-in for the engine's viewport: screen pixels to world coordinates.
package display;

import gfx.OrthoCamera;
import platform.Engine;

public class ScaledViewport {
    final float worldWidth, worldHeight;
    final OrthoCamera camera;

    public ScaledViewport(float worldWidth, float worldHeight, OrthoCamera camera) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        this.camera = camera;
    }

    /**
     * Empty here; the engine's viewport sets the screen area and updates the camera.
     */
    public void apply() { }

    public OrthoCamera getCamera() { return camera; }

    public float toWorldX(int screenX) { return screenX * worldWidth / Engine.graphics.getWidth(); }

    public float toWorldY(int screenY) {
        int height = Engine.graphics.getHeight();
        return (height - screenY) * worldHeight / height;
    }
}
