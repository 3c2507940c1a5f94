// Stand-in for the engine's colour.
package gfx;

public class RgbaColor {
    public static final RgbaColor WHITE = new RgbaColor(1f, 1f, 1f, 1f);
    /**
     * Final here; the engine's colour components can change.
     */
    public final float r, g, b, a;

    public RgbaColor(int rgba8888) {
        this((rgba8888 >>> 24) / 255f, (rgba8888 >>> 16 & 0xff) / 255f, (rgba8888 >>> 8 & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
    }

    public RgbaColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
