/*
 * Holds one image with its size cached as shorts. loadImage clears the old state, reads data for
 * an id, passes it through Draw.decode, builds the image and reports whether one was made.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImageHolder {

    public Image image;
    public short width;
    public short height;

    public ImageHolder() {
        destroy();
    }

    public void destroy() {
        image = null;
        width = 0;
        height = 0;
    }

    public boolean loadImage(int id, Object loader) {
        // Clearing first means a failed load leaves null and zero sizes, not the previous image.
        destroy();
        byte[] data = ResourceManager.readPalette(id);
        Draw.decode(data);
        image = ResourceManager.loadImage(id, data);
        if (image != null) {
            width = (short) image.getWidth();
            height = (short) image.getHeight();
            return true;
        }
        return false;
    }

    public int getWidth() {
        return width;
    }
}
