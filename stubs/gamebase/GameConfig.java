// Stand-in for the engine's Android config: no settings.
package gamebase;

public class GameConfig {
}
