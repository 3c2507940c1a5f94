package app.torsator;

import gfx.ImageTexture;

import gfx2d.SpriteRenderer;

import platform.Engine;

/**
 * An image from the assets, drawn at a size that follows the screen height; a strip of square
 * frames side by side is drawn a frame at a time.
 */
public class ScaledSprite {
    // The screen height the images are drawn for at their own size
    static final float BASE_HEIGHT = 512.0f;

    public ImageTexture texture;
    public int frameCount;
    private final float scale;

    public ScaledSprite(String path, int screenHeight) {
        this.texture = new ImageTexture(Engine.files.internal(path));
        // A 120x40 strip holds 3 frames; an image taller than wide counts as one.
        this.frameCount = Math.max(1, this.texture.getWidth() / this.texture.getHeight());
        // A 1024-high screen draws at 2x, and a 512-high one at 1x.
        this.scale = screenHeight / BASE_HEIGHT;
    }

    public void draw(SpriteRenderer renderer, int x, int y) {
        int width = this.texture.getWidth();
        int height = this.texture.getHeight();
        renderer.draw(this.texture, x, y, width * this.scale, height * this.scale, 0, 0, width, height);
    }

    public void drawFrame(SpriteRenderer renderer, int x, int y, int frame) {
        int size = this.texture.getHeight();
        // frame must lie in 0 to frameCount - 1 to stay inside the strip.
        renderer.draw(this.texture, x, y, size * this.scale, size * this.scale, frame * size, 0, size, size);
    }
}
