/*
 * Runs one screen of a bomb-dropping game. create() builds the camera, viewport, fonts, sprites
 * and labels, then render() draws the background every frame and, while the launcher reports play,
 * moves the round forward through updateGame. Round logic and its flags live in a GameState object
 * that this class reads and resets, while the launcher callbacks hold the playing flag, the
 * hi-score and intermissions. Each show method first calls hideAllLabels and then adds its own
 * labels, so a screen never keeps labels from the one before. A finished explosion ends the round
 * through gameOverSequence, and a cleared field ends it through levelCompleteSequence.
 */
package app.torsator;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import display.ScaledViewport;

import events.ChangeHandler;

import gfx.ImageTexture;
import gfx.OrthoCamera;
import gfx.PixelMap;
import gfx.RgbaColor;

import java.util.Random;

import gfx2d.PixelFont;
import gfx2d.SpriteAtlas;
import gfx2d.SpriteRenderer;
import gfx2d.TextLayout;

import platform.Engine;
import platform.BaseApplication;

import scene.ActorStage;
import scene.SceneActor;

import sound.SoundClip;

import timing.DelayTimer;

import widgets.StyleSkin;
import widgets.TextLabel;

public class GameScreen extends BaseApplication {
    Random random;
    OrthoCamera camera;
    LauncherCallbacks game;
    SpriteRenderer renderer;
    ScaledViewport viewport;
    ActorStage stage;
    StyleSkin uiSkin;
    PixelFont fontLarge;
    PixelFont fontLargeLight;
    PixelFont fontMedium;
    PixelFont fontMediumLight;
    PixelFont fontSmall;
    PixelFont fontSmallLight;
    PixelFont fontTitle;
    SpriteAtlas frameAtlas48;
    SpriteAtlas frameAtlas280;
    SpriteAtlas frameAtlasActive280;
    SpriteAtlas frameAtlas96;
    SpriteAtlas frameAtlas32;
    StyleSkin frameRegions48;
    StyleSkin frameRegions280;
    StyleSkin frameRegionsActive280;
    StyleSkin frameRegions96;
    StyleSkin frameRegions32;
    PixelMap backgroundPixmapTexture;
    TextLayout messageLayout;
    /**
     * Set only by showMainMenu and cleared by hideAllLabels; while true and not playing, render
     * draws the plane sprite under the menu.
     */
    Boolean mainMenuShown = false;
    public boolean soundEnabled = true;
    /**
     * Computed in create from the window's aspect ratio; screenHeight stays a fixed virtual height
     * that the viewport scales to the window.
     */
    public int screenWidth = 0;
    public int screenHeight = 512;
    int centerX = 0;
    TextLabel messageLabel;
    TextLabel playButton;
    TextLabel closeButton;
    TextLabel gameOverLabel;
    TextLabel finalScoreLabel;
    TextLabel scoreHud;
    TextLabel hiScoreHud;
    TextLabel titleLabel;
    TextLabel subtitleLabel;
    TextLabel instructionLabel;
    TextLabel creditsLabel;
    TextLabel authorLabel;
    TextLabel pauseButton;
    TextLabel resumeButton;
    TextLabel mainMenuButton;
    TextLabel soundToggleButton;
    int playButtonX = 0;
    int playButtonY = 0;
    int closeButtonX = 0;
    int closeButtonY = 0;
    int creditsLabelX = 0;
    int creditsLabelY = 0;
    int authorLabelX = 0;
    int authorLabelY = 0;
    int gameOverX = 0;
    int gameOverY = 0;
    TextLabel levelCompletedLabel;
    TextLabel nextMissionLabel;
    TextLabel scoreResultLabel;
    int levelCompletedX = 0;
    int levelCompletedY = 0;
    int nextMissionX = 0;
    int nextMissionY = 0;
    int scoreResultX = 0;
    int scoreResultY = 0;
    int scoreHudX = 0;
    int scoreHudY = 0;
    int hiScoreHudX = 0;
    int hiScoreHudY = 0;
    int resumeButtonX = 0;
    int resumeButtonY = 0;
    int mainMenuButtonX = 0;
    int mainMenuButtonY = 0;
    ScaledSprite backgroundSprite;
    ScaledSprite blueBarrelSprite;
    ScaledSprite redBarrelSprite;
    ScaledSprite yellowBarrelSprite;
    ScaledSprite greenBarrelSprite;
    ScaledSprite repcsiSprite;
    ScaledSprite robbanasSprite;
    ScaledSprite bombSprite;
    SoundClip repcsiSound;
    SoundClip zuhanSound;
    SoundClip robbanasSound;
    GameState gameState;
    /**
     * When true, the next updateBarrels call runs generateLevel once and clears it; restartGame
     * sets it again for each new round.
     */
    boolean levelPending = true;
    /**
     * Asks updateGame to start the looping repcsiSound on its next playing frame, and only when
     * sound is on; restartGame, the resume button and the sound toggle set it.
     */
    boolean repcsiStartPending = false;
    /**
     * An explosion goes pending, then active, over separate frames: updateExplosion copies the
     * crash point into explosionX/Y and then counts explosionFrame up through the animation.
     */
    boolean explosionPending = false;
    boolean explosionActive = false;
    int explosionFrame = 0;
    int explosionX = 150;
    int explosionY = 150;
    TextLabel.Style playStyle;
    TextLabel.Style resumeStyle;
    TextLabel.Style frameStyleActive;
    TextLabel.Style frameStyle96;
    TextLabel.Style frameStyle32;
    TextLabel.Style labelStyle;
    TextLabel.Style smallLabelStyle;
    TextLabel.Style titleStyle;
    TextLabel.Style gameOverStyle;
    TextLabel.Style subtitleStyle;
    TextLabel.Style symbolStyle;
    TextLabel.Style messageStyle;
    /**
     * Whole seconds since the epoch, refreshed by showMessage and each updateGame frame;
     * hideMessageWhenExpired compares it with messageEndSecond.
     */
    public long currentSecond = 0;
    public long messageEndSecond = 0;
    int backgroundX = 0;
    int backgroundY = 0;

    public GameScreen(LauncherCallbacks game) {
        this.game = game;
    }

    /**
     * Builds a bitmap font from a TrueType asset at the given pixel size with a 2-pixel border in
     * borderColor. The generator is disposed as soon as the font exists, and the caller owns the
     * returned font, which dispose() releases for each font made in create.
     */
    public static PixelFont createFont(String path, int size, RgbaColor color, RgbaColor borderColor) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Engine.files.internal(path));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.color = color;
        parameter.borderWidth = 2.0f;
        parameter.borderColor = borderColor;
        PixelFont font = generator.generateFont(parameter);
        generator.dispose();
        return font;
    }

    /**
     * Example: a hi-score of 1234 gives "0000001234", whose last six characters are "001234"; a
     * value with more than six digits keeps only its last six, so 1234567 shows as "234567".
     */
    public void showHiScore() {
        // Scores are shown zero-padded to six digits
        String padded = "000000" + this.game.getHiScore();
        this.hiScoreHud.setText("hi-score " + padded.substring(padded.length() - 6));
    }

    /**
     * Uses the same six-digit padding as showHiScore and reads the score from gameState, so it
     * must be called again after each scoring hit or reset.
     */
    public void showScore() {
        String padded = "000000" + this.gameState.score;
        this.scoreHud.setText("score " + padded.substring(padded.length() - 6));
    }

    /**
     * Shows the game-over screen. The hi-score is saved only when the round's score is strictly
     * higher. When withButton is false, no way back to the menu appears, which gameOverSequence
     * uses to hold the screen until its delayed second call.
     */
    public void endGame(Boolean withButton) {
        hideAllLabels();
        if (this.gameState.score > this.game.getHiScore()) {
            this.game.saveHiScore(this.gameState.score);
        }
        setPlaying(false);
        this.stage.addActor(this.gameOverLabel);
        String padded = "000000" + this.gameState.score;
        this.finalScoreLabel.setText("final score " + padded.substring(padded.length() - 6));
        this.stage.addActor(this.finalScoreLabel);
        if (withButton) {
            this.stage.addActor(this.mainMenuButton);
        }
    }

    /**
     * Puts the in-game controls and both score lines on an otherwise empty stage.
     */
    public void showHud() {
        hideAllLabels();
        this.stage.addActor(this.pauseButton);
        this.stage.addActor(this.soundToggleButton);
        this.stage.addActor(this.scoreHud);
        this.stage.addActor(this.hiScoreHud);
    }

    /**
     * mainMenuShown is set after hideAllLabels because hideAllLabels clears it; in the other order
     * the menu plane would never be drawn.
     */
    public void showMainMenu() {
        hideAllLabels();
        this.mainMenuShown = true;
        this.stage.addActor(this.titleLabel);
        this.stage.addActor(this.subtitleLabel);
        this.stage.addActor(this.instructionLabel);
        this.stage.addActor(this.creditsLabel);
        this.stage.addActor(this.authorLabel);
        this.stage.addActor(this.playButton);
        this.stage.addActor(this.closeButton);
    }

    /**
     * Stops play and shows the finished level number and padded score; without withButtons,
     * neither "play next mission" nor the play button is added, so the player cannot start until
     * levelCompleteSequence's delayed second call.
     */
    public void levelCompleted(Boolean withButtons) {
        hideAllLabels();
        setPlaying(false);
        this.levelCompletedLabel.setText("LEVEL " + this.gameState.level + " COMPLETED");
        this.stage.addActor(this.levelCompletedLabel);
        if (withButtons) {
            this.stage.addActor(this.nextMissionLabel);
        }
        String padded = "000000" + this.gameState.score;
        this.scoreResultLabel.setText("score " + padded.substring(padded.length() - 6));
        this.stage.addActor(this.scoreResultLabel);
        if (withButtons) {
            this.stage.addActor(this.playButton);
        }
    }

    /**
     * Stopping every sound here silences the plane loop while paused; resuming sets
     * repcsiStartPending so the loop starts again.
     */
    public void showResumeMenu() {
        hideAllLabels();
        stopSounds();
        this.stage.addActor(this.resumeButton);
        this.stage.addActor(this.mainMenuButton);
    }

    /**
     * Each step relies on the one before it: fonts must exist before initUi builds label styles,
     * loadSprites must run before the background offsets read its texture size, and showMainMenu
     * needs the labels from initUi.
     */
    @Override
    public void create() {
        this.renderer = new SpriteRenderer();
        this.random = new Random();
        // Width follows the screen's aspect ratio at a fixed virtual height
        this.screenWidth = (int) Math.round((double) Engine.graphics.getWidth() / Engine.graphics.getHeight() * this.screenHeight);
        this.camera = new OrthoCamera();
        this.viewport = new ScaledViewport(this.screenWidth, this.screenHeight, this.camera);
        this.viewport.apply();
        this.stage = new ActorStage(this.viewport);
        Engine.input.setInputProcessor(this.stage);
        this.fontLarge = createFont("fonts/commodore64.ttf", 32, new RgbaColor(-1), new RgbaColor(0));
        this.fontLargeLight = createFont("fonts/commodore64.ttf", 32, new RgbaColor(-1), new RgbaColor(255));
        this.fontMedium = createFont("fonts/commodore64.ttf", 24, new RgbaColor(-1), new RgbaColor(0));
        this.fontMediumLight = createFont("fonts/commodore64.ttf", 24, new RgbaColor(-1), new RgbaColor(255));
        this.fontSmall = createFont("fonts/commodore64.ttf", 16, new RgbaColor(-1), new RgbaColor(0));
        this.fontSmallLight = createFont("fonts/commodore64.ttf", 16, new RgbaColor(-1), new RgbaColor(255));
        this.fontTitle = createFont("fonts/game.ttf", 48, new RgbaColor(-1), new RgbaColor(255));
        this.gameState = new GameState(this.screenWidth, this.screenHeight);
        loadSprites();
        // Centres the background; when the texture is wider than the view the offset goes
        // negative, e.g. a width of 1024 in a 910 view gives (910 - 1024) / 2 = -57.
        this.backgroundX = (this.screenWidth - this.backgroundSprite.texture.getWidth()) / 2;
        this.backgroundY = (this.screenHeight - this.backgroundSprite.texture.getHeight()) / 2;
        initUi();
        showMainMenu();
    }

    /**
     * Nothing is drawn until the launcher reports it is ready. Sprites, including those drawn
     * inside updateGame, go between begin and end; the stage acts and draws after end, so labels
     * and buttons always sit on top of the game sprites.
     */
    @Override
    public void render() {
        if (this.game.isReady()) {
            this.renderer.setProjectionMatrix(this.viewport.getCamera().combined);
            Engine.gl.glClearColor(0.3137255f, 0.3137255f, 0.3137255f, 1.0f);
            Engine.gl.glClear(16384);
            this.renderer.begin();
            this.backgroundSprite.draw(this.renderer, this.backgroundX, this.backgroundY);
            // Game state moves forward only while the launcher's playing flag is set, so pausing
            // or showing a result screen freezes the plane, bomb and barrels.
            if (isPlaying()) {
                updateGame();
            } else if (this.mainMenuShown) {
                this.repcsiSprite.draw(this.renderer, (this.screenWidth - this.repcsiSprite.texture.getWidth()) / 2, this.mainMenuButtonY - 396);
            }
            this.renderer.end();
            this.stage.act();
            this.stage.draw();
        }
    }

    /**
     * Releases the sprite textures, fonts, atlases, skins, sounds and the single-pixel map made in
     * create, loadSprites and initUi, with the stage last.
     */
    @Override
    public void dispose() {
        this.renderer.dispose();
        this.bombSprite.texture.dispose();
        this.blueBarrelSprite.texture.dispose();
        this.redBarrelSprite.texture.dispose();
        this.yellowBarrelSprite.texture.dispose();
        this.greenBarrelSprite.texture.dispose();
        this.repcsiSprite.texture.dispose();
        this.robbanasSprite.texture.dispose();
        this.backgroundSprite.texture.dispose();
        this.fontLarge.dispose();
        this.fontLargeLight.dispose();
        this.fontMedium.dispose();
        this.fontMediumLight.dispose();
        this.fontSmall.dispose();
        this.fontSmallLight.dispose();
        this.fontTitle.dispose();
        this.frameAtlas48.dispose();
        this.frameAtlas280.dispose();
        this.frameAtlasActive280.dispose();
        this.frameAtlas96.dispose();
        this.frameAtlas32.dispose();
        this.frameRegions48.dispose();
        this.frameRegions280.dispose();
        this.frameRegionsActive280.dispose();
        this.frameRegions96.dispose();
        this.frameRegions32.dispose();
        this.repcsiSound.dispose();
        this.robbanasSound.dispose();
        this.zuhanSound.dispose();
        this.backgroundPixmapTexture.dispose();
        this.uiSkin.dispose();
        this.stage.dispose();
    }

    /**
     * The label is removed only once currentSecond passes messageEndSecond. Because both are
     * truncated to whole seconds, a 3-second message shown at 10.9 s gets an end of 13 and goes at
     * second 14, so it stays between 3 and 4 seconds.
     */
    public void hideMessageWhenExpired() {
        if (this.messageLabel.getStage() == null || this.currentSecond <= this.messageEndSecond) {
            return;
        }
        this.messageLabel.remove();
    }

    /**
     * Removes each label that any screen can add, and clears mainMenuShown so the menu plane stops
     * being drawn.
     */
    public void hideAllLabels() {
        this.mainMenuShown = false;
        this.creditsLabel.remove();
        this.authorLabel.remove();
        this.gameOverLabel.remove();
        this.levelCompletedLabel.remove();
        this.nextMissionLabel.remove();
        this.scoreResultLabel.remove();
        this.scoreHud.remove();
        this.hiScoreHud.remove();
        this.finalScoreLabel.remove();
        this.titleLabel.remove();
        this.subtitleLabel.remove();
        this.instructionLabel.remove();
        this.playButton.remove();
        this.closeButton.remove();
        this.pauseButton.remove();
        this.resumeButton.remove();
        this.mainMenuButton.remove();
        this.soundToggleButton.remove();
        this.messageLabel.remove();
    }

    /**
     * Reads the launcher's flag, which is separate from gameState.playing; updateGame can clear
     * the latter while the former stays set.
     */
    public Boolean isPlaying() {
        return this.game.isPlaying();
    }

    /**
     * Turns a column and stack position into pixel coordinates using GameState's layout methods.
     */
    public void drawTile(int column, int index, int type) {
        drawTileSprite(this.gameState.columnX(column), this.gameState.stackY(index), type, column, index);
    }

    public void drawTileSprite(int x, int y, int type, int column, int index) {
        // Types 1 to 3 pick a barrel colour, anything else is drawn yellow
        (type != 1 ? type != 2 ? type != 3 ? this.yellowBarrelSprite : this.redBarrelSprite : this.greenBarrelSprite : this.blueBarrelSprite).draw(this.renderer, x, y);
    }

    /**
     * Ignores taps while a bomb is already falling, so only one bomb is in flight. The bomb starts
     * at the plane's height, at the x of the column the plane is over.
     */
    public void startDrop() {
        if (this.gameState.bombFalling) {
            return;
        }
        this.gameState.dropBomb(this.gameState.snapToColumn(this.gameState.planeX), this.gameState.planeY);
        if (this.soundEnabled) {
            this.zuhanSound.play();
        }
        this.gameState.bombFalling = true;
    }

    /**
     * When no bomb is falling, a bombLanded flag raised by GameState is consumed once here and
     * stops the falling sound. While falling, the bomb is drawn at its current position before
     * checkHit and moveBomb, and the score line is redrawn only on a hit.
     */
    public void updateDrop() {
        if (!this.gameState.bombFalling) {
            if (this.gameState.bombLanded) {
                this.gameState.bombLanded = false;
                if (this.soundEnabled) {
                    this.zuhanSound.stop();
                }
            }
            return;
        }
        this.bombSprite.draw(this.renderer, this.gameState.bombX, this.gameState.bombY);
        if (this.gameState.checkHit()) {
            showScore();
        }
        this.gameState.moveBomb();
    }

    /**
     * A colour of 0 marks a barrel with no colour yet, and it gets a random value from 0 to 4. A
     * roll of 0 leaves it without a colour, so it is drawn yellow this frame and rolled again on
     * the next call.
     */
    public void updateColumn(int column) {
        for (int index = 0; index < this.gameState.columnHeights[column]; index++) {
            if (this.gameState.barrelColors[column][index] == 0) {
                this.gameState.barrelColors[column][index] = this.random.nextInt(5);
            }
            drawTile(column, index, this.gameState.barrelColors[column][index]);
        }
    }

    /**
     * Works over several frames. In the first, a crash point reported by GameState is copied and
     * cleared, the plane sound stops and the explosion sound plays, with nothing drawn. In the
     * next, frame 0 is drawn. After that, frames advance at half the render rate until the
     * animation ends and gameOverSequence runs.
     */
    public void updateExplosion() {
        if (this.gameState.crashX > 0) {
            if (this.soundEnabled) {
                this.repcsiSound.stop();
            }
            this.explosionX = this.gameState.crashX;
            this.explosionY = this.gameState.crashY;
            this.gameState.crashX = 0;
            this.gameState.crashY = 0;
            this.explosionPending = true;
            if (this.soundEnabled) {
                this.robbanasSound.play();
            }
            return;
        }
        if (this.explosionPending) {
            this.explosionPending = false;
            this.explosionActive = true;
            this.explosionFrame = 0;
            this.robbanasSprite.drawFrame(this.renderer, this.explosionX, this.explosionY, 0);
            this.explosionFrame++;
            return;
        }
        if (this.explosionActive) {
            // Each explosion frame is shown for two render calls
            this.robbanasSprite.drawFrame(this.renderer, this.explosionX, this.explosionY, this.explosionFrame >> 1);
            this.explosionFrame++;
            // Example: an 8-frame strip ends once explosionFrame reaches 16, so frames 1 to 15
            // draw strip frames 0 to 7, each shown twice.
            if (this.explosionFrame >= this.robbanasSprite.frameCount << 1) {
                this.explosionActive = false;
                gameOverSequence();
            }
        }
    }

    /**
     * Draws every column and sums their heights; a sum of zero means no barrels are left, which
     * marks the level complete only while gameState.playing is still true.
     */
    public void updateBarrels() {
        if (this.levelPending) {
            this.gameState.generateLevel();
            this.levelPending = false;
        }
        int total = 0;
        for (int column = 0; column < GameState.COLUMNS; column++) {
            total += this.gameState.columnHeights[column];
            updateColumn(column);
        }
        if (total <= 0) {
            if (this.gameState.playing) {
                this.gameState.levelComplete = true;
            }
        }
    }

    public void stopSounds() {
        this.repcsiSound.stop();
        this.robbanasSound.stop();
        this.zuhanSound.stop();
    }

    /**
     * Pads the text's measured size by 8 units on each side and centres it across the screen.
     * Example: a 300x16 layout in a 910-wide view gives a 316x32 label at x = 297 and y = 32 - 24
     * = 8. The label stays on stage until hideMessageWhenExpired or hideAllLabels removes it.
     */
    public void showMessage(String text, long seconds) {
        this.messageLayout = new TextLayout(this.fontSmall, text);
        float width = (float) Math.ceil(this.messageLayout.width + 16.0f);
        float height = (float) Math.ceil(this.messageLayout.height + 16.0f);
        float x = (this.screenWidth - width) / 2.0f;
        this.messageLabel.setWidth(width);
        this.messageLabel.setHeight(height);
        this.messageLabel.setPosition(x, height - 24.0f);
        this.messageLabel.setText(text);
        this.currentSecond = System.currentTimeMillis() / 1000;
        this.messageEndSecond = this.currentSecond + seconds;
        this.stage.addActor(this.messageLabel);
    }

    /**
     * Loads sounds and frame atlases, builds label styles from them and the fonts, then creates
     * and places each label, storing positions for the layout math that follows. Only the credits,
     * author and close labels are added to the stage here; showMainMenu clears and re-adds them.
     */
    public void initUi() {
        this.repcsiSound = Engine.audio.newSound(Engine.files.internal("sounds/repcsi.ogg"));
        this.zuhanSound = Engine.audio.newSound(Engine.files.internal("sounds/zuhan.ogg"));
        this.robbanasSound = Engine.audio.newSound(Engine.files.internal("sounds/robbanas.ogg"));
        this.frameAtlas48 = new SpriteAtlas(Engine.files.internal("atlas/keret_48x128.atlas"));
        this.frameAtlas280 = new SpriteAtlas(Engine.files.internal("atlas/keret_32x280.atlas"));
        this.frameAtlasActive280 = new SpriteAtlas(Engine.files.internal("atlas/keret_32x280_aktiv.atlas"));
        this.frameAtlas96 = new SpriteAtlas(Engine.files.internal("atlas/keret_32x96.atlas"));
        this.frameAtlas32 = new SpriteAtlas(Engine.files.internal("atlas/keret_32x32.atlas"));
        this.frameRegions48 = new StyleSkin(this.frameAtlas48);
        this.frameRegions280 = new StyleSkin(this.frameAtlas280);
        this.frameRegionsActive280 = new StyleSkin(this.frameAtlasActive280);
        this.frameRegions96 = new StyleSkin(this.frameAtlas96);
        this.frameRegions32 = new StyleSkin(this.frameAtlas32);
        this.playStyle = new TextLabel.Style();
        this.playStyle.background = this.frameRegions48.getDrawable("keret_48x128");
        this.playStyle.font = this.fontLarge;
        this.resumeStyle = new TextLabel.Style();
        this.resumeStyle.background = this.frameRegions280.getDrawable("keret_32x280");
        this.resumeStyle.font = this.fontSmall;
        this.frameStyleActive = new TextLabel.Style();
        this.frameStyleActive.background = this.frameRegionsActive280.getDrawable("keret_32x280_aktiv");
        this.frameStyleActive.font = this.fontSmall;
        this.frameStyle96 = new TextLabel.Style();
        this.frameStyle96.background = this.frameRegions96.getDrawable("keret_32x96");
        this.frameStyle96.font = this.fontSmall;
        this.frameStyle32 = new TextLabel.Style();
        this.frameStyle32.background = this.frameRegions32.getDrawable("keret_32x32");
        this.frameStyle32.font = this.fontSmall;
        this.labelStyle = new TextLabel.Style();
        this.labelStyle.font = this.fontSmall;
        this.smallLabelStyle = new TextLabel.Style();
        this.smallLabelStyle.font = this.fontSmallLight;
        this.titleStyle = new TextLabel.Style();
        this.titleStyle.font = this.fontMedium;
        this.gameOverStyle = new TextLabel.Style();
        this.gameOverStyle.font = this.fontMediumLight;
        this.subtitleStyle = new TextLabel.Style();
        this.subtitleStyle.font = this.fontLargeLight;
        this.symbolStyle = new TextLabel.Style();
        this.symbolStyle.font = this.fontTitle;
        // Most labels are centred by subtracting half their measured width from centerX, so a
        // label's text must be set before its width is read.
        this.centerX = this.screenWidth / 2;
        this.creditsLabel = new TextLabel("Coded by", this.labelStyle);
        this.creditsLabelX = this.centerX - ((int) (this.creditsLabel.getWidth() / 2.0f));
        this.creditsLabelY = 32;
        this.creditsLabel.setPosition(this.creditsLabelX, 32);
        this.creditsLabel.setVisible(true);
        this.stage.addActor(this.creditsLabel);
        this.authorLabel = new TextLabel("Alex Example", this.labelStyle);
        this.authorLabelX = this.centerX - ((int) (this.authorLabel.getWidth() / 2.0f));
        this.authorLabelY = 10;
        this.authorLabel.setPosition(this.authorLabelX, 10);
        this.authorLabel.setVisible(true);
        this.stage.addActor(this.authorLabel);
        this.playButton = new TextLabel("PLAY", this.playStyle);
        this.playButtonX = (int) (this.screenWidth - this.playButton.getWidth()) / 2;
        this.playButtonY = 96;
        this.playButton.setPosition(this.playButtonX, 96);
        // Starting a round shows the HUD first, then resets state, turns play on and shows a
        // 3-second hint.
        this.playButton.addListener(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, SceneActor actor) {
                GameScreen.this.showHud();
                GameScreen.this.restartGame();
                GameScreen.this.setPlaying(true);
                GameScreen.this.showMessage("tap anywhere on the screen to drop a bomb", 3L);
            }
        });
        this.playButton.setVisible(true);
        this.gameOverLabel = new TextLabel("GAME OVER", this.gameOverStyle);
        this.gameOverX = this.centerX - ((int) (this.gameOverLabel.getWidth() / 2.0f));
        this.gameOverY = (int) ((this.screenHeight - this.gameOverLabel.getHeight()) / 2.0f);
        this.gameOverLabel.setPosition(this.gameOverX, this.gameOverY);
        this.gameOverLabel.setVisible(true);
        this.finalScoreLabel = new TextLabel("final score 000000", this.smallLabelStyle);
        // The final score sits 32 units below the game-over text, and both use the widths of their
        // starting texts.
        this.finalScoreLabel.setPosition(this.centerX - ((int) (this.finalScoreLabel.getWidth() / 2.0f)), this.gameOverY - 32);
        this.finalScoreLabel.setVisible(true);
        this.titleLabel = new TextLabel("BLITZ BOMBER", this.subtitleStyle);
        this.titleLabel.setPosition(this.centerX - ((int) (this.titleLabel.getWidth() / 2.0f)), this.screenHeight - 40);
        this.titleLabel.setVisible(true);
        this.subtitleLabel = new TextLabel("operation barrel", this.subtitleStyle);
        this.subtitleLabel.setPosition(this.centerX - ((int) (this.subtitleLabel.getWidth() / 2.0f)), this.screenHeight - 116);
        this.subtitleLabel.setVisible(true);
        this.instructionLabel = new TextLabel("destroy all barrels", this.smallLabelStyle);
        this.instructionLabel.setPosition(this.centerX - ((int) (this.instructionLabel.getWidth() / 2.0f)), this.screenHeight - 340);
        this.instructionLabel.setVisible(true);
        this.levelCompletedLabel = new TextLabel("LEVEL COMPLETED", this.smallLabelStyle);
        this.levelCompletedX = this.centerX - ((int) (this.levelCompletedLabel.getWidth() / 2.0f));
        this.levelCompletedY = this.screenHeight - 300;
        this.levelCompletedLabel.setPosition(this.levelCompletedX, this.levelCompletedY);
        this.levelCompletedLabel.setVisible(true);
        this.nextMissionLabel = new TextLabel("play next mission", this.smallLabelStyle);
        this.nextMissionX = this.centerX - ((int) (this.nextMissionLabel.getWidth() / 2.0f));
        this.nextMissionY = this.screenHeight - 324;
        this.nextMissionLabel.setPosition(this.nextMissionX, this.nextMissionY);
        this.nextMissionLabel.setVisible(true);
        this.scoreResultLabel = new TextLabel("score 000000", this.smallLabelStyle);
        this.scoreResultX = this.centerX - ((int) (this.scoreResultLabel.getWidth() / 2.0f));
        this.scoreResultY = this.screenHeight - 348;
        this.scoreResultLabel.setPosition(this.scoreResultX, this.scoreResultY);
        this.scoreResultLabel.setVisible(true);
        this.closeButton = new TextLabel("X", this.frameStyle32);
        this.closeButtonX = 16;
        // Keeps the close button 16 units in from the top-left corner, using its own height.
        this.closeButtonY = this.screenHeight - (((int) this.closeButton.getHeight()) + 16);
        this.closeButton.setPosition(this.closeButtonX, this.closeButtonY);
        this.closeButton.addListener(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, SceneActor actor) {
                Engine.app.exit();
            }
        });
        this.closeButton.setColor(RgbaColor.WHITE);
        this.stage.addActor(this.closeButton);
        this.pauseButton = new TextLabel("(", this.symbolStyle);
        // Places the pause symbol 6 units in from the right edge, flush with the top of the view.
        this.pauseButton.setPosition(this.screenWidth - (((int) this.pauseButton.getWidth()) + 6), this.screenHeight - (((int) this.pauseButton.getHeight()) + 0));
        this.pauseButton.addListener(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, SceneActor actor) {
                // Clearing bombFalling drops any bomb in flight, so resuming starts with no bomb
                // in the air.
                GameScreen.this.gameState.bombFalling = false;
                GameScreen.this.showResumeMenu();
                GameScreen.this.setPlaying(false);
            }
        });
        this.pauseButton.setVisible(true);
        this.soundToggleButton = new TextLabel("%", this.symbolStyle);
        this.soundToggleButton.setPosition(6, this.screenHeight - (((int) this.soundToggleButton.getHeight()) + 0));
        this.soundToggleButton.addListener(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, SceneActor actor) {
                // The symbol font shows "%" for sound on and "&" for sound off
                if (GameScreen.this.soundEnabled) {
                    GameScreen.this.soundEnabled = false;
                    GameScreen.this.repcsiSound.stop();
                    GameScreen.this.soundToggleButton.setText("&");
                } else {
                    GameScreen.this.soundEnabled = true;
                    // Turning sound back on does not start the loop here; it sets
                    // repcsiStartPending so updateGame starts it on the next playing frame.
                    GameScreen.this.repcsiStartPending = true;
                    GameScreen.this.soundToggleButton.setText("%");
                }
            }
        });
        this.soundToggleButton.setVisible(true);
        this.scoreHud = new TextLabel("score 000000", this.smallLabelStyle);
        // The score's right edge ends 8 units left of the centre line and the hi-score starts 8
        // units right of it, so the pair sits around the middle.
        this.scoreHudX = (int) ((this.screenWidth / 2) - (this.scoreHud.getWidth() + 8.0f));
        this.scoreHudY = (int) ((this.screenHeight - this.scoreHud.getHeight()) - 20.0f);
        this.scoreHud.setPosition(this.scoreHudX, this.scoreHudY);
        this.scoreHud.setVisible(true);
        this.hiScoreHud = new TextLabel("hi-score 000000", this.smallLabelStyle);
        this.hiScoreHudX = (this.screenWidth / 2) + 8;
        this.hiScoreHudY = (int) ((this.screenHeight - this.scoreHud.getHeight()) - 20.0f);
        this.hiScoreHud.setPosition(this.hiScoreHudX, this.hiScoreHudY);
        this.hiScoreHud.setVisible(true);
        this.mainMenuButton = new TextLabel("MAIN", this.playStyle);
        this.mainMenuButtonX = (int) (this.screenWidth - this.mainMenuButton.getWidth()) / 2;
        // The main-menu button sits 16 units below the top of the view, and the resume button is
        // placed 16 units under it.
        this.mainMenuButtonY = this.screenHeight - (((int) this.mainMenuButton.getHeight()) + 16);
        this.mainMenuButton.setPosition(this.mainMenuButtonX, this.mainMenuButtonY);
        this.mainMenuButton.addListener(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, SceneActor actor) {
                GameScreen.this.showMainMenu();
            }
        });
        this.mainMenuButton.setVisible(true);
        this.resumeButton = new TextLabel("RESUME", this.resumeStyle);
        this.resumeButtonX = (int) (this.screenWidth - this.resumeButton.getWidth()) / 2;
        this.resumeButtonY = this.mainMenuButtonY - (((int) this.resumeButton.getHeight()) + 16);
        this.resumeButton.setPosition(this.resumeButtonX, this.resumeButtonY);
        this.resumeButton.addListener(new ChangeHandler() {
            @Override
            public void changed(ChangeHandler.ChangeEvent event, SceneActor actor) {
                // Shows the HUD and turns play back on without resetting gameState, so the round
                // continues where it paused, with the plane sound restarted.
                GameScreen.this.showHud();
                GameScreen.this.repcsiStartPending = true;
                GameScreen.this.setPlaying(true);
            }
        });
        this.resumeButton.setVisible(true);
        this.uiSkin = new StyleSkin();
        // A single-pixel texture, tinted grey, backs the message label
        this.backgroundPixmapTexture = new PixelMap(1, 1, PixelMap.PixelFormat.RGBA8888);
        this.backgroundPixmapTexture.setColor(RgbaColor.WHITE);
        this.backgroundPixmapTexture.fill();
        this.uiSkin.add("background", new ImageTexture(this.backgroundPixmapTexture));
        this.uiSkin.add("default", this.fontSmall);
        this.messageStyle = new TextLabel.Style();
        // The white single-pixel texture is tinted mid-grey here, so the message box is a plain
        // grey rectangle scaled to the label's size.
        this.messageStyle.background = this.uiSkin.newDrawable("background", new RgbaColor(0.5019608f, 0.5019608f, 0.5019608f, 1.0f));
        this.messageStyle.font = this.uiSkin.getFont("default");
        this.uiSkin.add("default", this.messageStyle);
        // Built from the skin's "default" style registered just above; it stays off the stage
        // until showMessage sizes and adds it.
        this.messageLabel = new TextLabel(" ", this.uiSkin);
        this.messageLabel.setVisible(true);
    }

    /**
     * levelPending makes the first updateBarrels frame build a fresh level, and repcsiStartPending
     * restarts the plane loop. The best score is loaded before showHiScore so the HUD shows the
     * stored value and not an older one.
     */
    public void restartGame() {
        this.levelPending = true;
        this.repcsiStartPending = true;
        this.gameState.reset();
        showScore();
        this.game.loadBestScore();
        showHiScore();
    }

    /**
     * Each sprite is given the virtual screen height for scaling; create reads the background
     * texture size right after this runs.
     */
    public void loadSprites() {
        this.bombSprite = new ScaledSprite("gfx/bomba.png", this.screenHeight);
        this.blueBarrelSprite = new ScaledSprite("gfx/hordo_kek.png", this.screenHeight);
        this.redBarrelSprite = new ScaledSprite("gfx/hordo_piros.png", this.screenHeight);
        this.yellowBarrelSprite = new ScaledSprite("gfx/hordo_sarga.png", this.screenHeight);
        this.greenBarrelSprite = new ScaledSprite("gfx/hordo_zold.png", this.screenHeight);
        this.repcsiSprite = new ScaledSprite("gfx/repcsi.png", this.screenHeight);
        this.robbanasSprite = new ScaledSprite("gfx/robbanas.png", this.screenHeight);
        this.backgroundSprite = new ScaledSprite("gfx/jatekhatter.png", this.screenHeight);
    }

    /**
     * Refreshes the clock and the message first, then draws barrels, which may flag the level
     * complete, before deciding what runs this frame.
     */
    public void updateGame() {
        this.currentSecond = System.currentTimeMillis() / 1000;
        hideMessageWhenExpired();
        updateBarrels();
        // On game over, plane and bomb updates stop but the launcher's flag stays set, so
        // updateExplosion keeps running each frame until its animation calls gameOverSequence.
        if (this.gameState.gameOver) {
            this.gameState.playing = false;
            this.gameState.bombFalling = false;
            this.gameState.levelCleared = false;
        } else if (this.gameState.levelComplete) {
            this.gameState.playing = false;
            this.gameState.bombFalling = false;
            this.gameState.levelCleared = true;
            // levelCompleted turns the launcher's playing flag off in both branches of
            // levelCompleteSequence, which stops updateGame from running again.
            levelCompleteSequence();
        } else {
            // Input is read before the plane moves, so a new bomb starts from the plane's position
            // at the end of the last frame.
            if (Engine.input.justTouched()) {
                startDrop();
            }
            this.gameState.updatePlane();
            this.repcsiSprite.draw(this.renderer, this.gameState.planeX, this.gameState.planeY);
            updateDrop();
            this.gameState.checkCollision();
            if (this.soundEnabled && this.repcsiStartPending) {
                this.repcsiStartPending = false;
                this.repcsiSound.loop();
            }
        }
        // Runs on every playing frame, including game-over frames, so a crash flagged this frame
        // starts its explosion at once.
        updateExplosion();
    }

    /**
     * When the launcher says an intermission is due, the game-over screen first appears without
     * its button. After a delay of 2.0 the intermission is shown and sounds stop, and after
     * another 1.0 endGame runs again, this time adding the main-menu button. Otherwise sounds stop
     * and the full screen appears at once.
     */
    public void gameOverSequence() {
        if (this.game.isIntermissionDue()) {
            endGame(false);
            DelayTimer.schedule(new DelayTimer.Task() {
                @Override
                public void run() {
                    GameScreen.this.game.showIntermission();
                    GameScreen.this.stopSounds();
                    DelayTimer.schedule(new DelayTimer.Task() {
                        @Override
                        public void run() {
                            GameScreen.this.endGame(true);
                        }
                    }, 1.0f);
                }
            }, 2.0f);
            return;
        }
        stopSounds();
        endGame(true);
    }

    /**
     * Follows the same two-step pattern as gameOverSequence, with delays of 1.0 and 1.0, so the
     * buttons to continue appear only after any intermission.
     */
    public void levelCompleteSequence() {
        if (this.game.isIntermissionDue()) {
            levelCompleted(false);
            DelayTimer.schedule(new DelayTimer.Task() {
                @Override
                public void run() {
                    GameScreen.this.game.showIntermission();
                    GameScreen.this.stopSounds();
                    DelayTimer.schedule(new DelayTimer.Task() {
                        @Override
                        public void run() {
                            GameScreen.this.levelCompleted(true);
                        }
                    }, 1.0f);
                }
            }, 1.0f);
            return;
        }
        stopSounds();
        levelCompleted(true);
    }

    /**
     * Writes to the launcher's flag, which render checks through isPlaying before it calls
     * updateGame.
     */
    public void setPlaying(Boolean on) {
        this.game.setPlaying(on);
    }
}
