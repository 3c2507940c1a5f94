// Stand-in for the engine's skin: named resources and atlas regions.
package widgets;

import gfx.ImageTexture;
import gfx.RgbaColor;
import gfx2d.PixelFont;
import gfx2d.SpriteAtlas;
import java.util.HashMap;
import java.util.Map;

public class StyleSkin {
    final Map<Class<?>, Map<String, Object>> resources = new HashMap<>();
    final SpriteAtlas atlas;

    public StyleSkin() { this(null); }

    public StyleSkin(SpriteAtlas atlas) { this.atlas = atlas; }

    public void add(String name, Object resource) {
        resources.computeIfAbsent(resource.getClass(), type -> new HashMap<>()).put(name, resource);
    }

    public <T> T get(String name, Class<T> type) {
        // An unknown type throws a null-pointer error and an unknown name gives null; the engine's
        // skin throws for both.
        return type.cast(resources.get(type).get(name));
    }

    public PixelFont getFont(String name) { return get(name, PixelFont.class); }

    public SpriteAtlas.Region getDrawable(String name) {
        SpriteAtlas.Region region = atlas.findRegion(name);
        if (region == null) {
            throw new IllegalArgumentException(name);
        }
        return region;
    }

    /**
     * Tint ignored here.
     */
    public SpriteAtlas.Region newDrawable(String name, RgbaColor tint) {
        ImageTexture texture = get(name, ImageTexture.class);
        return new SpriteAtlas.Region(name, texture.getWidth(), texture.getHeight());
    }

    public void dispose() { }
}
