package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseCanvas
{

  Assets assets;
  GameCore game;
  public static MenuView              loadingScreen;
  StateBuffers            inventory;
  int                                 playerX;
  int                                 frameA;
  ScoreBoardState         player;
  int                                 focusIndex;
  int                                 blockCount;
  public ItemState[] sprites;
  Block[] blocks;
  int                                 enemyCount;
  SlotTable[]                  enemies;
  AnimationSet                         fontImage;              //graphical resource file for enemies.
  AnimationSet floorMap;
  int						menuCursor;
  int						menuCount;

  //FX positions
  public Point bodyPoints[];

  int                                   hitIndex;
  Image                                 spriteImage;

  //calculate aim properties
  int                                   launchDx;      //scaled aim direction (X)
  int                                   launchDy;      //scaled aim direction (Y)


  int                                 enemyCount3;
  boolean                                 active3;
  Block[] bullets;

  boolean on = true;
  boolean off = false;

  int offsetX;
  int offsetY;

  boolean reversed;
  int dropCount;  
  int mapWidth;

  public static int levelIndex;

  boolean startsMusic = this.off;

  /**
   * Stores the negated camera position, so adding offsetX and offsetY turns world coordinates into
   * screen coordinates. Example: x 100 gives offsetX -100, so a sprite at world x 120 draws at 20.
   */
  public void setViewOffset(int x, int y)
  {
      this.offsetX = -x;
      this.offsetY = -y;
  }

  /**
   * Places the jewel pickups for the current level using tile coordinates. Levels with no case
   * keep their previous count and pairs, which are still rebuilt into items below. pairs, items
   * and flags must hold at least count entries.
   */
  public void applyLevelLayout()
  {
    switch(this.levelIndex)
    {
      case 1:
      {
          this.inventory.count = 3;
          int[][] jewelPositions = {{24, 16}, {9, 13}, {32, 7}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < 2; j++) {
              this.inventory.pairs[i][j] = jewelPositions[i][j];
            }
          }
        break;
      }
      case 2:
      {
        this.inventory.count = 3;
          int[][] jewelPositions = {{29, 25}, {28, 7}, {47, 17}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 4:
        {
          this.inventory.count = 2;
          int[][] jewelPositions = {{37, 6}, {16, 5}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 5: {
        this.inventory.count = 3;
          int[][] jewelPositions = {{17, 12}, {52, 15}, {56, 19}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 7:
        {
          this.inventory.count = 2;
          int[][] jewelPositions = {{20, 12}, {17, 21}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 8:
        {
          this.inventory.count = 1;
          int[][] jewelPositions = {{20, 8}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 10:
        {
          this.inventory.count = 1;
          int[][] jewelPositions = {{16, 17}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 11:
        {
          this.inventory.count = 2;
          int[][] jewelPositions = {{16, 15}, {48, 12}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
    }
    // Converts tiles to pixels. Example: tile (24, 16) with tileHeight 8 gives (192, 128). The
    // height is two tiles, here 16 pixels. Every flag is cleared and the inventory deactivated, so
    // calling this again resets all pickups.
    for(int i = 0 ; i < inventory.count; i++)
    {
      inventory.items[i].x = ( inventory.pairs[i][0] * this.tileHeight);
      inventory.items[i].y = ( inventory.pairs[i][1] * this.tileHeight);
      inventory.items[i].width = 2;
      inventory.items[i].height = ( 2 * this.tileHeight );
      inventory.flags[i] = off;
      inventory.active = off;
    }
  }

  /**
   * Tile edge in pixels, used for both axes. It is static, so every instance shares it.
   */
  public static int tileHeight = 8;

  /**
   * A playerX of -1 means no title text is drawn. Anchor 17 is Graphics.HCENTER | TOP, and width
   * >> 1 centres the text, e.g. 240 gives 120.
   */
  public void drawLevelTitle(Graphics g)
  {


    // Text and controller are drawn between pushClip and popClip; the panel is drawn after
    // popClip.
    game.pushClip( g);

    //set fonts
    assets.font.setFontSet( assets.fontSets);

    //draw text
    if( this.playerX != -1)
      assets.font.draw( g, assets.texts.get( this.playerX).toUpperCase(),
                          loadingScreen.viewport.width >> 1,
                          Config.xpBase, 17);

    assets.controller.draw( g, MenuView.scrollOffset);

    game.popClip( g);

    //draw header panel.
    if(this.levelIndex == 12)
    {
      game.drawPanel( 31, -1 , g);
    }
    else
    {  
      game.drawPanel( 31, 25 , g);
    }
  }

  public void drawStageName( Graphics g)
  {
    game.pushClip( g);

    //set fonts
    assets.font.setFontSet( assets.fontSets);

    //draw text
    assets.font.draw( g, assets.texts.get( this.frameA),
                        loadingScreen.viewport.width >> 1,
                        Config.xpBase, 17);
    assets.controller.draw( g, MenuView.scrollOffset);

    game.popClip( g);

    //draw header panel.
    game.drawPanel( 31, -1, g);
  }


  /**
   * Icons appear only in form 3. Each live entry among the first Config.medalGap is drawn with
   * anchor 20, Graphics.TOP | LEFT.
   */
  public void drawPickupIcons( Graphics g)
  {
    for( int i = 0; i < Config.medalGap; i++ )
    {
      if( this.player.form == 3 && this.player.entries[i].alive == this.on)
      {
        g.drawImage( this.spriteImage, this.player.entries[i].position.x,
                        this.player.entries[i].position.y, 20);
      }
    }
  }


  /**
   * Drawing here also changes player state. Energy below Config.baseY and scrollX below
   * Config.baseX are clamped up to those minimums, so the clamped value appears only on the next
   * frame. Multiplying before dividing keeps integer precision. Example: logoWidth 60 with energy
   * 30 out of portraitSize 100 gives 60*30/100 = 18 pixels.
   */
  public void drawHealthBars( Graphics g)
  {
    //health bar
    Rect currArea = new Rect();
    Rect maxArea = new Rect();

    int[][] barSpecs = {
      {Config.tabBorder, Config.tabInset, Config.tabHeight, Config.tabWidth, Config.tabSpacing, Config.gridWidth},
      {Config.gridHeight, Config.gridGap, Config.tabHeight, Config.tabWidth, Config.gridX, Config.gridCellWidth},
      {Config.gridCellHeight, Config.gridRowOffset, Config.tabHeight, Config.tabWidth, Config.gridColOffset, Config.popupWidth},
      {Config.popupBorder, Config.popupRowHeight, Config.tabHeight, Config.tabWidth, Config.popupTextY, Config.popupHeight}
    };

    if( this.player.energy >= Config.baseY )
    {
      //red background
      currArea.setBounds(Config.glyphPad, Config.glyphHeight, Config.logoWidth, Config.logoGap);
      g.setColor( 250, 0, 0);
      // popClip is called before each fill, so every fill uses the clip the game core restores.
      game.popClip( g);
      g.fillRect( currArea.x, currArea.y, currArea.width, currArea.height);
      //border
      g.setColor( 0x2ca2de);
      g.drawRect( currArea.x - 1, currArea.y - 1, currArea.width + 1, currArea.height + 1);

      //filled part of the bar
      int barWidth = Config.logoWidth * this.player.energy / Config.portraitSize;
      currArea.setBounds(Config.glyphPad, Config.glyphHeight, barWidth, Config.logoGap);
      g.setColor( 0x86da2c);
      game.popClip( g);
      g.fillRect( currArea.x, currArea.y, currArea.width, currArea.height);
    }
    else      //below the minimum: draw only the red background and clamp.
    {
      currArea.setBounds(Config.glyphPad, Config.glyphHeight, Config.logoWidth, Config.logoGap);
      g.setColor( 250, 0, 0);
      game.popClip( g);
      g.fillRect( currArea.x, currArea.y, currArea.width, currArea.height);

      this.player.energy = Config.baseY;
    }

    if( this.player.scrollX >= Config.baseX)
    {
      maxArea.setBounds(Config.logoInset, Config.footerHeight, Config.footerWidth, Config.footerGap);
      g.drawRect( maxArea.x - 1, maxArea.y + 1, maxArea.width + 1, maxArea.height);

      //overall area

      int overAllWidth = Config.footerWidth;
      // On level 1, while sprites[1] has itemIndex 0 and is not visible, the second bar stays
      // empty whatever scrollX is.
      if(this.levelIndex == 1)
      {
        if( this.sprites[1].itemIndex == 0 && sprites[1].visible == false)
        {
          overAllWidth = 0;
          maxArea.setBounds(Config.logoInset, Config.footerHeight, overAllWidth, Config.footerGap);
        }
        else
        {
          // Example: footerWidth 50 and scrollX 20 with textInset 100 give a width of 10.
          overAllWidth = Config.footerWidth * this.player.scrollX / Config.textInset;
          maxArea.setBounds(Config.logoInset, Config.footerHeight, overAllWidth, Config.footerGap);
        }
      } 
      else
      {
        overAllWidth = Config.footerWidth * this.player.scrollX / Config.textInset;
        maxArea.setBounds(Config.logoInset, Config.footerHeight, overAllWidth, Config.footerGap);
      }
      g.setColor( 0x2ca2de);
      game.popClip( g);
      g.fillRect( maxArea.x, maxArea.y + 2, maxArea.width, maxArea.height - 1);
    }
    else
    {
      this.player.scrollX = Config.baseX;
    }
    for( int i = 0; i < this.player.scrollY; i++)
    {
    }
    //reset clip
    g.setClip( Config.knobSize, Config.trackWidth, Config.thumbSize, Config.keyboardRows);
  }

  /**
   * Scales the vector from the hit enemy's screen position to the bullet so that its length is
   * Config.labelHeight. Only magnitudes are kept (Math.abs), so the sign of the direction is
   * dropped. Example: dx 30, dy 40 gives hypotenuse 50; with labelHeight 10 the result is launchDx
   * 6, launchDy 8. If the bullet sits exactly on the enemy, the division gives NaN and the int
   * cast yields 0.
   */
  public void updateAimVector( int bulletX, int bulletY)
  {
    switch(this.player.form)
    {
      case 3:
      {
        for( int i = 0; i < this.enemyCount; i++)
        {
          //find the just hit enemy.
          if( enemies[ i].drawn == this.on
                && player.index == 1
                && this.hitIndex == i)
          {
            // The result does not depend on j, so one live entry is enough; further live entries
            // recompute the same values.
            for( int j = 0; j < Config.medalGap; j++)
            {
              if(this.player.entries[j].alive == on)
              {
                //find the angles and use it as multipliers.
                double dx = bulletX - (enemies[i].rect.x + this.offsetX);
                double dy = bulletY - (enemies[i].rect.y + this.offsetY);
                double hypoteneuse = Math.sqrt(dx * dx + dy * dy);
                this.launchDx = (int)((Config.labelHeight * Math.abs( dx)) / hypoteneuse);    //find aiming angle (X-coord)
                this.launchDy = (int)((Config.labelHeight * Math.abs( dy)) / hypoteneuse);    //find aiming angle (Y-coord)
              }
            }
          }
        }
        break;
      }
      case 4:
      {
        for( int i = 0; i < this.enemyCount; i++)
        {
          //find the just hit enemy.
          if( enemies[ i].drawn == this.on
                && player.index == 1
                && this.hitIndex == i)
          {
            for( int j = 0; j < Config.medalGap; j++)
            {
              if(this.player.entries[j].alive == on)
              {
                //find the angles and use it as multipliers.
                double dx = bulletX  - (enemies[i].rect.x + this.offsetX);
                double dy = bulletY  - (enemies[i].rect.y + this.offsetY);
                double hypoteneuse = Math.sqrt(dx * dx + dy * dy);
                this.launchDx = (int)((Config.labelHeight * Math.abs( dx)) / hypoteneuse);    //find aiming angle (X-coord)
                this.launchDy = (int)((Config.labelHeight * Math.abs( dy)) / hypoteneuse);    //find aiming angle (Y-coord)
              }
            }
          }
        }
        break;
      }
    }
  }





  /**
   * Culling. The viewport starts at the camera's top-left and is twice the screen size. Each
   * block's rect is enlarged 4x, or 8x on level 6, so blocks near the edge still count as in
   * range. paused is set to on for blocks in range and off otherwise.
   */
  public void drawActiveSprites(Graphics g)
  {	
    Rect vp_rect = new Rect();
    Rect obj_rect = new Rect();
    vp_rect.x = -this.offsetX;
    vp_rect.y = -this.offsetY;
    vp_rect.width = GameCore.screenWidth * 2;
    vp_rect.height = GameCore.screenHeight * 2;

    for(int i = 0; i < blockCount; i++)
    {
      obj_rect.x = blocks[i].rect.x;
      obj_rect.y = blocks[i].rect.y;
      // level 6 uses a larger visibility area
      if(levelIndex == 6)
      {
        obj_rect.width = blocks[i].rect.width * 8;
        obj_rect.height = blocks[i].rect.height * 8;
      }
      else
      {
        obj_rect.width = blocks[i].rect.width * 4;
        obj_rect.height = blocks[i].rect.height * 4;
      }
      if( intersects(vp_rect, obj_rect))
      {
        blocks[i].paused = on;
        drawBlock(g, i);
      }
      else
          blocks[i].paused = off;
    }
  }

  /**
   * Same culling as drawActiveSprites over the first enemyCount3 entries of bullets, using a
   * viewport three times the screen size and always enlarging rects 8x.
   */
  public void drawOtherSprites(Graphics g)
  {
    Rect vp_rect = new Rect();
    Rect obj_rect = new Rect();
    vp_rect.x = -this.offsetX;
    vp_rect.y = -this.offsetY;
    vp_rect.width = GameCore.screenWidth * 3;
    vp_rect.height = GameCore.screenHeight * 3;

    for(int i = 0; i < enemyCount3; i++)
    {
      obj_rect.x = bullets[i].rect.x;
      obj_rect.y = bullets[i].rect.y;
      obj_rect.width = bullets[i].rect.width * 8;
      obj_rect.height = bullets[i].rect.height * 8;
      if( intersects(vp_rect, obj_rect))
      {
        bullets[i].paused = on;
        paintPlatform(g, i);
      }
      else
          bullets[i].paused = off;
    }
  }



  /**
   * Sets each enemy's drawn flag every call. updateAimVector, drawEnemyParts and
   * updateSpriteAnimations read the value left by the latest call.
   */
  public void drawEnemies(Graphics g)
  {	
    //draw enemies
    Rect vp_rect = new Rect();

    vp_rect.x = -this.offsetX;
    vp_rect.y = -this.offsetY;
    vp_rect.width = GameCore.screenWidth * 2;
    vp_rect.height = GameCore.screenHeight * 2;

    for( int i = 0; i < enemyCount; i++)
    {
      if( intersects(vp_rect, enemies[i].rect))
      {
        // render enemy's sprite sheet
        enemies[i].drawn = on;
        paintEnemy(g, i);

        //render animation
        animateEnemy(g, i);
      }
      else
        enemies[i].drawn = off;
    }
  }

  /**
   * Flash blink shared by all enemies: menuCursor counts calls while an enemy has flash 1, and the
   * sprite is drawn only when the count reaches 3, 6 or 9. Because the counter is one field, two
   * flashing enemies advance it twice per frame. Category 0 draws from fontImage and category 1
   * from floorMap; any other category is never drawn.
   */
  public void animateEnemy(Graphics g, int i)
  {
    if(enemies[i].rect.x != 0 && enemies[i].rect.y != 0)
    {
      if( enemies[ i].hidden == this.off)
      {
        if(enemies[i].flash == 1)
        {
          this.menuCursor++;
          // draw only on every third tick while flashing
          if( this.menuCursor == 3 || this.menuCursor == 6 || this.menuCursor == 9)
          {
            this.focusIndex = i;
            int x = enemies[ i].rect.x + this.offsetX;
            int y = enemies[ i].rect.y + this.offsetY;
            //render animation
            if( enemies[ i].category == 0)
              this.fontImage.drawSprite( g, GameCore.drawAnchor,
                                      enemies[ i].spriteId,
                                      enemies[ i].frame,
                                      enemies[ i].tick, x, y, 0);
            else if ( enemies[ i].category == 1)
            {
                this.floorMap.drawSprite( g, GameCore.drawAnchor,
                                          enemies[ i].spriteId,
                                          enemies[ i].frame,
                                          enemies[ i].tick, x, y, 0);
            }
          }
        }
      }
    }
    // This check runs even for enemies at x or y 0, which skip the counting above. Past 10 the
    // counter restarts and only the enemy currently passed in has its flash cleared.
    if(this.menuCursor > 10)
    {
      this.menuCursor = 0;
      enemies[i].flash = 0;
    }
  }
   
  public void drawEnemyParts( Graphics g)
  {
    // Counts calls; it is not read in this method.
    menuCount++;
    for( int i = 0; i < enemyCount; i++)
    {
      if( enemies[i].drawn == on &&
          enemies[i].hidden == off &&
          enemies[i].flash == 0)
      {
        switch( enemies[i].category)
        {
          case 0:
          {
            // The outer test already requires flash 0, so this admits frames 2 and 3.
            if( enemies[i].flash == 0 &&
                enemies[i].frame == 2
                || enemies[i].frame == 3
                )
            {
              for( int j = 0; j < Config.enemyGroupSize; j++)
              {
                if( enemies[i].slots[ j].alive == this.on)
                {
                  switch( enemies[i].slots[j].mode)
                  {
                    case 1:
                    {
                      // Each line runs from the slot's own offset entry (indexed by the slot
                      // number j) to the slot position, both relative to the enemy's screen
                      // position. Modes 1 to 4 draw identically; any other mode draws nothing.
                      drawDashedLine( g, enemies[ i].rect.x + this.offsetX + enemies[i].slots[ j].offsetsX[ j],
                                          enemies[ i].rect.y + this.offsetY + enemies[i].slots[ j].offsetsY[ j],
                                          enemies[ i].rect.x + this.offsetX + enemies[i].slots[ j].position.x,
                                          enemies[ i].rect.y + this.offsetY + enemies[i].slots[ j].position.y,
                                          2);
                      break;
                    }
                    case 2:
                    {
                      drawDashedLine( g, enemies[ i].rect.x + this.offsetX + enemies[i].slots[ j].offsetsX[ j],
                                          enemies[ i].rect.y + this.offsetY + enemies[i].slots[ j].offsetsY[ j],
                                          enemies[ i].rect.x + this.offsetX + enemies[i].slots[ j].position.x,
                                          enemies[ i].rect.y + this.offsetY + enemies[i].slots[ j].position.y,
                                          2);
                      break;
                    }
                    case 3:
                    {
                      drawDashedLine( g, enemies[ i].rect.x + this.offsetX + enemies[i].slots[ j].offsetsX[ j],
                                          enemies[ i].rect.y + this.offsetY + enemies[i].slots[ j].offsetsY[ j],
                                          enemies[ i].rect.x + this.offsetX + enemies[i].slots[ j].position.x,
                                          enemies[ i].rect.y + this.offsetY + enemies[i].slots[ j].position.y,
                                          2);
                      break;
                    }
                    case 4:
                    {
                      drawDashedLine( g, enemies[ i].rect.x + this.offsetX + enemies[i].slots[ j].offsetsX[ j],
                                          enemies[ i].rect.y + this.offsetY + enemies[i].slots[ j].offsetsY[ j],
                                          enemies[ i].rect.x + this.offsetX + enemies[i].slots[ j].position.x,
                                          enemies[ i].rect.y + this.offsetY + enemies[i].slots[ j].position.y,
                                          2);
                      break;
                    }
                  }
                }
              }
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Frames 0 and 1 advance tick up to the frame count of the matching fontImage block, then wrap
   * to 0. Frames 2 and 3 cycle tick through 1 and 2 only, resetting to 1 at 3, and call
   * animateSprite on every update.
   */
  public void updateSpriteAnimations()
  {
    for(int i = 0; i < enemyCount; i++)
    {
      //select only walking enemies
      if( enemies[i].category == 0 &&
          enemies[i].drawn == this.on
          && enemies[ i].hidden == off)
      {
        switch(enemies[i].frame)
        {
          case 0:
          {
            enemies[ i].tick++;
            if( enemies[ i].tick >= this.fontImage.blocks[enemies[ i].frame].frameCount)
            {
              enemies[ i].tick = 0;
              enemies[ i].frame = 0;
            }
            break;
          }
          case 1:
          {
            enemies[ i].tick++;
            if( enemies[ i].tick >= this.fontImage.blocks[enemies[ i].frame].frameCount)
            {
              enemies[ i].tick = 0;
              enemies[ i].frame = 1;
            }
            break;
          }
          case 2:
          {
            enemies[ i].tick++;
            if( enemies[ i].tick >= 3)
            {
              enemies[ i].tick = 1;
            }

            enemies[ i].frame = 2;
            animateSprite(i);


            break;
          }
          case 3:
          {
            enemies[ i].tick++;
            if( enemies[ i].tick >= 3)
            {
              enemies[ i].tick = 1;
            }

            enemies[ i].frame = 3;
            animateSprite(i);
            break;
          }
        }
      }
    }
  }

  /**
   * Recomputes the two effect points from the player's bounds. They update only while the player
   * is inside the map edge tested for the current count, so otherwise the previous points persist.
   * reversed becomes on for counts 4 and 2 and off for counts 3 and 1. startsMusic is cleared on
   * every call.
   */
  public void updateCursorPositions()
  {
    this.startsMusic = this.off;
    Rect r = new Rect();

    if( this.active3 == this.off)
    {
      if( this.player.count == 3)
      {
        if( this.player.bounds.y > 0
            && this.player.bounds.x > 0)
        {
          reversed = this.off;

          if( this.player.count == 3)
          {
            if( this.player.form == 3)
            {
              if( this.player.pose != 0)
              {
                r.setBounds( 6, 35, 2, 2);
                // Form 3 uses fixed pixel offsets. Example: bounds.x 100 plus r.x 6 gives 106.
                bodyPoints[0].x = this.player.bounds.x + r.x;
                bodyPoints[0].y = this.player.bounds.y + r.y;

                r.setBounds( 15, 38, 2, 2);
                bodyPoints[1].x = this.player.bounds.x + r.x;
                bodyPoints[1].y = this.player.bounds.y + r.y;

              }
            }
            else if( this.player.form == 4)
            {

                // Form 4 takes offsets from the owner's cell rects. r.height - r.height/2 rounds
                // up, so a height of 7 gives 4.
                r = this.player.owner.getCell( 11, 0, Config.skillSlots);
                this.bodyPoints[0].x = this.player.bounds.x + r.x + ( r.width / 4);
                bodyPoints[0].y = this.player.bounds.y + r.y +
                                  ( r.height - ( r.height / 2));

                r = this.player.owner.getCell( 11, 0, Config.spellCost);
                bodyPoints[1].x = this.player.bounds.x + r.x +
                                  ( r.width - (r.width / 2));
                // Three quarters down the cell: height 12 gives 12 - 3 = 9.
                bodyPoints[1].y = this.player.bounds.y + r.y +
                                  ( r.height - ( r.height / 4));
            }
          }
        }
      }
      else if( this.player.count == 4)
      {
        if( this.player.bounds.y < ( this.dropCount - this.player.bounds.height)
            && this.player.bounds.x < ( this.mapWidth - this.player.bounds.width))
        {
          if( this.player.count == 4)
          {
            reversed = this.on;

            if( this.player.form == 3)
            {
              if( this.player.pose != 3)
              {
                r.setBounds( 3, 37, 2, 2);
                bodyPoints[0].x = this.player.bounds.x + r.x;
                bodyPoints[0].y = this.player.bounds.y + r.y;

                r.setBounds( 12, 39, 2, 2);
                bodyPoints[1].x = this.player.bounds.x + r.x;
                bodyPoints[1].y = this.player.bounds.y + r.y;
              }
            }
            else if( this.player.form == 4)
            {
              r = this.player.owner.getCell( 10, 0, Config.potionHeal);

              bodyPoints[0].x = this.player.bounds.x + r.x + ( r.width / 4);
              bodyPoints[0].y = this.player.bounds.y + r.y + r.height;


              r = this.player.owner.getCell( 10, 0, Config.poisonTicks);
              bodyPoints[1].x = this.player.bounds.x + r.x + ( r.width / 4);
              bodyPoints[1].y = this.player.bounds.y + r.y +
                                ( r.height - ( r.height / 4));

            }
          }
        }
      }
      else if (this.player.count == 1)
      {
        if( this.player.bounds.x > 0
              && this.player.bounds.y < ( this.dropCount- this.player.bounds.height))
        {
          this.reversed = this.off;
          if( this.player.count == 1)
          {
            if( this.player.form == 3)
            {
              if( this.player.pose != 3)
              {
                r.setBounds( 3, 37, 2, 2);
                bodyPoints[0].x = this.player.bounds.x + r.x;
                bodyPoints[0].y = this.player.bounds.y + r.y;

                r.setBounds( 12, 39, 2, 2);
                bodyPoints[1].x = this.player.bounds.x + r.x;
                bodyPoints[1].y = this.player.bounds.y + r.y;
              }
            }
            else if( this.player.form == 4)
            {
              r = this.player.owner.getCell( 10, 0, Config.potionHeal);
              bodyPoints[0].x = this.player.bounds.x + r.x + ( r.width / 4);
              bodyPoints[0].y = this.player.bounds.y + r.y + r.height;

                r = this.player.owner.getCell( 10, 0, Config.poisonTicks);

                bodyPoints[1].x = this.player.bounds.x + r.x + ( r.width / 4);
                bodyPoints[1].y = this.player.bounds.y + r.y +
                                  ( r.height - ( r.height / 4));
            }
          }
        }
      }
      else if( this.player.count == 2)
      {
        if( this.player.bounds.x < ( this.mapWidth - this.player.bounds.width)
              && this.player.bounds.y > 0)
        {
          reversed = this.on;
          if( this.player.count == 2)
          {
            if( this.player.form == 3)
            {
              if( this.player.pose != 0)
              {
                r.setBounds( 6, 35, 2, 2);
                this.bodyPoints[0].x = this.player.bounds.x + r.x;
                bodyPoints[0].y = this.player.bounds.y + r.y;

                r.setBounds( 15, 38, 2, 2);
                bodyPoints[1].x = this.player.bounds.x + r.x;
                bodyPoints[1].y = this.player.bounds.y + r.y;
              }
            }
            else if( this.player.form == 4)
            {
              r = this.player.owner.getCell( 11, 0, Config.skillSlots);
              bodyPoints[0].x = this.player.bounds.x + r.x + ( r.width / 4);
              bodyPoints[0].y = this.player.bounds.y + r.y + r.height;

              r = this.player.owner.getCell( 11, 0, Config.spellCost);
              bodyPoints[1].x = this.player.bounds.x + r.x +
                                ( r.width - ( r.width / 4));
              bodyPoints[1].y = this.player.bounds.y + r.y +
                                ( r.height - ( r.height / 4));
            }
          }
        }
      }
    }
  }

}
