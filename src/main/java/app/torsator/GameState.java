package app.torsator;

import java.util.Random;

/**
 * The rules of a mission: 32 columns of stacked barrels, a plane that crosses the screen one row
 * lower each pass, and a bomb that falls from the plane's column and destroys the barrels it reaches.
 */
public class GameState {
    /**
     * y grows upward: stacks rise from GROUND_Y, and the plane and the bomb move down by
     * subtracting.
     */
    public static final int COLUMNS = 32;
    public static final int MAX_STACK = 14;
    // Sizes of the barrel and plane images, in virtual pixels
    public static final int CELL = 20;
    public static final int PLANE_WIDTH = 40;
    public static final int GROUND_Y = 40;
    public static final int PLANE_SPEED = 6;
    public static final int BOMB_SPEED = 8;
    public static final int BARREL_POINTS = 10;

    public int score = 0;
    public int level = 0;
    public boolean playing = false;
    public boolean gameOver = false;
    public boolean levelComplete = false;
    public boolean levelCleared = false;
    public boolean bombFalling = false;
    public boolean bombLanded = false;
    public int planeX = 0;
    public int planeY = 0;
    public int bombX = 0;
    public int bombY = 0;
    public int crashX = 0;
    public int crashY = 0;
    public int[] columnHeights = new int[COLUMNS];
    public int[][] barrelColors = new int[COLUMNS][MAX_STACK];

    private final int screenWidth;
    private final int screenHeight;
    private final int fieldX;
    private final Random random = new Random();

    public GameState(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Centres the 640-wide field: a width of 752 gives (752 - 640) / 2 = 56.
        this.fieldX = (screenWidth - COLUMNS * CELL) / 2;
    }

    /** Stacks of 1 to (level + 3) barrels, at most MAX_STACK, with their colours still to be picked. */
    public void generateLevel() {
        // Level 1 gives 1 to 4 barrels and level 2 gives 1 to 5; the cap of 14 holds from level
        // 11.
        int highest = Math.min(this.level + 3, MAX_STACK);
        for (int column = 0; column < COLUMNS; column++) {
            this.columnHeights[column] = 1 + this.random.nextInt(highest);
            this.barrelColors[column] = new int[MAX_STACK];
        }
    }

    /** Starts the next level after a cleared one, with the score kept; otherwise level 1 from zero. */
    public void reset() {
        // Stacks are not rebuilt here, so generateLevel must follow.
        if (this.levelCleared) {
            this.level++;
        } else {
            this.level = 1;
            this.score = 0;
        }
        this.planeX = -PLANE_WIDTH;
        this.planeY = this.screenHeight - 120;
        this.gameOver = false;
        this.levelComplete = false;
        this.levelCleared = false;
        this.bombFalling = false;
        this.bombLanded = false;
        this.crashX = 0;
        this.crashY = 0;
        this.playing = true;
    }

    public int columnX(int column) {
        return this.fieldX + column * CELL;
    }

    public int stackY(int index) {
        return GROUND_Y + index * CELL;
    }

    /** Past the right edge the plane comes back on the left, one row lower. */
    public void updatePlane() {
        this.planeX += PLANE_SPEED;
        // Wraps only once the plane is wholly past the right edge.
        if (this.planeX > this.screenWidth) {
            this.planeX = -PLANE_WIDTH;
            this.planeY -= CELL;
        }
    }

    public int snapToColumn(int x) {
        return columnX(Math.floorDiv(x - this.fieldX, CELL));
    }

    public void dropBomb(int x, int y) {
        this.bombX = x;
        this.bombY = y;
        this.bombLanded = false;
    }

    private int bombColumn() {
        // floorDiv puts a bomb just left of the field in column -1, a miss, where / would give
        // column 0.
        return Math.floorDiv(this.bombX - this.fieldX, CELL);
    }

    /** The bomb reaching the top barrel of its column removes it and scores. */
    public boolean checkHit() {
        int column = bombColumn();
        if (column < 0 || column >= COLUMNS) {
            return false;
        }
        int height = this.columnHeights[column];
        // Removes one barrel per call, and the next needs the bomb one CELL lower: a 3-barrel
        // stack needs y <= 100, then y <= 80.
        if (height == 0 || this.bombY > stackY(height)) {
            return false;
        }
        this.columnHeights[column] = height - 1;
        this.barrelColors[column][height - 1] = 0;
        this.score += BARREL_POINTS;
        return true;
    }

    public void moveBomb() {
        this.bombY -= BOMB_SPEED;
        // Clamped to GROUND_Y however far the last step overshot.
        if (this.bombY <= GROUND_Y) {
            this.bombY = GROUND_Y;
            this.bombFalling = false;
            this.bombLanded = true;
        }
    }

    /** The plane flying into a stack crashes there and ends the game. */
    public void checkCollision() {
        for (int column = 0; column < COLUMNS; column++) {
            int x = columnX(column);
            // Strictly below a stack top and overlapping horizontally; an empty column still stops
            // the plane below GROUND_Y. The leftmost match wins.
            if (this.planeY < stackY(this.columnHeights[column]) && x < this.planeX + PLANE_WIDTH && x + CELL > this.planeX) {
                // crashX is never 0 here: the explosion starts only when it is above 0
                this.crashX = x + CELL / 2;
                this.crashY = this.planeY;
                this.gameOver = true;
                return;
            }
        }
    }
}
