package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseCanvas
{
  Assets assets;
  GameCore core;
  Player player;
  int selectedIndex;
  int itemCount;
  int blockCount;
  /**
   * Per item: [0] tile row, [1] tile column, [2] mode 0, 1 or 2. Entry [3] is not read here.
   */
  int [] [] itemData = new int [20] [4];
  public ItemState [] items;
  AnimationSet itemAnimation;
  int drainTimer;
  boolean pickupAnimating;
  /**
   * Per block: [0] tile row, [1] tile column, [2] segment count, [3] direction (5 means
   * rightward), [4] climb-start variant, compared with 2.
   */
  int [] [] blockData = new int [22] [5];
  Block [] blocks;
  int blockTimer;
  Image spriteImage;
  Image bgImage;
  int ffinalTilePixelX;
  int ffinalTilePixelY;
  int ffinalRenderOffsetX;
  int ffinalTileX;
  public Image blockImage;
  /**
   * on and off stand in for true and false in flag assignments and comparisons.
   */
  boolean on = true;
  boolean off = false;
  int scrollX;
  int scrollY;
  int cameraMarginX;
  public static int tileWidth = 8;
  public static int tileHeight = 8;
  static short [] [] tileMap;
  public static int level;

  public void reset3()
  {
    // The current map is unloaded before loadLevel runs for the current level.
    refreshView();
   
    switch(level)
    {
    case 1:
      level = 1;
       
      break;
    case 2:
      level = 2;

      break;
    case 3:
      level = 3;

      break;
    case 4:
      level = 4;

      break;
    case 5:
      level = 5;

      break;
    case 6:
      level = 6;

      break;
    case 7:
      level = 7;

      break;
    case 8:
      level = 8;

      break;
    case 9:
      level = 9;

      break;
    case 10:
      level = 10;

      break;
    case 11:
      level = 11;

      break;
    case 12:
      level = 12;

      break;
      
    }

  loadLevel();
  }
  
  public void refreshView()
  {
 unloadMap();   
  }
 
  public void positionEffect()
  {
    
    // Loaded once and reused across levels.
    if (bgImage == null)
    {
      bgImage = ResourceManager.getImage(43008);
    }
    
    // A level outside 1-12 keeps the previous exit position.
    switch (level)
    {
    case 1:
    {
      int [] [] exitTile = { { 49,20 } };
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      // Converts tile to pixel and lifts the result by tileWidth / 2. Level 1 tile (49,20) gives x
      // = 392 and y = 160 - 4 = 156.
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
       
      break;
    }    
    case 2:
    {
      int  [] [] exitTile = { { 57,21 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
      break;
    }
    case 3:
    {
      int  [] [] exitTile = { { 37,23 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
       
      break;
    }
    case 4:
    {
      int  [] [] exitTile = { { 34,5 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2;
       
      break;
    }
    case 5:
    {
      int  [] [] exitTile = { { 49,14 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
  
      break;
    }
    case 6:
    {
      int  [] [] exitTile = { { 47,8 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2;
      break;
    }
    case 7:
    {
      int  [] [] exitTile = { { 33,35 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
      break;
    }
    case 8:
    {
      int  [] [] exitTile = { { 33,34 } };
    
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
       
      break;
    }
    case 9:
    {
      int  [] [] exitTile = { { 55,11 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
       
      break;
    }
    case 10:
    {
      int  [] [] exitTile = { { 36,23 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2;
       
      break;
    }
    case 11:
    {
      int  [] [] exitTile = { { 12,25 } };
     
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
      break;
    }
    case 12:
    {
      int  [] [] exitTile = { { 51,19 } };
           
      ffinalTilePixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      ffinalTilePixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
     
      break;
    }
   
  
    }
   
  }
  public void updateEffect()
  {
    Rect r; // player bounds
    Rect r2; // exit bounds
    r = new Rect();
    r2 = new Rect(); 
    // The exit responds only once enough mode 2 items are collected. bgImage must already be
    // loaded by positionEffect, or this dereference fails.
    if ( player.collectedCount >= Config.charSpacing )
    {
      // Half the image width makes drawEffect show the second half of bgImage; 0 shows the first
      // half.
      ffinalRenderOffsetX = bgImage.getWidth() / 2;
      // The exit hit box is 10 by 10 pixels, placed 25 right and 10 down from the exit position.
      // It is tested against the player's bottom quarter.
      r2.x = scrollX + ffinalTilePixelX + 25;
      r2.y = scrollY + ffinalTilePixelY + 10;
      r2.width = 10;
      r2.height = 10;

      r.x = getPlayerScreenX();
      r.y = getPlayerScreenY() + player.bounds.height * 3 / 4;
      r.width = player.bounds.width;
      r.height = player.bounds.height / 4;

      if ( intersects( r, r2 ))
      {
        // Level 12 switches to mode 7 instead of completing to a following level.
        if(level == 12)
        {
          setLevelParams();
          
          GameCore.nextMode = 7;
          enterMode( GameCore.nextMode, false );
          
        }
        else
        {
        onLevelComplete();
        }

      }
    } 
    else
    {
      ffinalRenderOffsetX = 0;
    }
    

   
    // This is the vertical image offset drawEffect uses, and it is reset to 0 on every call.
    ffinalTileX = 0;
  }
  public void drawEffect( Graphics g )
  {

    if ( bgImage != null )
    {
      // The clip is half the image wide, so only one half of bgImage shows. The clip stays set for
      // whatever is drawn next.
      g.setClip( ffinalTilePixelX + scrollX, ffinalTilePixelY + scrollY, bgImage.getWidth() / 2, bgImage.getHeight() );
      g.drawImage( bgImage, ffinalTilePixelX + scrollX - ffinalRenderOffsetX, ffinalTilePixelY + scrollY - ffinalTileX, Graphics.TOP | Graphics.LEFT );
    }
}


  public void OnLoad()
  {
    
  }
  
  public void resetPlayers()
  {
    
    updateSpriteSizes();

    if ( spriteImage  == null )
    {
      spriteImage  = ResourceManager.getImage( 47104 );
    }

    // -1 means nothing is selected.
    selectedIndex = -1;
    player.lastBounds.x = player.bounds.x;
    player.lastBounds.y = player.bounds.y;
    // Size is taken from the current animation frame, so animIndex must already be valid.
    player.lastBounds.width = player.animation.blocks [ player.animIndex ].frameWidth;
    player.lastBounds.height = player.animation.blocks [ player.animIndex ].frameHeight;

    player.bounds.width = player.animation.blocks [ player.animIndex ].frameWidth ;
    player.bounds.height = player.animation.blocks [ player.animIndex ].frameHeight ;
   
    // Config.medalGap entries are moved to the player's position, sized to spriteImage, and left
    // inactive with collision off.
    for ( int t = 0; t < Config.medalGap ; t++ )
    {
     
      player.m_alive [ t ].rect.x = player.bounds.x;
      player.m_alive [ t ].rect.y = player.bounds.y;
      
      player.m_alive [ t ].rect.width = spriteImage.getWidth();
      player.m_alive [ t ].rect.height = spriteImage.getHeight();
      player.m_alive[ t ].active = off;
      player.m_alive[ t ].collision = off;
      
    }
  }

  public void centerCamera()
  {
    // y snaps to the top of the player's tile row: y 250 gives row 31, which is 248 pixels. Both
    // offsets are clamped at 0. With a screenHeight of 176, the y offset is 72.
    int row = player.bounds.y / tileHeight;
    setViewOffset(

    ( (player.bounds.x - cameraMarginX) <= 0 ? 0 : (player.bounds.x - cameraMarginX) ), ( ( (row * tileHeight) - GameCore.screenHeight) <= 0 ? 0 : ( (
        row * tileHeight) - GameCore.screenHeight)));
    updateScroll();
  }

  public void createBlocks()
  {
   
    blocks = new Block [22];

    for ( int t = 0; t < 22; t++ )
    {
      blocks [ t ] = new Block();
    }

    // Only the first blockCount entries get positions; the rest keep Block defaults. A blockCount
    // above 22 overflows both arrays. The row is scaled by tileWidth, which equals tileHeight only
    // while tiles are square.
    for ( int t = 0; t < blockCount; t++ )
    {
      blocks [ t ].bounds.x = blockData [ t ] [ 1 ] * tileWidth;
      blocks [ t ].bounds.y = blockData [ t ] [ 0 ] * tileWidth;
      blocks [ t ].bounds.width = tileWidth;
      blocks [ t ].bounds.height = tileHeight;
    }
  }

  /**
   * Draws block b as blockData[b][2] segments that climb half a tile per step. Each segment is
   * clipped to a window 2 tiles wide and 1 tile high, and blockImage is drawn shifted left so a
   * different 16-pixel column shows through. With tileWidth 8, a shift of 0 shows pixels 0-15, 16
   * shows 16-31 and 32 shows 32-47.
   */
  public void drawBlock( Graphics g, int b )
  {
    new Rect();
    // blockTimer runs through the block animation phases and wraps at 590
    blockTimer++;
    core.resetClip(g);
    
    // Ticks 50-65 draw the strip 32 pixels left of the clip, showing its third column.
    if ( blockTimer >= 50 && blockTimer <= 65 )
    {
     
      // Type 5 lays segments to the right, starting one tile past the block (x + tileWidth*(i+1)).
      // Any other type lays them leftward from the block (x - tileWidth*i). Example: x 80, type 5,
      // i 1 gives clip x 96 and draw x 64 during ticks 50-65.
      if ( blockData [ b ] [ 3 ] == 5 )
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          // Here value 2 starts the climb at the block row (i half-tiles up) and other values
          // start half a tile higher. The leftward branch below swaps the two cases.
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                      scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                      tileHeight );

            g.drawImage( blockImage,
                        ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2
                * 2 ) ) ),
                        ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                        Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 2 ) ) ),
                (scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      } 
      else
      {

        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 2 ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
               scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 2 ) ), (
                     scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      }
    }

    // Ticks 66-77 show the second column (16-pixel shift).
    if ( blockTimer >= 66 && blockTimer <= 77 )
    {

      if ( blockData [ b ] [ 3 ] == 5 )
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );
            g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 1 ) ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

             g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 1 ) ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );

          }
        }
      } 
      else
      {

        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
           
            g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 1 ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
               scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 1 ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      }
    }

    // Ticks 77-565 show the first column, and only for blocks whose on flag is set.
    if ( blockTimer >= 77 && blockTimer <= 565 )
    {
      if ( blocks [ b ].on == on )
      {
        if ( blockData [ b ] [ 3 ] == 5 )
        {
          for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
          {
            if ( blockData [ b ] [ 4 ] == 2 )
            {
              g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                  scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                  tileHeight );

              g.drawImage( blockImage,
                  ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) ) ),
                  scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ),
                  Graphics.TOP | Graphics.LEFT );
            } 
            else
            {

              g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                  tileHeight );

               g.drawImage( blockImage,
                  ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) ) ),
                 (scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                  Graphics.TOP | Graphics.LEFT );
            }
          }
        } 

        else
        {
          for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
          {
            if ( blockData [ b ] [ 4 ] == 2 )
            {
              g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
                  scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                  tileHeight );

              g.drawImage( blockImage, ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) ), scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ),
                  Graphics.TOP | Graphics.LEFT );
            } 
            else
            {
              g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                  tileHeight );

              g.drawImage( blockImage,   ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) ),
                  ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                  Graphics.TOP | Graphics.LEFT );
            }
          }
        }
      }
    }


    // Ticks 565-580 show the second column again, then 580-590 the third, mirroring the opening
    // sequence.
    if ( blockTimer >= 565 && blockTimer <= 580 )
    {
      short tileValue = tileMap [ blockData [ b ] [ 0 ] ] [ blockData [ b ] [ 1 ] ];
      if ( blockData [ b ] [ 3 ] == 5 )
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage, ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 1 ) ) ),
                  scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ),
                  Graphics.TOP | Graphics.LEFT );
          } 
          else
          {

           g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                  tileHeight );

             g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 1 ) )),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      } 

      else
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
               ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 1 ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

             g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 1 ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );

          }
        }
      }
    }

    if ( blockTimer >= 580 && blockTimer <= 590 )
    {
      if ( blockData [ b ] [ 3 ] == 5 )
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
              scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 2 ) ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {

            g.setClip( scrollX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                  tileHeight );

            g.drawImage(
                blockImage,
                ( scrollX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 2 ) ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      } 
      else
      {

        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

                g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 2 ) ),
                ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
          	g.setClip( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ),
                scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( scrollX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 2 ) ),
               ( scrollY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      }
    }

    if ( blockTimer == 590 )
    {
      blockTimer = 0;
    }
  }

  void initAnimation( int dataId, int imageId, boolean flag )
  {
    itemAnimation = new AnimationSet();
    itemAnimation.load( dataId );
    itemAnimation.createBitmap( imageId );
  }

  public void createSprites()
  {
    initAnimation( 38912, 38913, false );

    // There are always 20 slots, so an itemCount above 20 overflows itemData and items.
    items = new ItemState[ 20 ];

    for ( int t = 0; t < 20; t++ )
    {
      items [ t ] = new ItemState();
    }

    for ( int t = 0; t < itemCount; t++ )
    {
      items [ t ].bounds.x = itemData [ t ] [ 1 ] * tileWidth;
      items [ t ].bounds.y = itemData [ t ] [ 0 ] * tileWidth;
      items [ t ].visible = off;
      items [ t ].collected = off;
      items [ t ].mode = itemData [ t ] [ 2 ];
     
      // Mode sets the idle animation and hit size: mode 0 uses animation 2, mode 1 uses 0 and mode
      // 2 uses 4. On pickup each moves to the next index (3, 1, 5), then to 6. Any other mode
      // keeps ItemState defaults.
      if ( items [ t ].mode == 0 )
      {
        items [ t ].animIndex = 2;

        items [ t ].bounds.width = Config.hitRadius;
        items [ t ].bounds.height = Config.hitTolerance;
      }
      if ( items [ t ].mode == 1 )
      {
        items [ t ].animIndex = 0;

        items [ t ].bounds.width = Config.spawnDelay;
        items [ t ].bounds.height = Config.speedLow;
      }
      if ( items [ t ].mode == 2 )
      {
        items [ t ].animIndex = 4;

        items [ t ].bounds.width = Config.speedHigh;
        items [ t ].bounds.height = Config.fadeSteps;
      }
    }

    // Each new item set restarts the counters at the values pickups restore (Config.textInset,
    // Config.portraitSize).
    player.health = Config.textInset;
    player.power = Config.portraitSize;
    player.collectedCount = 0;

  }

  public void updateSprites()
  {
    Rect r; // player bounds
    Rect r2; // item bounds
    r = new Rect();
    r2 = new Rect();

    switch ( player.mode)
    {
      case 4:
        drainTimer++;

        // Health drops by Config.maxLives every 30 calls while in mode 4. drainTimer is not
        // cleared when mode 4 ends, so the next drain can come sooner.
        if ( drainTimer == 30 )
        {
          drainTimer = 0;
          player.health = player.health - Config.maxLives;
        }

        // This is checked on every mode 4 call, so health set below Config.baseX elsewhere also
        // triggers the reset.
        if ( player.health  < Config.baseX )
        {
          resetPlayerState();
        }

        break;
    }

    for ( int t = 0; t < itemCount; t++ )
    {
      // The item hit box is trimmed. With tileWidth 8 it starts 9 pixels right of the item (8 +
      // 8/5) and is 2 pixels narrower (8/4). It starts a fifth of its height down and keeps half
      // its height.
      r2.x = scrollX + items [ t ].bounds.x + tileWidth + ( tileWidth / 5 );
      r2.y = scrollY + items [ t ].bounds.y + items [ t ].bounds.height / 5;
      r2.width = items [ t ].bounds.width - ( tileWidth / 4 );
      r2.height = items [ t ].bounds.height - ( items [ t ].bounds.height / 2 );

      // The player box is the middle half of the width and the bottom quarter of the height, so
      // only the feet collect.
      r.x = getPlayerScreenX() + player.bounds.width / 4;
      r.y = getPlayerScreenY() + player.bounds.height * 3 / 4;
      r.width = player.bounds.width / 2;
      r.height = player.bounds.height / 4;

      // visible comes from the last drawVisibleSprites call. An item therefore counts only if it
      // was on screen when last drawn, and stays collectable until the next draw clears visible.
      if ( intersects( r, r2 ) && items [ t ].visible )
      {
        items [ t ].collected = on;
        pickupAnimating = on;

        if ( items [ t ].mode == 0 )
        {
          items [ t ].animIndex = 3;
          items [ t ].frame = 0;

          // This only raises health to Config.textInset and never lowers a higher value.
          if ( player.health < Config.textInset )
          {
            player.health = Config.textInset;
          }
        }

        if ( items [ t ].mode == 1 )
        {
          player.power = Config.portraitSize;
          items [ t ].animIndex = 1;
          items [ t ].frame = 0;
        }

        // Mode 2 items count toward Config.charSpacing, the threshold updateEffect uses to
        // activate the exit.
        if ( items [ t ].mode == 2 )
        {
          items [ t ].animIndex = 5;
          items [ t ].frame = 0;
          player.collectedCount++;

          if ( player.collectedCount >= Config.charSpacing )
          {
          }
        }
      }
    }
  }

  public void animateSprites()
  {
    for ( int t = 0; t < itemCount; t++ )
    {
      // Idle animations 0, 2 and 4 loop. Animations 1, 3 and 5 advance only while pickupAnimating
      // is set and end at 6, which is never advanced here.
      switch ( items [ t ].animIndex)
      {
        case 0:
          items [ t ].frame++;

          if ( items [ t ].frame >= itemAnimation.blocks [ items [ t ].animIndex ].frameCount )
          {
            items [ t ].frame = 0;
          }

          break;

        case 2:
          items [ t ].frame++;

          if ( items [ t ].frame >= itemAnimation.blocks [ items [ t ].animIndex ].frameCount )
          {
            items [ t ].frame = 0;
          }

          break;

        case 4:
          items [ t ].frame++;

          if ( items [ t ].frame >= itemAnimation.blocks [ items [ t ].animIndex ].frameCount )
          {
            items [ t ].frame = 0;
          }

          break;
      }
    }

    for ( int t = 0; t < itemCount; t++ )
    {
      // pickupAnimating is one flag shared by all items. The first pickup animation to finish
      // clears it, which halts any other item still mid-pickup until another pickup sets it again.
      if ( pickupAnimating )
      {
        switch ( items [ t ].animIndex)
        {
          case 1:
            items [ t ].frame++;

            if ( items [ t ].frame >= itemAnimation.blocks [ items [ t ].animIndex ].frameCount )
            {
              items [ t ].frame = 0;
              items [ t ].animIndex = 6;
              pickupAnimating = off;
            }

            break;

          case 3:
            items [ t ].frame++;

            if ( items [ t ].frame >= itemAnimation.blocks [ items [ t ].animIndex ].frameCount )
            {
              items [ t ].frame = 0;
              items [ t ].animIndex = 6;
              pickupAnimating = off;
            }

            break;

          case 5:
            items [ t ].frame++;

            if ( items [ t ].frame >= itemAnimation.blocks [ items [ t ].animIndex ].frameCount )
            {
              items [ t ].frame = 0;
              items [ t ].animIndex = 6;
              pickupAnimating = off;
            }

            break;
        }
      }
    }
  }

   public void drawStatus( Graphics g )
   {
     assets.font.select( Assets.fontSets );
     int panelHeight = GameCore.margin * 2 + Assets.sound.getHeight();
     // The panel is centred vertically: half the screen height minus half the panel height.
     int top = ( GameCore.screenHeight >> 1 ) - ( panelHeight >> 1 );
     int width = GameCore.screenWidth;
     
       core.drawPanel( g, width, panelHeight, Resources.panelStyle );
       // The image is centred horizontally and placed one 'R' character height below the panel
       // top.
       Assets.sound.draw( g, ( (GameCore.screenWidth - Assets.sound.getWidth()) >> 1), ( top + assets.font.charHeight('R') ), 17 );
    
   }
  
  public void drawVisibleSprites( Graphics g )
  {

    Rect sb = new Rect(); // screen bounds
    Rect ib = new Rect(); // item bounds

    // The view rectangle is in world coordinates. Screen position is world plus scroll, so the
    // view's world origin is 0 - scroll.
    sb.x = 0 - scrollX;
    sb.y = 0 - scrollY;
    sb.width = GameCore.screenWidth;
    sb.height = GameCore.screenHeight;

    for ( int t = 0; t < itemCount; t++ )
    {
      ib.x = items [ t ].bounds.x;
      ib.y = items [ t ].bounds.y;
      ib.width = items [ t ].bounds.width * 8;
      ib.height = items [ t ].bounds.height * 8;

      // ib is 8 times the item's width and height. An item is marked visible only if this enlarged
      // box meets the view and the item is not yet collected.
      if ( intersects( sb, ib ) && items [ t ].collected == off )
      {
        items [ t ].visible = on;
        paintSprites( g );
      } 
      else
      {
        items [ t ].visible = off;
      }
    }
  }
  
}
