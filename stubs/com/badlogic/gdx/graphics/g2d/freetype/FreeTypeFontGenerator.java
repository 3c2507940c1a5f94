// Stand-in for the FreeType font generator: fonts via java.awt.
package com.badlogic.gdx.graphics.g2d.freetype;

import gfx.RgbaColor;
import gfx2d.PixelFont;
import java.awt.Font;
import java.awt.FontFormatException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import platform.Engine;

public class FreeTypeFontGenerator {
    public static class FreeTypeFontParameter {
        public int size;
        public RgbaColor color;
        public float borderWidth;
        public RgbaColor borderColor;
    }

    final Font font;

    public FreeTypeFontGenerator(Engine.AssetFile fontFile) {
        try {
            font = Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(fontFile.readBytes()));
        } catch (IOException | FontFormatException e) {
            throw new IllegalStateException(e);
        }
    }

    public PixelFont generateFont(FreeTypeFontParameter p) {
        // borderWidth is ignored in this stub; libGDX's generator draws a border of that width.
        return new PixelFont(font.deriveFont((float) p.size), p.color, p.borderColor);
    }

    public void dispose() { }
}
