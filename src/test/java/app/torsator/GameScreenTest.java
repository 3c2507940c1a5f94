/*
 * Robolectric tests that play GameScreen through the Play helper: each starts the launcher with
 * the privacy policy already accepted and taps play, then taps buttons or the screen and advances
 * the main looper's clock while checking the screen's GameState and labels. Game time moves only
 * inside Play.idle, so positions and flags are read after idle calls, and the score is checked
 * against the barrels counted before and after a bomb.
 */
package app.torsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import blitz.bomber.operation.barrel.AndroidLauncher;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    AndroidLauncher launcher;
    GameScreen screen;
    GameState state;

    /**
     * Runs before each test, so every test starts inside level 1 with state holding the GameState
     * object the screen uses.
     */
    @Before
    public void startGame() throws Exception {
        launcher = Play.launch();
        screen = Play.screen(launcher);
        tap(screen.playButton);
        state = screen.gameState;
    }

    void tap(scene.SceneActor actor) {
        Play.tap(launcher, screen, actor);
    }

    /** Waits until the plane is over the barrels, then taps anywhere and lets the bomb land. */
    void bomb() {
        // Advances in 16 ms steps until the plane's snapped left edge lies over columns 0 to 28,
        // so the dropped bomb falls onto the field.
        while (state.snapToColumn(state.planeX) < state.columnX(0) || state.snapToColumn(state.planeX) > state.columnX(28)) {
            Play.idle(16);
        }
        Play.touch(launcher, screen, 300, 300);
        // The bomb must already be falling after the touch; the following second of frames lets it
        // reach the ground.
        assertTrue(state.bombFalling);
        Play.idle(1000);
    }

    /**
     * Zero-pads like the HUD does: a score of 30 gives 000030.
     */
    static String sixDigits(int score) {
        return String.format("%06d", score);
    }

    @Test
    public void playStartsALevelAndBombsHitTheBarrels() throws InterruptedException {
        assertTrue(state.playing);
        assertEquals(1, state.level);
        assertEquals("tap anywhere on the screen to drop a bomb", screen.messageLabel.getText().toString());
        int barrels = Arrays.stream(state.columnHeights).sum();
        // Every one of the 32 columns starts with at least one barrel.
        assertTrue(barrels >= 32);
        int planeY = state.planeY;
        // The message's seconds are read from the wall clock
        Thread.sleep(4000);
        Play.idle(3500);
        assertNull(screen.messageLabel.getStage());
        // A lower plane shows that at least one full pass across the screen has ended.
        assertTrue(state.planeY < planeY);

        bomb();
        assertFalse(state.bombFalling);
        int removed = barrels - Arrays.stream(state.columnHeights).sum();
        assertTrue(removed > 0);
        // Each barrel is worth 10 points, so for example three barrels removed give 30.
        assertEquals(10 * removed, state.score);
        assertEquals("score " + sixDigits(state.score), screen.scoreHud.getText().toString());
        // Nothing has been saved as a high score yet, so it still reads zero.
        assertEquals("hi-score 000000", screen.hiScoreHud.getText().toString());
    }

    @Test
    public void clearingEveryBarrelCompletesTheLevelAndPlayGoesOn() {
        bomb();
        int score = state.score;
        // Emptying every column by hand lets the screen find the level cleared on its next frames
        // without bombing each barrel.
        Arrays.fill(state.columnHeights, 0);
        Play.idle(100);
        assertEquals("LEVEL 1 COMPLETED", screen.levelCompletedLabel.getText().toString());
        assertEquals("score " + sixDigits(score), screen.scoreResultLabel.getText().toString());
        Play.idle(2500);
        assertNotNull(screen.playButton.getStage());

        tap(screen.playButton);
        assertEquals(2, state.level);
        // After a cleared level, play goes on at the next level with the score kept instead of
        // starting over.
        assertEquals(score, state.score);
        assertTrue(state.playing);
        assertTrue(Arrays.stream(state.columnHeights).sum() >= 32);
    }

    @Test
    public void crashEndsTheGameAndABetterScoreIsKept() throws Exception {
        bomb();
        int score = state.score;
        // Waits at most 60 seconds of frames for the descending plane to fly into a stack and end
        // the game.
        for (int second = 0; second < 60 && !state.gameOver; second++) {
            Play.idle(1000);
        }
        assertTrue(state.gameOver);
        Play.idle(4000);
        assertNotNull(screen.gameOverLabel.getStage());
        assertEquals("final score " + sixDigits(score), screen.finalScoreLabel.getText().toString());
        File file = new File(launcher.getFilesDir(), "highscore.conf");
        // The high score is stored as plain decimal text in highscore.conf under the app's files
        // directory.
        assertEquals(String.valueOf(score), new String(Files.readAllBytes(file.toPath())));

        tap(screen.mainMenuButton);
        assertNotNull(screen.titleLabel.getStage());
        tap(screen.playButton);
        assertEquals("hi-score " + sixDigits(score), screen.hiScoreHud.getText().toString());
    }

    @Test
    public void pauseStopsPlayUntilResumeAndMainGoesBack() {
        tap(screen.pauseButton);
        assertNotNull(screen.resumeButton.getStage());
        assertNotNull(screen.mainMenuButton.getStage());
        int planeX = state.planeX;
        Play.idle(500);
        assertEquals(planeX, state.planeX);

        tap(screen.resumeButton);
        assertNotNull(screen.scoreHud.getStage());
        Play.idle(500);
        assertTrue(state.planeX != planeX);

        tap(screen.pauseButton);
        tap(screen.mainMenuButton);
        assertNotNull(screen.titleLabel.getStage());
        // Leaving for the main menu tells the launcher that play has stopped.
        assertFalse(launcher.isPlaying());
    }

    @Test
    public void soundToggleTurnsSoundOffAndOn() {
        assertTrue(screen.repcsiSound.playing);
        tap(screen.soundToggleButton);
        assertFalse(screen.soundEnabled);
        // The toggle's text is '&' while sound is off and '%' while it is on.
        assertEquals("&", screen.soundToggleButton.getText().toString());
        assertFalse(screen.repcsiSound.playing);
        tap(screen.soundToggleButton);
        assertTrue(screen.soundEnabled);
        assertEquals("%", screen.soundToggleButton.getText().toString());
        assertTrue(screen.repcsiSound.playing);
    }

    @Test
    public void resumeKeepsTheSoundOffWhenItWasTurnedOff() {
        tap(screen.soundToggleButton);
        tap(screen.pauseButton);
        tap(screen.resumeButton);
        Play.idle(100);
        assertFalse(screen.repcsiSound.playing);
    }

    @Test
    public void closeExitsTheApp() {
        tap(screen.pauseButton);
        tap(screen.mainMenuButton);
        tap(screen.closeButton);
        assertTrue(launcher.isFinishing());
    }
}
