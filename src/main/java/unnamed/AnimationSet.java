package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds frame rectangles and block layouts read from one binary resource and draws them from a
 * single bitmap.
 */
public class AnimationSet implements Drawable{
    ImageHolder[] sheets;
    FrameRect[][] frames;
    public Layout[] blocks;

    DataReader reader = new DataReader();

    Rect cellRect = new Rect();
    Rect scratchRect = new Rect();

    byte  frameSetCount;

    int blockCount;

    ImageHolder bitmap ;

    public void createBitmap(int resourceId)
    {
        bitmap = new ImageHolder();
        bitmap.loadImage(resourceId,null);
    }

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

    public void clearBlocks()
    {
        // Loops use the stored count, not the array length, because load sizes both from the same
        // value.
        int blockCount = this.blockCount;

        if(blocks!=null)
        {
            for (int i = 0; i < blockCount; i++)
            {
                int cellCount = blocks[i].frameCount;

                for (int j = 0; j < cellCount; j++)
                {
                    if (blocks[i].cells[j].cells != null)
                    {
                            blocks[i].cells[j].cells = null;
                    }
                }
                // Zeroing frameCount keeps later loops from walking cells that are gone.
                blocks[i].frameCount = 0;

                if (blocks[i].cells != null)
                {
                    blocks[i].cells = null;
                }
            }
            blocks = null;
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
        // Keeps getCell's bounds check consistent with the cleared arrays.
        this.blockCount = 0;
    }

    public void load(int resId)
    {
        // Selects the resource that the reader then reads; the reads below must match its byte
        // order exactly.
        ResourceManager.loadSize(resId);

        this.frameSetCount = this.reader.readByte();
        this.frames = new FrameRect[frameSetCount][];

        for (int i = 0; i < frameSetCount; i++)
        {
            short frameCount = this.reader.readShort();
            this.frames[i] = new FrameRect[frameCount];

            short[] frameData = new short[4];

            // Only frameCount / 8 entries are filled, e.g. a count of 16 fills 2; the rest of the
            // array stays null.
            for (int j = 0; j < frameCount >> 3; j++)
            {
                for (int k = 0; k < 4; k++)
                {
                    frameData[k] = this.reader.readShort();
                }
                this.frames[i][j] = new FrameRect(frameData[0], frameData[1], frameData[2], frameData[3]);
            }
        }

        short blockCount = this.reader.readShort();
        this.blockCount = blockCount;

        this.blocks = new Layout[blockCount];

        for (int i = 0; i < blockCount; i++)
        {
            short cellCount = this.reader.readShort();
            short width = this.reader.readShort();

            short height = this.reader.readShort();

            this.blocks[i] = new Layout();
            this.blocks[i].frameCount = cellCount;
            this.blocks[i].width = width;

            this.blocks[i].height = height;

            // Each block holds frameCount tables; each table holds size entries of three shorts, a
            // boolean and a byte.
            this.blocks[i].cells = new CharTable[cellCount];

            for (int j = 0; j < cellCount; j++)
            {
                short entryCount = this.reader.readShort();

                short frameWidth = this.reader.readShort();
                short frameHeight = this.reader.readShort();
                short cellWidth = this.reader.readShort();
                short cellHeight = this.reader.readShort();

                this.blocks[i].cells[j] = new CharTable();
                this.blocks[i].cells[j].size = entryCount;
                this.blocks[i].cells[j].columns = frameWidth;
                this.blocks[i].cells[j].rows = frameHeight;
                this.blocks[i].cells[j].cellWidth = cellWidth;
                this.blocks[i].cells[j].cellHeight = cellHeight;

                this.blocks[i].cells[j].cells = new GlyphMetrics[entryCount];

                for (int k = 0; k < entryCount; k++)
                {
                    CharTable table = this.blocks[i].cells[j];

                    GlyphMetrics metrics = new GlyphMetrics();

                    metrics.ascent    = this.reader.readShort();
                    metrics.descent   = this.reader.readShort();
                    metrics.advance   = this.reader.readShort();
                    metrics.bold    =this.reader.readBoolean();
                    metrics.flags = this.reader.readByte();

                    table.cells[k] = metrics;
                }
            }
        }
    }

    /**
     * Draws every entry of one table at x, y; when flip is set each piece is mirrored inside the
     * table width.
     */
    public void drawSprites(Graphics g, ClipDrawer drawer,boolean flip, int animIndex, int frameIndex, int x, int y, int anchor)
    {
        int animIdx = 0;
        int frameIdx = 0;
        int offsetX = 0;
        int offsetY = 0;

        animIdx = animIndex;
        frameIdx = frameIndex;

        if (this.blocks == null)
        {
            return;
        }
        // The check allows frameIdx equal to frameCount, and negative frameIdx is not rejected.
        if ((animIdx < 0) || (frameIdx > this.blocks[animIdx].frameCount))
        {
            return;
        }
        int pieceCount = this.blocks[animIdx].cells[frameIdx].size;

        for (int i = 0; i < pieceCount; i++)
        {

            CharTable curFrame = this.blocks[animIdx].cells[frameIdx];

            // ascent and descent hold the piece's x and y offset, advance the frame index, flags
            // the frame set.
            int pieceX   = curFrame.cells[i].ascent;
            int pieceY   = curFrame.cells[i].descent;
            int rectIndex = curFrame.cells[i].advance;
            int rectSet  = curFrame.cells[i].flags;
            int frameWidth = curFrame.columns;

            int rectWidth  = frames[rectSet][rectIndex].width;
            int rectHeight = frames[rectSet][rectIndex].height;

            int srcY = frames[rectSet][rectIndex].srcY;

            int destY = offsetY + y + pieceY;
            int destX = 0;
            int srcX = 0;
            boolean flipH = flip;
            if(flip)
            {
                // Mirrored x: a piece at offset 10 and 20 wide in a 64-wide table lands at 64 - 10
                // - 20 = 34.
                destX = offsetX + x + (frameWidth - pieceX - rectWidth);
                srcX = frames[rectSet][rectIndex].srcX;
            }
            else
            {
                destX =offsetX + x + pieceX;
                srcX = frames[rectSet][rectIndex].srcX;
            }

            // An entry with bold set is drawn with the opposite mirroring to the whole set.
            if(curFrame.cells[i].bold == true)
            {
                flipH = !flip;
            }

            drawSprite(g,drawer, this.bitmap,flipH, destX, destY, srcX,srcY,rectWidth,rectHeight, anchor);
        }
    }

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
     * Returns the shared cellRect, overwritten by the next call; out-of-range indices return it
     * unchanged.
     */
    public Rect getCell(int animIndex, int frameIndex, int pieceIndex)
    {
        int animIdx = 0;

        int frameIdx = 0;
        int pieceIdx = 0;
        animIdx = animIndex;
        frameIdx = frameIndex;
        pieceIdx = pieceIndex;
        if ((animIdx >= this.blockCount) ||
            (frameIdx >= this.blocks[animIdx].frameCount) ||
            (pieceIdx >= this.blocks[animIdx].cells[frameIdx].size)) {
            return this.cellRect;
        }
        CharTable table = this.blocks[animIdx].cells[frameIdx];

        int rectIndex = table.cells[pieceIdx].advance;
        int rectSet = table.cells[pieceIdx].flags;
        this.cellRect.x = table.cells[pieceIdx].ascent;
        this.cellRect.y = table.cells[pieceIdx].descent;

        this.cellRect.width = this.frames[rectSet][rectIndex].width;
        this.cellRect.height = this.frames[rectSet][rectIndex].height;

        return this.cellRect;
    }
}
