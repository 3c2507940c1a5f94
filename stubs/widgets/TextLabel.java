// Stand-in for the engine's label: sized to its first text and its background.
package widgets;

import gfx2d.PixelFont;
import gfx2d.SpriteAtlas;
import gfx2d.TextLayout;
import scene.SceneActor;

public class TextLabel extends SceneActor {
    public static class Style {
        public SpriteAtlas.Region background;
        public PixelFont font;
    }

    CharSequence text;

    public TextLabel(CharSequence text, Style style) {
        this.text = text;
        // Measured with java.awt fonts here, not the engine's bitmap glyphs, so sizes can differ.
        TextLayout layout = new TextLayout(style.font, text);
        SpriteAtlas.Region background = style.background;
        setWidth(Math.max(layout.width, background == null ? 0 : background.width));
        setHeight(Math.max(layout.height, background == null ? 0 : background.height));
    }

    public TextLabel(CharSequence text, StyleSkin skin) { this(text, skin.get("default", Style.class)); }

    public void setText(CharSequence text) { this.text = text; }

    public CharSequence getText() { return text; }
}
