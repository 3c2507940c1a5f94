package app.torsator;

/**
 * What GameScreen asks of the activity that launches it.
 */
public interface LauncherCallbacks {
    int getHiScore();

    void saveHiScore(int score);

    /**
     * Boxed, so a null result throws when unboxed to boolean.
     */
    Boolean isReady();

    void loadBestScore();

    void setPlaying(Boolean playing);

    Boolean isPlaying();

    Boolean isIntermissionDue();

    void showIntermission();
}
