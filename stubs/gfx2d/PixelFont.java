// Stand-in for the engine's bitmap font: a sized java.awt font.
package gfx2d;

import gfx.RgbaColor;
import java.awt.Font;

public class PixelFont {
    public final Font font;
    public final RgbaColor color, borderColor;

    public PixelFont(Font font, RgbaColor color, RgbaColor borderColor) {
        this.font = font;
        this.color = color;
        this.borderColor = borderColor;
    }

    public void dispose() { }
}
