/*
 * Loads frame rectangles and multi-piece animation frames from one binary resource and draws a
 * frame by blitting each piece out of bitmap. load selects the resource through ResourceManager
 * and reads it in sequence with reader, so the order of reads defines the format. createBitmap
 * must run before drawFrame. drawFrame resolves each piece through frames[rectSet][rectIndex] and
 * hands it to drawSprite and then to ClipDrawer. clearAnimations drops the layout data and release
 * drops the images, and neither touches the other's data.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds frame rectangles and animation layouts read from one binary resource and draws them from
 * a single bitmap.
 */
public class AnimationSet implements Drawable{
    ImageHolder[] sheets;
    /**
     * Indexed [rectSet][rectIndex] by each piece; a FrameRect gives a source position and size
     * within bitmap.
     */
    FrameRect[][] frames;
    /**
     * Indexed by animation and then by frame; each frame lists the pieces that make it up.
     */
    public Layout[] animations;

    DataReader reader = new DataReader();

    Rect pieceRect = new Rect();
    Rect scratchRect = new Rect();

    byte  frameSetCount;

    /**
     * Equals animations.length after load and is zero after clearAnimations; getPieceRect bounds
     * its first index with it.
     */
    int animationCount;

    ImageHolder bitmap ;

    /**
     * Replaces any earlier bitmap with a new ImageHolder without calling destroy on the old one.
     */
    public void createBitmap(int resourceId)
    {
        bitmap = new ImageHolder();
        bitmap.loadImage(resourceId,null);
    }

    /**
     * Destroys and nulls each sheet; the bitmap is only dereferenced, not destroyed.
     */
    public void release() {
        if(sheets != null){
            for(byte i=0;i<sheets.length;i++){
                if(sheets[i]!=null){
                    sheets[i].destroy();
                    sheets[i] = null;
                }
            }
            if(sheets!=null){
                sheets = null;
            }
        }
        if(bitmap!=null)
        {
            bitmap =null;
        }
    }

    public void clearAnimations()
    {
        // Loops up to animationCount instead of animations.length, so the two must agree, as load
        // keeps them.
        int blockCount = this.animationCount;

        if(animations!=null)
        {
            for (int i = 0; i < blockCount; i++)
            {
                int cellCount = animations[i].frameCount;

                for (int j = 0; j < cellCount; j++)
                {
                    if (animations[i].frames[j].pieces != null)
                    {
                            animations[i].frames[j].pieces = null;
                    }
                }
                // Zeroing frameCount keeps later loops from walking frames that are gone.
                animations[i].frameCount = 0;

                if (animations[i].frames != null)
                {
                    animations[i].frames = null;
                }
            }
            animations = null;
        }
        if(frames!=null)
        {
            for (int j = 0; j < frames.length; j++)
            {
                if (frames[j] != null)
                {
                    frames[j] = null;
                }
            }
            frames = null;
        }
        // Keeps getPieceRect's bounds check consistent with the cleared arrays.
        this.animationCount = 0;
    }

    public void load(int resId)
    {
        ResourceManager.selectData(resId);

        // The format opens with one byte giving the number of frame sets.
        this.frameSetCount = this.reader.readByte();
        this.frames = new FrameRect[frameSetCount][];

        for (int i = 0; i < frameSetCount; i++)
        {
            // Each frame set gives a short count, then rectangles of four shorts each, handed to
            // FrameRect in the order they were read.
            short frameCount = this.reader.readShort();
            this.frames[i] = new FrameRect[frameCount];

            // One buffer is reused for every rectangle; FrameRect receives the short values, not
            // the array.
            short[] frameData = new short[4];

            for (int j = 0; j < frameCount >> 3; j++)
            {
                for (int k = 0; k < 4; k++)
                {
                    frameData[k] = this.reader.readShort();
                }
                this.frames[i][j] = new FrameRect(frameData[0], frameData[1], frameData[2], frameData[3]);
            }
        }

        // After all the frame sets comes a short count of animations.
        short blockCount = this.reader.readShort();
        this.animationCount = blockCount;

        this.animations = new Layout[blockCount];

        for (int i = 0; i < blockCount; i++)
        {
            // Each animation starts with three shorts: frame count, width and height.
            short cellCount = this.reader.readShort();
            short width = this.reader.readShort();

            short height = this.reader.readShort();

            this.animations[i] = new Layout();
            this.animations[i].frameCount = cellCount;
            this.animations[i].width = width;

            this.animations[i].height = height;

            // Each animation holds frameCount tables; each table holds pieceCount entries of three
            // shorts, a boolean and a byte.
            this.animations[i].frames = new CharTable[cellCount];

            for (int j = 0; j < cellCount; j++)
            {
                // Each frame starts with its piece count, then four shorts: width, height,
                // cellWidth and cellHeight.
                short entryCount = this.reader.readShort();

                short frameWidth = this.reader.readShort();
                short frameHeight = this.reader.readShort();
                short cellWidth = this.reader.readShort();
                short cellHeight = this.reader.readShort();

                this.animations[i].frames[j] = new CharTable();
                this.animations[i].frames[j].pieceCount = entryCount;
                this.animations[i].frames[j].width = frameWidth;
                this.animations[i].frames[j].height = frameHeight;
                this.animations[i].frames[j].cellWidth = cellWidth;
                this.animations[i].frames[j].cellHeight = cellHeight;

                this.animations[i].frames[j].pieces = new GlyphMetrics[entryCount];

                for (int k = 0; k < entryCount; k++)
                {
                    CharTable table = this.animations[i].frames[j];

                    GlyphMetrics metrics = new GlyphMetrics();

                    // The piece fields are read in this order: x, y and rectIndex as shorts, then
                    // mirrored as a boolean, then rectSet as a byte.
                    metrics.x    = this.reader.readShort();
                    metrics.y   = this.reader.readShort();
                    metrics.rectIndex   = this.reader.readShort();
                    metrics.mirrored    =this.reader.readBoolean();
                    metrics.rectSet = this.reader.readByte();

                    table.pieces[k] = metrics;
                }
            }
        }
    }

    /**
     * Draws every piece of one frame with its top-left at (x, y). flip mirrors the whole frame
     * within its width, and anchor is only passed on to the drawer.
     */
    public void drawFrame(Graphics g, ClipDrawer drawer,boolean flip, int animIndex, int frameIndex, int x, int y, int anchor)
    {
        int animIdx = 0;
        int frameIdx = 0;
        int offsetX = 0;
        int offsetY = 0;

        animIdx = animIndex;
        frameIdx = frameIndex;

        if (this.animations == null)
        {
            return;
        }
        // The check allows frameIdx equal to frameCount, and negative frameIdx is not rejected.
        if ((animIdx < 0) || (frameIdx > this.animations[animIdx].frameCount))
        {
            return;
        }
        int pieceCount = this.animations[animIdx].frames[frameIdx].pieceCount;

        for (int i = 0; i < pieceCount; i++)
        {

            CharTable curFrame = this.animations[animIdx].frames[frameIdx];

            // x and y hold the piece's offset, rectIndex the frame index, rectSet the frame set.
            int pieceX   = curFrame.pieces[i].x;
            int pieceY   = curFrame.pieces[i].y;
            int rectIndex = curFrame.pieces[i].rectIndex;
            int rectSet  = curFrame.pieces[i].rectSet;
            int frameWidth = curFrame.width;

            int rectWidth  = frames[rectSet][rectIndex].width;
            int rectHeight = frames[rectSet][rectIndex].height;

            int srcY = frames[rectSet][rectIndex].srcY;

            int destY = offsetY + y + pieceY;
            int destX = 0;
            int srcX = 0;
            boolean flipH = flip;
            if(flip)
            {
                // A flipped piece is mirrored about the frame width. For example, with frameWidth
                // 40, pieceX 5 and rectWidth 10, the piece covers x+5 to x+15 unflipped and x+25
                // to x+35 flipped.
                destX = offsetX + x + (frameWidth - pieceX - rectWidth);
                srcX = frames[rectSet][rectIndex].srcX;
            }
            else
            {
                destX =offsetX + x + pieceX;
                srcX = frames[rectSet][rectIndex].srcX;
            }

            // An entry with mirrored set is drawn with the opposite mirroring to the whole set.
            if(curFrame.pieces[i].mirrored == true)
            {
                flipH = !flip;
            }

            drawSprite(g,drawer, this.bitmap,flipH, destX, destY, srcX,srcY,rectWidth,rectHeight, anchor);
        }
    }

    /**
     * Sends transform 0 to ClipDrawer when flip is false, so the region is copied unmirrored.
     */
    public void drawSprite(Graphics g,ClipDrawer drawer,ImageHolder bitmap, boolean flip, int destX, int destY, int srcX, int srcY, int width, int height,int anchor)
    {

        if(flip==false)
        {
            drawer.drawBitmap(g,bitmap, destX, destY, srcX, srcY, width, height, 0,anchor);
        }
        else if(flip==true)
        {
            // transform 2 draws the region mirrored horizontally
            drawer.drawBitmap(g,bitmap, destX, destY, srcX, srcY, width, height, 2,anchor);
        }
    }

    /**
     * Returns the shared pieceRect, overwritten by the next call; out-of-range indices return it
     * unchanged.
     */
    public Rect getPieceRect(int animIndex, int frameIndex, int pieceIndex)
    {
        int animIdx = 0;

        int frameIdx = 0;
        int pieceIdx = 0;
        animIdx = animIndex;
        frameIdx = frameIndex;
        pieceIdx = pieceIndex;
        // The checks run left to right, so a valid animIdx is known before its frames are read,
        // and a valid frameIdx before its pieces are read.
        if ((animIdx >= this.animationCount) ||
            (frameIdx >= this.animations[animIdx].frameCount) ||
            (pieceIdx >= this.animations[animIdx].frames[frameIdx].pieceCount)) {
            return this.pieceRect;
        }
        CharTable table = this.animations[animIdx].frames[frameIdx];

        int rectIndex = table.pieces[pieceIdx].rectIndex;
        int rectSet = table.pieces[pieceIdx].rectSet;
        this.pieceRect.x = table.pieces[pieceIdx].x;
        this.pieceRect.y = table.pieces[pieceIdx].y;

        // The result holds the piece's offset inside the frame with the size of its source
        // rectangle, not its source position. For example, a piece at (5, 8) that uses a 10x12
        // rectangle gives x 5, y 8, width 10, height 12.
        this.pieceRect.width = this.frames[rectSet][rectIndex].width;
        this.pieceRect.height = this.frames[rectSet][rectIndex].height;

        return this.pieceRect;
    }
}
