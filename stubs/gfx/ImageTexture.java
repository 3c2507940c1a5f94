// Stand-in for the engine's texture: only its size (a PNG's from its header).
package gfx;

import java.nio.ByteBuffer;
import platform.Engine;

public class ImageTexture {
    final int width, height;

    public ImageTexture(PixelMap map) {
        width = map.getWidth();
        height = map.getHeight();
    }

    public ImageTexture(Engine.AssetFile file) {
        // Reads only the PNG header size; no pixels, no format check.
        ByteBuffer png = ByteBuffer.wrap(file.readBytes());
        width = png.getInt(16);
        height = png.getInt(20);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void dispose() { }
}
