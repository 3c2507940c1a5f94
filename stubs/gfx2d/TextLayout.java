// Stand-in for the engine's glyph layout: measures text with java.awt.
package gfx2d;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class TextLayout {
    public float width, height;

    public TextLayout(PixelFont font, CharSequence text) {
        Rectangle2D bounds = font.font.getStringBounds(text.toString(), new FontRenderContext(null, true, true));
        width = (float) bounds.getWidth();
        height = (float) bounds.getHeight();
    }
}
