/*
 * Plain JUnit tests of GameState on a 752 by 512 screen: each begins from a reset level with every
 * column emptied, places only the barrels it needs, and steps the bomb, plane and collision
 * methods by hand.
 */
package app.torsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class GameStateTest {
    GameState state;

    @Before
    public void startLevel() {
        // A width of 752 gives fieldX = (752 - 640) / 2 = 56, so column 0 starts at x 56 and
        // column 3 at 116.
        state = new GameState(752, 512);
        state.reset();
        state.generateLevel();
        Arrays.fill(state.columnHeights, 0);
    }

    /**
     * Mirrors a frame, hit check then move; bombFalling is set here because dropBomb leaves it
     * alone, and moveBomb clears it at GROUND_Y.
     */
    void fall() {
        state.bombFalling = true;
        while (state.bombFalling) {
            state.checkHit();
            state.moveBomb();
        }
    }

    @Test
    public void bombDestroysTheBarrelsOfItsColumnAndLands() {
        state.columnHeights[3] = 2;
        state.columnHeights[4] = 1;
        // x 129 snaps to column 3's edge, 116; falling from 300 in steps of 8, the bomb takes the
        // top barrel at y 76 (at most stackY(2) = 80) and the next at 60.
        state.dropBomb(state.snapToColumn(state.columnX(3) + 13), 300);
        fall();
        assertTrue(state.bombLanded);
        assertEquals(0, state.columnHeights[3]);
        assertEquals(1, state.columnHeights[4]);
        assertEquals(20, state.score);

        // Beside the field there is nothing to hit
        state.dropBomb(state.columnX(-1), 300);
        fall();
        assertEquals(20, state.score);
    }

    @Test
    public void planeComesBackOneRowLower() {
        int planeY = state.planeY;
        // From -40 at 6 per update the plane passes x 752 after 133 updates, well inside the
        // 1000-frame bound.
        for (int frame = 0; frame < 1000 && state.planeY == planeY; frame++) {
            state.updatePlane();
        }
        assertEquals(planeY - GameState.CELL, state.planeY);
        assertEquals(-GameState.PLANE_WIDTH, state.planeX);
    }

    @Test
    public void planeCrashesIntoAStackButNotAboveIt() {
        state.columnHeights[5] = 3;
        // Column 5 spans x 156 to 176 with its top at stackY(3) = 100; the plane at x 146 overlaps
        // it, but y 100 is not below that top.
        state.planeX = state.columnX(5) - 10;
        state.planeY = state.stackY(3);
        state.checkCollision();
        assertFalse(state.gameOver);

        state.planeY--;
        state.checkCollision();
        assertTrue(state.gameOver);
        assertTrue(state.crashX > 0);
        assertEquals(state.planeY, state.crashY);
    }

    @Test
    public void resetGoesOnAfterAClearedLevelAndStartsOverOtherwise() {
        state.score = 50;
        state.levelCleared = true;
        state.reset();
        assertEquals(2, state.level);
        assertEquals(50, state.score);
        assertTrue(state.playing);
        state.generateLevel();
        // At level 2 the tallest stack is min(2 + 3, 14) = 5.
        assertTrue(Arrays.stream(state.columnHeights).allMatch(height -> height >= 1 && height <= 5));

        // The previous reset cleared levelCleared, so this one starts over at level 1 from zero.
        state.gameOver = true;
        state.reset();
        assertEquals(1, state.level);
        assertEquals(0, state.score);
        assertFalse(state.gameOver);
    }
}
