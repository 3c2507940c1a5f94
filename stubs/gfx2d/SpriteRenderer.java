// Stand-in for the engine's sprite batch: takes draw calls and draws nothing.
package gfx2d;

import gfx.ImageTexture;

public class SpriteRenderer {
    public void setProjectionMatrix(float[] matrix) { }

    public void begin() { }

    public void end() { }

    /**
     * Never throws outside begin/end, unlike the engine.
     */
    public void draw(ImageTexture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight) { }

    public void dispose() { }
}
