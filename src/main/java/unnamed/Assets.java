/*
 * Game canvas on top of Draw that runs startup, input and pause handling. While introActive, each
 * render call runs initialize for the current GameCore.initStep, then advances the step and draws
 * a progress bar. Steps 4 to 11 build GameCore, SceneManager, fonts, the message wrapper, the
 * controller, sounds and three screens, and the intro ends when the step reaches 25. After that,
 * render hands drawing to scenes, and update turns pressed and released keys into scene key flags.
 * onStateChange pauses and resumes the scenes and shows a resume screen until a key dismisses it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import main.BenTenMIDlet;

public class Assets extends Draw {

    /**
     * Created on demand by loadSounds as a ButtonPanel with argument 4. Slots 0 to 2 are loaded,
     * and playMenuSound always plays slot 0.
     */
    private MenuBar soundPlayer;

    public GlyphFont font;
    public SceneManager scenes;
    public GameCore globals;

    /**
     * Set only at init step 11; until then update returns at once and render skips the scenes.
     */
    private boolean ready;
    private boolean loading;

    /**
     * Set when the scenes are paused and cleared at init step 4; it gates the resume screen.
     */
    private boolean wasPaused;

    /**
     * While set, render draws only the resume message, and scenes stay paused until handleInput
     * sees key 21 or 8.
     */
    private boolean showingResumeScreen;

    public static Sprite [] menuFontSets;
    public static Sprite [] fontSets;
    public static Texts texts;

    public static TextWrapper messageText;
    int loadPercent;
    /**
     * True from construction until initStep reaches 25. While true, render runs the loading
     * sequence and pause handling leaves scenes alone.
     */
    boolean introActive;
    public static Assets instance;

    public static boolean soundEnabled;
    public Controller controller;

    public static int frameDelta;
    /**
     * Options for screen 0, built at step 8 so step 9 can register them: looping, destroyed on
     * leave, 70 ms delay.
     */
    FrameOptions transition;

    public static Font uiFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public Assets(MIDlet midlet) {
        super(midlet);
        instance = this;

        introActive = true;
        // Restarts the static loading sequence from step 0 for this new canvas.
        GameCore.initStep = 0;
    }

    public void onStateChange(int code) {
        switch (code) {
            case 0:
                // Caches the screen size and its halves; for example, 240x320 gives centre (120,
                // 160).
                GameCore.screenWidth = getScreenWidth();
                GameCore.screenHeight = getScreenHeight();
                GameCore.centerX = GameCore.screenWidth >> 1;
                GameCore.centerY = GameCore.screenHeight >> 1;
                break;
            case 1:
                if (soundPlayer != null) {
                    soundPlayer.stop(-1);
                    soundPlayer.setEnabled(false);
                }
                // The introActive test also ensures scenes exists, because it is created at step
                // 4, long before the intro ends at step 25.
                if ((!introActive) && (GameCore.state != 16)) {
                    scenes.pause();
                    wasPaused = true;
                }
                // The resume screen shows once the scenes have been paused; initialize clears
                // wasPaused.
                if (wasPaused && (!introActive) && (GameCore.state != 16))
                    showingResumeScreen = true;
                break;
            case 2:
                resumeCanvas();
                // Scenes stay paused while the resume screen is up; handleInput resumes them when
                // it is dismissed.
                if ((!showingResumeScreen) && (!introActive) && (GameCore.state != 16)) {
                    scenes.resume();
                }
                break;
            case 5:
                if (soundPlayer != null) {
                    soundPlayer.setEnabled(true);
                }
                resumeAfterPause();
        }
        // Every code, including the unmatched ones, is passed on to Draw after the local handling.
        super.onStateChange(code);
    }

    public void update() {
        if (!ready) return;
        // While GameCore.state is 16, keys are reset each frame, so presses made then are
        // discarded instead of queued.
        if (GameCore.state != 16) {
            frameDelta = getElapsedTime();
            updateKeys();

            // Presses set flags before releases clear them, so a key reported as both pressed and
            // released in one frame ends up cleared.
            handleInput();
            handleReleasedInput();
        } else {
            resetKeys();
        }
    }

    // Loads one part per call, driven by GameCore.initStep while the loading bar is shown
    public void initialize() {
        GameCore.screenWidth = getScreenWidth();
        GameCore.screenHeight = getScreenHeight();
        // Step 4 creates globals and scenes, which step 7 (globals.init) and step 9 (setScreen)
        // depend on.
        if (GameCore.initStep == 4) {
            wasPaused = false;
            showingResumeScreen = false;

            globals = new GameCore();
            scenes = new SceneManager();
            scenes.init(3, globals);
        }
        if (GameCore.initStep == 5) {
            // Both sprite sets are loaded here so step 6 can measure them.
            fontSets = ResourceManager.loadSprites(4097);
            menuFontSets = ResourceManager.loadSprites(4096);
        }
        if (GameCore.initStep == 6) {
            font = new GlyphFont();

            // The font is measured with the menu sets first and then the game sets, which leaves
            // fontSets selected. capHeight is the height of 'R'.
            font.setGlyphs(menuFontSets);
            GameCore.menuFontHeight = (byte) font.getHeight();

            font.setGlyphs(fontSets);
            GameCore.capHeight = (byte) font.charHeight('R');
            GameCore.fontHeight = (byte) font.getHeight();
            GameCore.lineHeight = GameCore.fontHeight;
        }
        if (GameCore.initStep == 7) {
            messageText = new TextWrapper(this);

            globals.init();
            controller = new Controller(this);
        }
        if (GameCore.initStep == 8) {
            loadSounds();

            transition = new FrameOptions();
            transition.loop = true;
            transition.destroyOnLeave = true;
            transition.delayMillis = 70L;
        }
        if (GameCore.initStep == 9) {
            // Registers three screens, only the first with a transition. Step 10 does nothing, and
            // step 11 switches to screen 0 and sets ready.
            scenes.setScreen(0, new Stage(), transition);
            scenes.setScreen(1, new MenuScreen(), null);
            scenes.setScreen(2, new GameScreen(), null);
        }
        if (GameCore.initStep == 11) {
            scenes.requestSwitch(0, true);

            GameCore.menuTimer = 0;
            loading = false;
            ready = true;
        }
    }

    public void render(Graphics g) {
        if (!introActive) {
            if (showingResumeScreen) {
                g.setColor(0);
                g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
                font.setGlyphs(fontSets);
                // The shift applies after the subtraction, so y is (screenHeight - fontHeight) /
                // 2. For example, 320 and 16 give 152. fontSets is selected first because the
                // shared font may have been left on another set.
                font.drawString(g, texts.get(5), GameCore.screenWidth >> 1, GameCore.screenHeight - GameCore.fontHeight >> 1, Graphics.HCENTER | Graphics.TOP);
            } else {
                if ((ready) && (!loading)) {
                    scenes.render(g);
                }
            }
        } else {
            // initialize sees the step before it is incremented, so it runs once each for steps 0
            // to 24, one per frame.
            initialize();
            g.setColor(255,255,255);
            g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);

            if (GameCore.initStep < 100) {
                GameCore.initStep += 1;
            }
            // For example, step 10 gives 40 percent; step 25 gives 100 and ends the intro below.
            loadPercent = GameCore.initStep * 100 / 25;

            if (loadPercent >= 100) {
                loadPercent = 100;
            }
            g.setColor(0xffffff);

            // Integer division rounds the width down to whole hundreds. For example, a width of
            // 240 gives 200 + 4 = 204, so each percent fills 2 pixels.
            int barWidth = GameCore.screenWidth / 100 * 100 + 4;
            // For example, a height of 320 gives a bar 20 high at y = 320 - 40 - 10 = 270.
            int barHeight = GameCore.screenHeight >> 4;

            int barY = GameCore.screenHeight - 2 * barHeight - 10;

            int barX = (GameCore.screenWidth - barWidth >> 1);

            int color = 0x414141;
            int innerColor = 0x1d1d1d;

            g.setColor(color);
            fillRoundRect(g, barX, barY, barWidth, barHeight, barHeight, barHeight);

            g.setColor(innerColor);
            fillRoundRect(g, barX + 1, barY + 1, barWidth - 2, barHeight - 2, barHeight - 2, barHeight - 2);

            color = 0x86da2c;
            g.setColor(color);
            // Fill width uses whole pixels per percent, so at 100 percent it equals barWidth minus 4 for
            // the border.
            fillRoundRect(g, barX + 2, barY + 2, loadPercent * (barWidth / 100), barHeight - 4, barHeight - 4, barHeight - 4);
            if (GameCore.initStep >= 25) {
                introActive = false;
            }
        }
    }

    public void handleInput() {
        int keyFlag = 0;
        if (!introActive) {
            if (!showingResumeScreen) {
                // flipControls swaps flags 27 and 29. handleReleasedInput swaps them the same way,
                // so a release clears the flag its press set.
                if (isKeyPressed((byte) 27)) {
                    keyFlag = 27;
                    if (GameCore.flipControls) {
                        keyFlag = 29;
                    }
                    scenes.setKeyFlag(keyFlag);
                }
                if (isKeyPressed((byte) 29)) {
                    keyFlag = 29;
                    if (GameCore.flipControls) {
                        keyFlag = 27;
                    }
                    scenes.setKeyFlag(keyFlag);
                }
                if (isKeyPressed((byte) 8)) {
                    scenes.setKeyFlag(8);
                }

                if (isKeyPressed((byte) 1)) {
                    scenes.setKeyFlag(1);
                }
                if (isKeyPressed((byte) 6)) {
                    scenes.setKeyFlag(6);
                }
                if (isKeyPressed((byte) 2)) {
                    scenes.setKeyFlag(2);
                }
                if (isKeyPressed((byte) 5)) {
                    scenes.setKeyFlag(5);
                }

                if (isKeyPressed((byte) 16)) {
                    scenes.setKeyFlag(16);
                }
                if (isKeyPressed((byte) 17)) {
                    scenes.setKeyFlag(17);
                }
                if (isKeyPressed((byte) 18)) {
                    scenes.setKeyFlag(18);
                }
                if (isKeyPressed((byte) 19)) {
                    scenes.setKeyFlag(19);
                }
                if (isKeyPressed((byte) 20)) {
                    scenes.setKeyFlag(20);
                }
                if (isKeyPressed((byte) 21)) {
                    scenes.setKeyFlag(21);
                }
                if (isKeyPressed((byte) 22)) {
                    scenes.setKeyFlag(22);
                }
                if (isKeyPressed((byte) 23)) {
                    scenes.setKeyFlag(23);
                }
                if (isKeyPressed((byte) 24)) {
                    scenes.setKeyFlag(24);
                }
                if (isKeyPressed((byte) 25)) {
                    scenes.setKeyFlag(25);
                }
                if (isKeyPressed((byte) 3)) {
                    scenes.setKeyFlag(3);
                }
                if (isKeyPressed((byte) 10)) {
                    scenes.setKeyFlag(10);
                }
                if (isKeyPressed((byte) 4)) {
                    scenes.setKeyFlag(4);
                }

                // Besides setting its flag, key 26 calls changeState(3), the same call destroyApp
                // makes.
                if (isKeyPressed((byte) 26)) {
                    scenes.setKeyFlag(26);
                    changeState(3);
                }
            }
 		}
        // This check sits outside the intro and resume guards above, so it is the only input
        // handled while the resume screen shows.
        if (showingResumeScreen) {
            if ((isKeyPressed((byte) 21)) || (isKeyPressed((byte) 8))) {
                showingResumeScreen = false;
                scenes.resume();
                resumeAfterPause();
            }
        }
    }

    /**
     * Has no intro or resume-screen guard; update calls it only once ready is set, so scenes
     * already exists.
     */
    public void handleReleasedInput() {
        int keyFlag = 0;
        if (isKeyReleased((byte) 27)) {
            keyFlag = 27;
            if (GameCore.flipControls) {
                keyFlag = 29;
            }
            scenes.clearKeyFlag(keyFlag);
        }
        if (isKeyReleased((byte) 29)) {
            keyFlag = 29;
            if (GameCore.flipControls) {
                keyFlag = 27;
            }
            scenes.clearKeyFlag(keyFlag);
        }
        if (isKeyReleased((byte) 8)) {
            scenes.clearKeyFlag(8);
        }

        if (isKeyReleased((byte) 1)) {
            scenes.clearKeyFlag(1);
        }
        if (isKeyReleased((byte) 6)) {
            scenes.clearKeyFlag(6);
        }
        if (isKeyReleased((byte) 2)) {
            scenes.clearKeyFlag(2);
        }
        if (isKeyReleased((byte) 5)) {
            scenes.clearKeyFlag(5);
        }

        if (isKeyReleased((byte) 16)) {
            scenes.clearKeyFlag(16);
        }
        if (isKeyReleased((byte) 17)) {
            scenes.clearKeyFlag(17);
        }
        if (isKeyReleased((byte) 18)) {
            scenes.clearKeyFlag(18);
        }
        if (isKeyReleased((byte) 19)) {
            scenes.clearKeyFlag(19);
        }
        if (isKeyReleased((byte) 20)) {
            scenes.clearKeyFlag(20);
        }
        if (isKeyReleased((byte) 21)) {
            scenes.clearKeyFlag(21);
        }
        if (isKeyReleased((byte) 22)) {
            scenes.clearKeyFlag(22);
        }
        if (isKeyReleased((byte) 23)) {
            scenes.clearKeyFlag(23);
        }
        if (isKeyReleased((byte) 24)) {
            scenes.clearKeyFlag(24);
        }
        if (isKeyReleased((byte) 25)){
            scenes.clearKeyFlag(25);
        }
    }

    /**
     * The isLoaded checks make repeated calls load only the missing slots. It runs at step 8 and
     * again from playMenuSound if soundPlayer is null.
     */
    public void loadSounds() {
        if (soundPlayer == null) {
            soundPlayer = new ButtonPanel(this, 4);
        }
        if (!soundPlayer.isLoaded(0)) {
            soundPlayer.load(0, 6144, 1, 1);
        }
        if (!soundPlayer.isLoaded(1)) {
            soundPlayer.load(1, 6145, 1, 1);
        }
        if (!soundPlayer.isLoaded(2)) {
            soundPlayer.load(2, 37888, 1, 1);
        }
        // Resets the shared resource state after the soundPlayer loads.
        ResourceManager.reset();
    }

    /**
     * Does nothing when sound is off. While slot 0 is already playing, the new soundId is dropped
     * instead of interrupting it.
     */
    public void playMenuSound(byte soundId) {
        if (soundEnabled) {
            if (soundPlayer == null) {
                loadSounds();
            }
            if (!soundPlayer.isPlaying(0)) {
                soundPlayer.setEnabled(true);
                soundPlayer.play(0, soundId);
            }
        }
    }

    /**
     * Same stop-and-disable sequence as onStateChange code 1.
     */
    public void stopSounds() {
        if (soundPlayer != null) {
            soundPlayer.stop(-1);
            soundPlayer.setEnabled(false);
        }
    }

    /**
     * Goes through the MIDlet's static instance to destroyApp(false), which calls changeState(3)
     * on the canvas.
     */
    public static void destroy() {
        BenTenMIDlet.getInstance().destroyApp(false);
    }

    private void resumeAfterPause() {
        if (!soundEnabled) return;
        if (showingResumeScreen) return;
    }
}
