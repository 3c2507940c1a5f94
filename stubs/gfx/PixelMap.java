// Stand-in for the engine's pixmap: only its size.
package gfx;

public class PixelMap {
    public enum PixelFormat { RGBA8888 }

    final int width, height;

    public PixelMap(int width, int height, PixelFormat format) {
        this.width = width;
        this.height = height;
    }

    public void setColor(RgbaColor color) { }

    /**
     * Empty; the engine's pixmap paints every pixel.
     */
    public void fill() { }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void dispose() { }
}
