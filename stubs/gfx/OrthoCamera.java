// Stand-in for the engine's camera: only its matrix.
package gfx;

public class OrthoCamera {
    public final float[] combined = new float[16];
}
