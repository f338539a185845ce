package unnamed;

public class GameScreen extends BaseCanvas
{
	ScoreBoardState player;
	
	boolean blocked1, blocked2, blocked3, blocked4;
	boolean on = true, off = false;
	// \item[$offset\_x$] przesuniecie mapy na osi OX
	// \item[$offset\_y$] przesuniecie mapy na osi OY
	int offsetX, offsetY;
	
	int shakeTimer;
	
	int centerX, anchorX, centerY, anchorY, baseY;
	boolean reversed;
	
	public static int tileWidth= 8;
	public static int tileHeight= 8;
	
	// col and row indicate the size of the map
	int cols, rows;
	// margin measures
	public static int cellWidth=8, cellHeight= 8;
	// step added to shakeTimer while the player is far from the scroll margin
	public static int acceleration= 2;
	boolean isTimed;


    /**
     * Scrolls the map toward the player. A gap below cellWidth scrolls by the gap itself; a larger
     * gap scrolls by shakeTimer, which grows by acceleration once the gap exceeds cellWidth plus
     * cellHeight (8 + 8 = 16 by default).
     */
    public void updateScroll()
    {
        int startX = getOffsetX();
        int startY = getOffsetY();
        int screenX = getPlayerScreenX();
        int screenY = getPlayerScreenY();
        getPlayerFrameWidth();
        getPlayerFrameHeight();

        int normalGravity = 0;
        int jumpGravity = 0;

        int stepX = 0;
        int stepY = 0;

        int mapWidth = tileWidth * cols;
        int mapHeight = tileHeight * rows;

        int orgValue = cellHeight;

        // shakeTimer decays by one per call while above cellWidth; isTimed reports whether it is
        // still above that floor.
        if( shakeTimer > cellWidth )
        {
            shakeTimer--;
            isTimed = on;
        }
        else
            isTimed = off;

        // Only one horizontal direction is followed: right when reversed, left otherwise.
        if( reversed )
        {
            if( screenX > centerX )
            {
                int value = screenX - centerX;

                value = Math.abs( value );

                // Scrolling stops within cellWidth of the map's right edge, so the view never runs
                // past it.
                if( startX > ( mapWidth - GameCore.screenWidth - cellWidth ) )
                    value = 0;
                else
                {
                    if( value >= cellWidth )
                    {
                        if( ( value - cellWidth ) > orgValue )
                            shakeTimer += acceleration;

                        value = shakeTimer;
                    }

                    setOffsetX( startX + value );
                }
            }
        }
        else
        {
            if( screenX < (int)anchorX )
            {
                int value = anchorX - screenX;

                value = Math.abs( value );

                if( startX <= 0	)
                    value = 0;
                else
                {
                    if( value >= cellWidth )
                    {
                        if( ( value - cellWidth ) > orgValue )
                            shakeTimer += acceleration;

                        value = shakeTimer;
                    }

                    setOffsetX( startX - value  );
                }
            }
        }


        if( screenY > anchorY )
        {
            int value = screenY - anchorY;

            value = Math.abs( value );

            if( startY > (mapHeight - GameCore.screenHeight - cellWidth ) )
                value = 0;
            else
            {
                if( value >= cellWidth )
                {
                    if( ( value - cellWidth ) > orgValue )
                        shakeTimer += acceleration;

                    value = shakeTimer;
                }

                setOffsetY( startY + value );
            }
        }

        // Both vertical checks run every call; after reset2, centerY equals anchorY, so at most
        // one of them applies.
        if( screenY < centerY )
        {
            int value = centerY - screenY;

            value = Math.abs( value );

            if( startY <= 0 )
                value = 0;
            else
            {
                if( value >= cellWidth )
                {
                    if( ( value - cellWidth ) > orgValue )
                        shakeTimer += acceleration;

                    value = shakeTimer;
                }

                setOffsetY( startY - value );
            }
        }
    }

	/**
	 * offsetX holds the negated scroll position; setOffsetX and getOffsetX flip the sign, so
	 * callers always work with a positive map scroll.
	 */
	public void setOffsetX(int x)
	{
		offsetX = -x;
	}
	
	int getOffsetX()
	{
		return -offsetX;
	}
	
	public void setOffsetY(int y)
	{
		offsetY = -y;
	}
	
	int getOffsetY()
	{
		return -offsetY;
	}
	
	public void reset2()
	{
		// With centerX equal to anchorX there is no horizontal dead zone; the vertical anchor sits
		// 10 pixels below screen centre.
		centerX= anchorX= (short)GameCore.screenWidth/ 2;
		centerY= anchorY= (short)GameCore.screenHeight/ 2+ 10;
		baseY= anchorY;
		player.active=off;
		blocked3=off;
		blocked1=off;
		blocked2=off;
		blocked4=off;
		reversed=off;
	}

	// ray casting: an odd number of edge crossings means the point lies inside
	boolean isInsidePolygon(Point polygon[],int N,Point p)
    {
       int counter = 0;
       int i;
       double xinters;
       Point p1= new Point();
        Point  p2= new Point();
       p1=polygon[0];

       // Running i up to N with i % N closes the polygon back to polygon[0]; N must be at least 1.
       for (i=1;i<=N;i++)
       {
          p2 = polygon[i % N];
          if (p.y > min(p1.y,p2.y) )
          {
             if (p.y <= max(p1.y,p2.y))
             {
                if (p.x <= max(p1.x,p2.x))
                {
                   // Horizontal edges are skipped, which also avoids a division by zero.
                   if (p1.y != p2.y)
                   {
                      xinters = (p.y-p1.y)*(p2.x-p1.x)/(p2.y-p1.y)+p1.x;
                      if (p1.x == p2.x || p.x <= xinters)
                        counter++;
                   }
                }
             }
          }
          p1= p2;
       }

       if (counter % 2 == 0)
         return off;
       else
         return on;
    }
	public int min(int i, int j)
        {
            if(i < j)
                return i;
            else
                return j;
        }
	public int max(int i, int j)
        {
            if(i > j)
                return i;
            else
                return j;
        }
}
