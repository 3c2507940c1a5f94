// Stand-in for the engine's application listener.
package platform;

public abstract class BaseApplication {
    public abstract void create();

    public abstract void render();

    public abstract void dispose();
}
