package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import main.BenTenMIDlet;

/**
 * Full-screen canvas running the frame loop (update, then paint through render), latching keys
 * into internal codes per frame, and holding the record store, byte-buffer and drawing helpers.
 * State codes: 0 size known, 1 hidden, 2 shown, 3 quit.
 */
public abstract class Draw extends Canvas implements Runnable {

    /**
     * One buffer and cursor for every DataReader, so only one resource can be read at a time.
     */
    public static byte[] resourceData;
    public static int resourceOffset;

    /**
     * Save-data cursors, apart from the resource pair; running past either array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] readBuffer;
    public static int readOffset;
    public static byte[] writeBuffer;
    public static int writeOffset;

    private MIDlet midlet;
    private Thread loop;
    private boolean quit;
    private FrameTimer timer = new FrameTimer();

    // Bit n stands for internal key code n; events gather in pending* until updateKeys.
    private int pendingPressed, pendingReleased, pressed, released;

    public Draw(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public abstract void update();

    public abstract void render(Graphics g);

    public abstract void initialize();

    public void run() {
        // Reports code 0 each time the loop starts, after a resume too.
        changeState(0);
        timer.reset();
        // Ends after the current frame once loop is cleared or replaced by another thread.
        while (loop == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            timer.tick();
            update();
            repaint();
            // Blocks until the paint is done, so update never runs while render is still drawing.
            serviceRepaints();
            // Time left in the frame; e.g. frameDelay 70 with 50 ms spent sleeps 20.
            long wait = GameConfig.frameDelay - (System.currentTimeMillis() - start);
            try {
                if (GameConfig.limitFrameRate && wait > 0) {
                    Thread.sleep(wait);
                } else {
                    // Over budget or unlimited: yields instead, so other threads still get the
                    // processor.
                    Thread.yield();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        render(g);
    }

    public int getElapsedTime() {
        return timer.getDelta();
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }

    public void changeState(int code) {
        onStateChange(code);
    }

    /**
     * Code 1 stops the loop until resumeCanvas; code 3 stops it and ends the MIDlet, once.
     */
    public void onStateChange(int code) {
        if (code == 1) {
            // The thread finishes its frame and exits; resumeCanvas starts a new one.
            loop = null;
        }
        // quit makes this run once, so notifyDestroyed is never called twice.
        if (code == 3 && !quit) {
            quit = true;
            loop = null;
            midlet.notifyDestroyed();
        }
    }

    public void showNotify() {
        changeState(2);
    }

    public void hideNotify() {
        changeState(1);
    }

    protected void sizeChanged(int w, int h) {
        changeState(0);
    }

    /**
     * Back to full screen with no stale keys, and the loop running again.
     */
    public void resumeCanvas() {
        setFullScreenMode(true);
        resetKeys();
        // A new thread only when none runs, and never after quit.
        if (loop == null && !quit) {
            loop = new Thread(this);
            loop.start();
        }
    }

    /**
     * Digits map to 16..25, the soft keys to 27 (left) and 29 (right), other keys to their game
     * action (1 up, 6 down, 2 left, 5 right, 8 fire, 10 the cheat's next level); 0 for none.
     * A digit whose game action is GAME_B gives 10 as well, only while the cheat is on in play:
     * elsewhere the second code would count as a second key (the Help cheat's sequence, multi-tap
     * name entry) or cancel the digit's own move.
     */
    private int keyBit(int keyCode) {
        // With motoKeys set to "true", the soft keys are -21 and -22 instead of -6 and -7.
        boolean moto = "true".equals(BenTenMIDlet.motoKeys);
        int code;
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            // e.g. KEY_NUM5 gives 21; every code stays below 32, so it fits an int bit.
            code = keyCode - KEY_NUM0 + 16;
            if (GameCore.cheatEnabled && GameCore.state == 4 && getGameAction(keyCode) == GAME_B) {
                return 1 << code | 1 << 10;
            }
        } else if (keyCode == (moto ? -21 : -6)) {
            code = 27;
        } else if (keyCode == (moto ? -22 : -7)) {
            code = 29;
        } else if (keyCode == -8) {
            code = 3; // the clear key
        } else {
            code = getGameAction(keyCode);
        }
        // Game action 0 means no action, so such keys set no bit.
        return code == 0 ? 0 : 1 << code;
    }

    /**
     * Synchronized with updateKeys, which runs on the loop thread.
     */
    protected synchronized void keyPressed(int keyCode) {
        // OR-ed in, so a press and a release within one frame are both seen.
        pendingPressed |= keyBit(keyCode);
    }

    protected synchronized void keyReleased(int keyCode) {
        pendingReleased |= keyBit(keyCode);
    }

    public synchronized void updateKeys() {
        // Latches one frame of keys: each press is reported for exactly one frame.
        pressed = pendingPressed;
        released = pendingReleased;
        pendingPressed = 0;
        pendingReleased = 0;
    }

    public synchronized void resetKeys() {
        // Drops events queued while the canvas was hidden.
        pendingPressed = pendingReleased = pressed = released = 0;
    }

    public boolean isKeyPressed(byte key) {
        return (pressed & 1 << key) != 0;
    }

    public boolean isKeyReleased(byte key) {
        return (released & 1 << key) != 0;
    }

    /**
     * Reads record id of the game's one record store; null when the record or the store is missing.
     */
    public byte[] loadRecord(int id) {
        try {
            // false: a missing store throws and gives null rather than being created.
            RecordStore store = RecordStore.openRecordStore("save", false);
            try {
                return store.getRecord(id);
            } finally {
                // Closed in finally, so the store is closed even when getRecord throws.
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes record id, adding it when the store has not reached that id yet.
     */
    public void saveRecord(int id, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore("save", true);
            try {
                // Ids below getNextRecordID have been issued and are overwritten; otherwise
                // addRecord appends under the next id, e.g. id 1 in a fresh store.
                if (store.getNextRecordID() > id) {
                    store.setRecord(id, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public static byte readByte() {
        return readBuffer[readOffset++];
    }

    public static int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian; the mask keeps a negative byte from filling the upper bits.
            v = v << 8 | readByte() & 0xff;
        }
        return v;
    }

    /**
     * Reads what writeString wrote: a 2-byte length, then modified UTF-8 (DataInput.readUTF).
     */
    public static String readString() {
        ByteArrayInputStream in = new ByteArrayInputStream(readBuffer, readOffset, readBuffer.length - readOffset);
        try {
            String s = new DataInputStream(in).readUTF();
            // available is what readUTF left, so readOffset lands just past the string: 2 bytes
            // plus its encoded length.
            readOffset = readBuffer.length - in.available();
            return s;
        } catch (IOException e) {
            // A short buffer or bad encoding turns into an unchecked exception.
            throw new RuntimeException(e.toString());
        }
    }

    public static void writeByte(byte b) {
        writeBuffer[writeOffset++] = b;
    }

    public static void writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            // High byte first, matching readInt.
            writeByte((byte) (v >> shift));
        }
    }

    public static void writeString(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // More than 65535 encoded bytes make writeUTF throw UTFDataFormatException.
            new DataOutputStream(out).writeUTF(s);
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        byte[] bytes = out.toByteArray();
        // No room check: writeBuffer must hold 2 plus the encoded length more bytes.
        System.arraycopy(bytes, 0, writeBuffer, writeOffset, bytes.length);
        writeOffset += bytes.length;
    }

    public String getText(int id) {
        return Assets.texts.getText(id);
    }

    /**
     * Height of the one-line banner, drawn in the text font.
     */
    public int getBannerHeight() {
        return GameCore.fontHeight;
    }

    public static void fillRoundRect(Graphics g, int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int arcW, int arcH) {
        g.drawRoundRect(x, y, w, h, arcW, arcH);
    }

    public static void fillRectangle(Graphics g, int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public static void drawUnderline(Graphics g, int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public static void appendNumber(StringBuffer sb, int n) {
        sb.append(n);
    }

    /**
     * Leaves the bytes as they are.
     */
    public static void decode(byte[] data) {
    }

    public static void getRGB(Image img, int[] rgb, int off, int scan, int x, int y, int w, int h) {
        img.getRGB(rgb, off, scan, x, y, w, h);
    }

    public static void drawRGB(Graphics g, int[] rgb, int off, int scan, int x, int y, int w, int h, boolean alpha) {
        g.drawRGB(rgb, off, scan, x, y, w, h, alpha);
    }
}
