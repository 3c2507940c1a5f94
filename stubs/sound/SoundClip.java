// Stand-in for the engine's sound: plays nothing.
package sound;

public class SoundClip {
    public boolean playing;

    public void play() { playing = true; }

    public void loop() { playing = true; }

    public void stop() { playing = false; }

    public void dispose() { playing = false; }
}
