// Stand-in for the engine's texture atlas: region sizes from a .atlas file.
package gfx2d;

import java.util.HashMap;
import java.util.Map;
import platform.Engine;

public class SpriteAtlas {
    public static class Region {
        public final String name;
        public int width, height;

        public Region(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }
    }

    final Map<String, Region> regions = new HashMap<>();

    /**
     * Only region names and sizes are read here; the engine's atlas also loads the page textures
     * and region bounds.
     */
    public SpriteAtlas(Engine.AssetFile file) {
        Region region = null;
        for (String line : new String(file.readBytes()).split("\n")) {
            String[] parts = line.trim().split("\\s*:\\s*", 2);
            if (parts.length == 1 && !parts[0].isEmpty() && !parts[0].endsWith(".png")) {
                region = new Region(parts[0], 0, 0);
                regions.put(region.name, region);
            } else if (region != null && parts[0].equals("size")) {
                String[] size = parts[1].split("\\s*,\\s*");
                region.width = Integer.parseInt(size[0]);
                region.height = Integer.parseInt(size[1]);
            }
        }
    }

    public Region findRegion(String name) { return regions.get(name); }

    public void dispose() { }
}
