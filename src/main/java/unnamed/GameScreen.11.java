package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseCanvas
{
	ScoreBoardState player;
	boolean blocked1;
	boolean blocked2;
	boolean blocked3;
	boolean blocked4;
	int enemyCount;
	SlotTable[] enemies;
	AnimationSet fontImage;
	AnimationSet floorMap;
	public Point[] bodyPoints;
	int grabHandIndex;
	int grabEnemyIndex;
	/**
	 * Indexed by platform, so enemyCount3 must not exceed Config.dropChance.
	 */
	boolean[] doneFlags = new boolean[Config.dropChance];
	int enemyCount3;
	boolean active3;
	Block[] bullets;
	/**
	 * Indexed by platform, so the tables hold at most 20 platforms.
	 */
	int[][] enemyTable = new int[20][5];
	int[][] itemTable = new int[20][5];
	public Image bannerImage;
	boolean on = true;
	boolean off = false;
	int offsetX;
	int offsetY;
	boolean reversed;
	int mapWidth;
	int dropCount;
	public static int tileWidth = 8;
	public static int tileHeight = 8;

	// Moves the player one diagonal step in the pressed direction and updates its facing,
	// animation and the two hand points taken from the sprite markers.
	public void movePlayer()
	{
		Rect rect = new Rect();

		// Movement is allowed only outside the listed animations. Type 3 animations 0, 3, 6 and 7
		// and type 4 animations 12 and 13 ignore input for this call.
		boolean locked = on;
		
		if (player.type == 3)
		{
			switch (player.animation)
			{
				case 0:
				case 3:
				case 6:
				case 7:
					locked = off;
					break;
				default:
					break;
			}
		}
		else if (player.type == 4)
		{
			switch (player.animation)
			{
				case 12:
				case 13:
					locked = off;
					break;
				default:
					break;
			}
		}

		if (!active3 || !locked)
		{
			return;
		}

		// Directions are checked in the order 3, 4, 1, 2, and only the first one that is on is
		// acted on.
		if (blocked3 == on)
		{
			// The edge test uses the position before the step, so a step starting near an edge is
			// still taken in full.
			if (player.bounds.y > 0 && player.bounds.x > 0)
			{
				// reversed is off for the left-going directions 3 and 1 and on for 4 and 2.
				// Direction 4 sets it only when a step is taken.
				reversed = off;
				// The first press in a new direction only turns the player to face it. A step is
				// taken only when count already holds this direction, so after a turn the player
				// moves on the next update.
				if (player.count == 3)
				{
					// Every step is diagonal, here up and left by spawnRows and shopSlots.
					player.bounds.y -= Config.spawnRows;
					player.bounds.x -= Config.shopSlots;
					if (player.type == 3)
					{
						player.mirrored = off;
						player.animation = 2;
						rect.setBounds(6, 35, 2, 2);
						// Hand points are set only on a step, not on a turn, so they keep their
						// last values while the player only turns.
						bodyPoints[0].x = player.bounds.x + rect.x;
						bodyPoints[0].y = player.bounds.y + rect.y;
						rect.setBounds(15, 38, 2, 2);
						bodyPoints[1].x = player.bounds.x + rect.x;
						bodyPoints[1].y = player.bounds.y + rect.y;
					}
					if (player.type == 4)
					{
						player.mirrored = off;
						player.animation = 15;
						Rect spriteRect = player.owner.getCell(11, 0, Config.upMarkerFirst);
						bodyPoints[0].x = player.bounds.x + spriteRect.x + (spriteRect.width / 4);
						bodyPoints[0].y = player.bounds.y + spriteRect.y + spriteRect.height - (spriteRect.height / 2);
						spriteRect = player.owner.getCell(11, 0, Config.upMarkerSecond);
						bodyPoints[1].x = player.bounds.x + spriteRect.x + spriteRect.width - spriteRect.width / 2;
						bodyPoints[1].y = player.bounds.y + spriteRect.y + spriteRect.height - spriteRect.height / 4;
					}
				}
				else if (player.count != 3)
				{
					if (player.type == 3)
					{
						player.mirrored = off;
						player.animation = 1;
					}
					if (player.type == 4)
					{
						player.mirrored = off;
						player.animation = 11;
					}
				}
				player.count = 3;
			}
		}
		else if (blocked4 == on)
		{
			if ((player.bounds.y < dropCount - player.bounds.height) && (player.bounds.x < mapWidth - player.bounds.width))
			{
				if (player.count == 4)
				{
					reversed = on;
					player.bounds.y += Config.spawnRows;
					player.bounds.x += Config.shopSlots;
					if (player.type == 3)
					{
						player.mirrored = off;
						player.animation = 5;
						rect.setBounds(3, 37, 2, 2);
						bodyPoints[0].x = player.bounds.x + rect.x;
						bodyPoints[0].y = player.bounds.y + rect.y;
						rect.setBounds(12, 39, 2, 2);
						bodyPoints[1].x = player.bounds.x + rect.x;
						bodyPoints[1].y = player.bounds.y + rect.y;
					}
					else if (player.type == 4)
					{
						player.mirrored = off;
						player.animation = 14;
						Rect spriteRect = player.owner.getCell(10, 0, Config.downMarkerFirst);
						bodyPoints[0].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[0].y = player.bounds.y + spriteRect.y + spriteRect.height;
						spriteRect = player.owner.getCell(10, 0, Config.downMarkerSecond);
						bodyPoints[1].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[1].y = player.bounds.y + spriteRect.y + spriteRect.height - spriteRect.height / 4;
					}
				}
				else if (player.count != 4)
				{
					if (player.type == 3)
					{
						player.mirrored = off;
						player.animation = 5;
					}
					else if (player.type == 4)
					{
						player.mirrored = off;
						player.animation = 10;
					}
				}
				player.count = 4;
			}
		}
		else if (blocked1 == on)
		{
			if (player.bounds.x > 0 && (player.bounds.y < dropCount - player.bounds.height))
			{
				reversed = off;
				if (player.count == 1)
				{
					player.bounds.x -= Config.shopSlots;
					player.bounds.y += Config.spawnRows;
					if (player.type == 3)
					{
						player.mirrored = on;
						player.animation = 5;
						rect.setBounds(3, 37, 2, 2);
						bodyPoints[0].x = player.bounds.x + rect.x;
						bodyPoints[0].y = player.bounds.y + rect.y;
						rect.setBounds(12, 39, 2, 2);
						bodyPoints[1].x = player.bounds.x + rect.x;
						bodyPoints[1].y = player.bounds.y + rect.y;
					}
					else if (player.type == 4)
					{
						player.mirrored = on;
						player.animation = 14;
						Rect spriteRect = player.owner.getCell(10, 0, Config.downMarkerFirst);
						bodyPoints[0].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[0].y = player.bounds.y + spriteRect.y + spriteRect.height;
						spriteRect = player.owner.getCell(10, 0, Config.downMarkerSecond);
						bodyPoints[1].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[1].y = player.bounds.y + spriteRect.y + spriteRect.height - spriteRect.height / 4;
					}
				}
				else if (player.count != 1)
				{
					if (player.type == 3)
					{
						player.mirrored = on;
						player.animation = 4;
					}
					else if (player.type == 4)
					{
						player.mirrored = on;
						player.animation = 10;
					}
				}
				player.count = 1;
			}
		}
		else if (blocked2 == on && (player.bounds.x < (mapWidth - player.bounds.width)))
		{
			if (player.bounds.y > 0)
			{
				reversed = on;
				if (player.count == 2)
				{
					player.bounds.x += Config.shopSlots;
					player.bounds.y -= Config.spawnRows;
					if (player.type == 3)
					{
						player.mirrored = on;
						player.animation = 2;
						rect.setBounds(6, 35, 2, 2);
						bodyPoints[0].x = player.bounds.x + rect.x;
						bodyPoints[0].y = player.bounds.y + rect.y;
						rect.setBounds(15, 38, 2, 2);
						bodyPoints[1].x = player.bounds.x + rect.x;
						bodyPoints[1].y = player.bounds.y + rect.y;
					}
					else if (player.type == 4)
					{
						player.mirrored = on;
						player.animation = 15;
						Rect spriteRect = player.owner.getCell(11, 0, Config.upMarkerFirst);
						bodyPoints[0].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[0].y = player.bounds.y + spriteRect.y + spriteRect.height;
						spriteRect = player.owner.getCell(11, 0, Config.upMarkerSecond);
						bodyPoints[1].x = player.bounds.x + spriteRect.x + spriteRect.width - spriteRect.width / 4;
						bodyPoints[1].y = player.bounds.y + spriteRect.y + spriteRect.height - spriteRect.height / 4;
					}
				}
				else if (player.count != 2)
				{
					if (player.type == 3)
					{
						player.mirrored = on;
						player.animation = 1;
					}
					else if (player.type == 4)
					{
						player.mirrored = on;
						player.animation = 11;
					}
				}
				player.count = 2;
			}
		} 
	}

	public int getPlayerScreenX()
	{
		int offsetX = getOffsetX();
		// A negative view offset counts as zero.
		if (offsetX < 0)
		{
			offsetX = 0;
		}
		return player.bounds.x - offsetX;
	}

	public int getPlayerScreenY()
	{
		int offsetY = getOffsetY();
		if (offsetY < 0)
		{
			offsetY = 0;
		}
		return player.bounds.y - offsetY;
	}

	public int getPlayerFrameWidth()
	{
		return player.owner.blocks[player.animation].width; 
	}

	public int getPlayerFrameHeight()
	{
		return player.owner.blocks[player.animation].height; 
	}

	// Returns limit / tileWidth when the given hand point lies inside the tile at (left, top), else -100
	int checkHit(int left, int top, int limit, int extra, int handIndex)
	{
		Point targetPt = new Point();
		targetPt.x = bodyPoints[handIndex].x + offsetX;
		targetPt.y = bodyPoints[handIndex].y + offsetY;
		
		// Corners run clockwise from the tile's top-left.
		Point[] corners = new Point[Config.cornerCount];
		for (int k = 0; k < Config.cornerCount; k++)
		{
			corners[k] = new Point();
		}

		int[][] cornerData = 
		{
			{left, top},
			{left + tileWidth, top},
			{left + tileWidth, top + tileHeight},
			{left, top + tileHeight}
		};

		for (int k = 0; k < Config.cornerCount; k++)
		{
			corners[k].set(cornerData[k][0], cornerData[k][1]);
		}

		if (isInsidePolygon(corners, 4, targetPt))
		{
			// With a limit of 24 and an 8 pixel tile this returns 3.
			return limit / tileWidth;
		}
		return -100;
	}

	public void paintEnemy(Graphics g, int slotIndex)
	{
		// An enemy with x or y exactly 0 is never drawn.
		if (enemies[slotIndex].bounds.x != 0 && enemies[slotIndex].bounds.y != 0)
		{
			if (enemies[slotIndex].removed == off && enemies[slotIndex].hitState == 0)
			{
				int drawX = enemies[slotIndex].bounds.x + offsetX;
				int drawY = enemies[slotIndex].bounds.y + offsetY;

				if (enemies[slotIndex].type == 0)
				{
					fontImage.drawSprites(g, GameCore.spriteImages, enemies[slotIndex].mirrored, 
						enemies[slotIndex].animation, enemies[slotIndex].frame, drawX, drawY, 0);	
				}
				else if (enemies[slotIndex].type == 1)
				{
					floorMap.drawSprites(g, GameCore.spriteImages, enemies[slotIndex].mirrored, 
						enemies[slotIndex].animation, enemies[slotIndex].frame, drawX, drawY, 0);
				}				
			}
		}
	}

	// Advances the frame of every active type 1 enemy and loops its animation
	public void animateEnemies()
	{
		for (int index = 0; index < (int)enemyCount; ++index)
        {
            if (enemies[index].active == on)
            {
				if (enemies[index].removed == off)
                {
					if (enemies[index].type == 1)
					{
						// Only animations 0 to 3 advance, and each one loops back to its own first
						// frame.
						switch (enemies[index].animation)
						{
							case 0:
								enemies[index].frame++;
								if (enemies[index].frame >= (int)floorMap.blocks[enemies[index].animation].frameCount)
								{
									enemies[index].frame = 0;
									enemies[index].animation = 0;
								}
								break;	
							case 1:
								enemies[index].frame++;
								if (enemies[index].frame >= (int)floorMap.blocks[enemies[index].animation].frameCount)
								{
									enemies[index].frame = 0;
									enemies[index].animation = 1;
								}
								break;	
							case 2:
								enemies[index].frame++;
								if (enemies[index].frame >= (int)floorMap.blocks[enemies[index].animation].frameCount)
								{
									enemies[index].frame = 0;
									enemies[index].animation = 2;
								}
								break;	
							case 3:
								enemies[index].frame++;
								if (enemies[index].frame >= (int)floorMap.blocks[enemies[index].animation].frameCount)
								{
									enemies[index].frame = 0;
									enemies[index].animation = 3;
								}
								break;	
							default:
								break;
						}
					}
                }
            }
        }
	}

	// Launches a projectile from the enemy's side given by its direction, aimed at the player
	public void aimProjectile(int enemyIndex, int slotIndex)
	{
		switch (enemies[enemyIndex].type)
		{
			case 0:
				if (enemies[enemyIndex].slots[slotIndex].launched == off 
					&& enemies[enemyIndex].ready == on)
				{
					int w = 0;
					int h = 0;
					int w2 = 0;
					int h2 = 0;
					int s = 8;

					// Each direction picks a launch point (w, h) on the sprite edge and an extra
					// offset (w2, h2) for the second slot, with s = 8. Any other direction leaves
					// all four at 0.
					switch (enemies[enemyIndex].slots[slotIndex].direction)
					{
						case 1:
							w2 = s * 2;
							h2 = s;
							h = fontImage.blocks[enemies[enemyIndex].animation].height / 2;
							w = 0;
							break;
						case 2:
							w2 = -s;
							h2 = -s;
							h = fontImage.blocks[enemies[enemyIndex].animation].height / 2;
							w = fontImage.blocks[enemies[enemyIndex].animation].width;
							break;
						case 3:
							w2 = -(s * 2); 
							h2 = s;
							h = 0;
							w = fontImage.blocks[enemies[enemyIndex].animation].width / 2;
							break;
						case 4:
							w2 = s * 2;
							h2 = -s;
							h = fontImage.blocks[enemies[enemyIndex].animation].height; 
							w = fontImage.blocks[enemies[enemyIndex].animation].width / 2;
							break;
						default:
							break;
					}

					// The aim point is three quarters down the player's height, with the division
					// done first. A height of 30 gives 30 / 4 * 3 = 21.
					double num = (double)(getPlayerScreenX() - 
						(enemies[enemyIndex].bounds.x + offsetX + w));
					double num2 = (double)(getPlayerScreenY() + 
						player.bounds.height / 4 * 3 - 
						(enemies[enemyIndex].bounds.y + offsetY + h));
					// Speeds are the direction scaled to Config.dialogGap. With dx 30 and dy 40
					// the hypotenuse is 50, so a dialogGap of 10 gives speeds 6 and 8. Math.abs
					// drops the sign, so both speeds are non-negative. When the two points
					// coincide the result is NaN, which the int cast turns into 0.
					double hypotenuse = Math.sqrt(num * num + num2 * num2);
					enemies[enemyIndex].slots[slotIndex].speedX = 
						(int)(Config.dialogGap * Math.abs(num) / hypotenuse);
					enemies[enemyIndex].slots[slotIndex].speedY = 
						(int)(Config.dialogGap * Math.abs(num2) / hypotenuse);
					
					// Only slots 0 and 1 get a start point and the launched flag. Other slots get
					// speeds and range but stay unlaunched.
					if (slotIndex == 0)
					{
						enemies[enemyIndex].slots[slotIndex].position.x = w;
						enemies[enemyIndex].slots[slotIndex].position.y = h;
						enemies[enemyIndex].slots[slotIndex].trailX[0] = w;
						enemies[enemyIndex].slots[slotIndex].trailY[0] = h;
						enemies[enemyIndex].slots[slotIndex].launched = on;
					}
					else if (slotIndex == 1)
					{
						enemies[enemyIndex].slots[slotIndex].position.x = w + w2;
						enemies[enemyIndex].slots[slotIndex].position.y = h + h2;
						enemies[enemyIndex].slots[slotIndex].trailX[1] = w + w2;
						enemies[enemyIndex].slots[slotIndex].trailY[1] = h + h2;
						enemies[enemyIndex].slots[slotIndex].launched = on;
					}

					enemies[enemyIndex].slots[slotIndex].range = Config.projectileRange;
				}
				break;
		}
	}

	public void paintPlatform(Graphics g, int index)
	{
		// Anchor 20 is Graphics.TOP | Graphics.LEFT, so the banner's top-left corner sits at the
		// platform position.
		g.drawImage(bannerImage, 
		offsetX + bullets[index].bounds.x, 
		offsetY + bullets[index].bounds.y, 20); 
	}

	// Moves each platform back and forth between its table bounds, pausing at the ends,
	// and carries the player along while it is grabbed
	public void updateMovingPlatforms()
	{
		Rect boundingBox = new Rect();

		for (int plat = 0; plat < enemyCount3; plat++)
		{
			// The body never reads trigger, so each platform runs its update Config.playerSlots
			// times per call. That multiplies both its speed and how fast its end pause counts
			// down.
			for (int trigger = 0; trigger < Config.playerSlots; trigger++)
			{
				if (bullets[plat].paused)
				{
					if (bullets[plat].timer != 5)
					{
						if (bullets[plat].timer == 6)
						{
							int testY;
							
							// A column 3 value of 1 puts the top limit on the tile row itself; any
							// other value puts it half a tile lower. Row 5 gives 40 or 44.
							if (enemyTable[plat][3] == 1)
							{
								testY = enemyTable[plat][0] * tileWidth;
							}
							else
							{
								testY = enemyTable[plat][0] * tileWidth + tileHeight / 2;
							}

							int stopY = itemTable[plat][0] * tileHeight;

							if (itemTable[plat][3] == 1)
							{
								if (bullets[plat].bounds.y >= stopY)
								{
									bullets[plat].locked = off;
									bullets[plat].waitTicks++;
								}
							}
							else if (bullets[plat].bounds.y + tileHeight / 2 >= stopY)
							{
								bullets[plat].locked = off;
								bullets[plat].waitTicks++;
							}

							// This test runs after the lower-end test, so a platform at both
							// limits takes the top result and heads down.
							if (bullets[plat].bounds.y <= testY)
							{
								bullets[plat].locked = on;
								bullets[plat].waitTicks++;
							}

							if (bullets[plat].locked)
							{
								// waitTicks stays -1 while a platform travels, so it steps on
								// every update. At an end it counts up from 0 and only moves off
								// again once the count passes 50.
								if (bullets[plat].waitTicks > 50 || bullets[plat].waitTicks == -1)
								{
									bullets[plat].bounds.x += Config.highlightWidth;
									bullets[plat].bounds.y += Config.dividerSize;
									// A grabbed platform carries the player and the holding hand
									// point by the same step, and reversed follows the x
									// direction.
									if (doneFlags[plat] == on && grabEnemyIndex == plat)
									{
										player.bounds.x += Config.highlightWidth;
										player.bounds.y += Config.dividerSize;
										bodyPoints[grabHandIndex].x += Config.highlightWidth;
										bodyPoints[grabHandIndex].y += Config.dividerSize;
										reversed = on;
									}
									bullets[plat].waitTicks = -1;
								}
							}
							else if (bullets[plat].waitTicks > 50 || bullets[plat].waitTicks == -1)
							{
								bullets[plat].bounds.x -= Config.highlightWidth;
								bullets[plat].bounds.y -= Config.dividerSize;
								if (doneFlags[plat] == on && grabEnemyIndex == plat)
								{
									player.bounds.x -= Config.highlightWidth;
									player.bounds.y -= Config.dividerSize;
									bodyPoints[grabHandIndex].x -= Config.highlightWidth;
									bodyPoints[grabHandIndex].y -= Config.dividerSize;
									reversed = off;
								}
								bullets[plat].waitTicks = -1;
							}
						}
					}
					else
					{
						// The left limit is one tile right of the table column, so column 3 gives
						// 32.
						int goalX = enemyTable[plat][1] * tileWidth + tileWidth;
						int matX = itemTable[plat][1] * tileWidth;
	
						// At the right end locked is set, which sends the platform left and down.
						// At the left end it goes right and up.
						if (bullets[plat].bounds.x + bannerImage.getHeight() - tileWidth >= matX)
						{
							bullets[plat].locked = on;
							bullets[plat].waitTicks++;
						}
						else if (bullets[plat].bounds.x <= goalX)
						{
							bullets[plat].locked = off;
							bullets[plat].waitTicks++;
						}

						if (bullets[plat].locked)
						{
							if (bullets[plat].waitTicks > 50 || bullets[plat].waitTicks == -1)
							{
								bullets[plat].bounds.x -= Config.highlightWidth;
								bullets[plat].bounds.y += Config.dividerSize;
								if (doneFlags[plat] == on && grabEnemyIndex == plat)
								{
									player.bounds.x -= Config.highlightWidth;
									player.bounds.y += Config.dividerSize;
									bodyPoints[grabHandIndex].x -= Config.highlightWidth;
									bodyPoints[grabHandIndex].y += Config.dividerSize;
									reversed = off;
								}
								bullets[plat].waitTicks = -1;
							}
						}
						else if (bullets[plat].waitTicks > 50 || bullets[plat].waitTicks == -1)
						{
							bullets[plat].bounds.x += Config.highlightWidth;
							bullets[plat].bounds.y -= Config.dividerSize;
							if (doneFlags[plat] == on && grabEnemyIndex == plat)
							{
								player.bounds.x += Config.highlightWidth;
								player.bounds.y -= Config.dividerSize;
								bodyPoints[grabHandIndex].x += Config.highlightWidth;
								bodyPoints[grabHandIndex].y -= Config.dividerSize;
								reversed = on;
							}
							bullets[plat].waitTicks = -1;
						}
					}
				}
			}
		}
	}

	// Marks the platform whose diamond-shaped area contains one of the player's hand points
	public void findGrabTarget()
	{
		new Rect();
		Rect itemBox = new Rect();

		boolean isInFilledHand = off;

		if (player.type == 3)
		{
			switch (player.animation)
			{
				case 1:
				case 4:
					isInFilledHand = on;
					break;
				default:
					break;
			}
		}
		else if (player.type == 4)
		{
			switch (player.animation)
			{
				case 10:
				case 11:
					isInFilledHand = on;
					break;
				default:
					break;
			}
		}

		// Animations 1 and 4 for type 3 and 10 and 11 for type 4 include the turn-in-place poses
		// set by movePlayer, so no grab is checked right after a turn.
		if (isInFilledHand == on)
		{
			return;
		}

		for (int i = 0; i < enemyCount3; ++i)
		{
			if (bullets[i].paused == on)
			{
				int itemTileX = enemyTable[i][1];
				int itemTileY = itemTable[i][1];

				itemBox.width = bannerImage.getWidth();
				itemBox.height = bannerImage.getHeight();
				// The x term is always 0. For a banner 16 high the y term is ((8 - 16) >> 1) + 4 =
				// 0, so the box starts at the platform's screen top.
				itemBox.x = offsetX + bullets[i].bounds.x + ((bannerImage.getWidth() - itemBox.width) >> 1);
				itemBox.y = offsetY + bullets[i].bounds.y + 
					((bannerImage.getHeight() / 2 - itemBox.height) >> 1) + 4;

				switch (player.type)
				{	
					
					case 3:
					case 4:
						Rect spriteRect;
						FontData fileData = new FontData();

						if (bullets[i].timer == 5)
						{
							int[][] boxData = 
							{
								{itemBox.x - 3, itemBox.y + itemBox.height / 2 - 3},
								{itemBox.x + itemBox.width / 2 - 3, itemBox.y - 3},
								{itemBox.x + itemBox.width - 3, itemBox.y + itemBox.height / 2 - 3},
								{itemBox.x + itemBox.width / 2 - 3, itemBox.y + itemBox.height - 3}
							};

							Point[] corners = new Point[Config.cornerCount];
							for (int k = 0; k < Config.cornerCount; k++)
							{
								corners[k] = new Point();
							}

							for (int k = 0; k < Config.cornerCount; k++)
							{
								corners[k].set(boxData[k][0], boxData[k][1]);
							}

							fileData.count = 4;
							fileData.items = corners;

							Point check = new Point();
							for (int k = 0; k < Config.playerSlots; k++)
							{
								// The diamond is in screen coordinates, so the view offset is
								// added to each hand point.
								check.x = bodyPoints[k].x + offsetX;
								check.y = bodyPoints[k].y + offsetY;
								spriteRect = new Rect();
								spriteRect.setBounds(check.x, check.y, 2, 2);
								if (isInsidePolygon(corners, 4, check))
								{
									grabHandIndex = k;
									// The outer loop keeps running, so a later platform that also
									// holds a hand takes over grabEnemyIndex.
									grabEnemyIndex = i;
									doneFlags[i] = on;
									player.dirty2 = on;
									k = Config.playerSlots;
								}
								else
								{
									// A miss clears the flag only for this platform, and a later
									// hand can still set it. Platforms that are not paused keep
									// their flag from the last check.
									doneFlags[i] = off; 
								}
								
								if (doneFlags[i] == on)
								{
									k = Config.playerSlots;
								}
							}
						}
						else if (bullets[i].timer == 6)
						{
							int[][] dropData = 
							{
								{itemBox.x, itemBox.y + itemBox.height / 2 - 3},
								{itemBox.x + itemBox.width / 2 + 2, itemBox.y - 3},
								{itemBox.x + itemBox.width + 2, itemBox.y + itemBox.height / 2},
								{itemBox.x + itemBox.width / 2 + 2, itemBox.y + itemBox.height - 3}
							};	

							Point[] points = new Point[Config.cornerCount];
							for (int k = 0; k < Config.cornerCount; k++)
							{
								points[k] = new Point();
							}

							for (int k = 0; k < Config.cornerCount; k++)
							{
								points[k].set(dropData[k][0], dropData[k][1]);
							}

							fileData.count = 4;
							fileData.items = points;

							Point check = new Point();

							for (int k = 0; k < Config.playerSlots; k++)
							{
								check.x = bodyPoints[k].x + offsetX;
								check.y = bodyPoints[k].y + offsetY;
								spriteRect = new Rect();
								spriteRect.setBounds(check.x, check.y, 2, 2);
								if (isInsidePolygon(points, 4, check))
								{
									grabHandIndex = k;
									grabEnemyIndex = i;
									doneFlags[i] = on;
									player.dirty2 = on;
									k = Config.playerSlots;
								}
								else
								{
									doneFlags[i] = off;
								}

								if (doneFlags[i] == on)
								{
									k = Config.playerSlots;
								}

							}
						}
						break;
					default:
						break;
				}
			}
			
		}
	}

	public void applyContactDamage()
	{
		Rect bodyBox = new Rect();
		boolean canContactDamage = on;

		bodyBox.width = player.bounds.width;
		bodyBox.height = player.bounds.height / 2;
		bodyBox.x = player.bounds.x;
		bodyBox.y = player.bounds.y + bodyBox.height / 2;

		for (int index = 0; index < (int)enemyCount; ++index)
		{
			if (enemies[index].active == on)
			{
				if (enemies[index].removed == off)
				{
					if (enemies[index].type == 0)
					{
						// hitState is not checked here, so damage is taken on every call while the
						// boxes overlap. Setting hitState to 1 stops paintEnemy from drawing the
						// enemy.
						if (intersects(enemies[index].bounds, player.bounds) 
							&& canContactDamage)
						{
							player.health -= 2 * Config.gravity;
							enemies[index].hitState = 1;
						}
					}
				}
			}
		}
	}

	boolean intersects(Rect boxA, Rect boxB)
	{
		// The horizontal edges are strict, but the vertical test uses >=. A box at y 0 with height
		// 10 therefore overlaps one starting at y 10.
		if ((boxA.x + boxA.width > boxB.x 
			&& boxA.x < boxB.x + boxB.width) && (boxA.y + boxA.height >= boxB.y 
			&& boxA.y < boxB.y + boxB.height))
		{
			return true;
		}
		return false;
	}

	void setupLevelMap(int spriteID, int imageID, boolean rebuild)
	{
		// This replaces the player's animation set, so the cells and frame sizes read by
		// movePlayer and getPlayerFrameWidth come from the sprite loaded here.
		player.owner = new AnimationSet();
		player.owner.load(spriteID);
		player.owner.createBitmap(imageID);
	}

}
