package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseScreen {

	public ItemState[] sprites;
	int spriteCount;

	// each row: tile row, tile column, type, placement flag
	int[][] enemyTable = new int[20][5];
	int[][] itemTable = new int[20][5];

	int offsetX;
	int offsetY;
	int enemyCount3;
	public static int levelIndex;
	public int loadStep = 0;

	boolean off = false;

	// map
	SpriteSheet floorMap;
	SpriteSheet fontImage;
	SpriteSheet tileMap;

	public static int tileWidth = 8;
	public static int tileHeight = 8;

	Block[] bullets;
	boolean on = true;
	boolean filterDraw;

	StateHolder cannon;
	ScoreBoardState player;

	/**
	 * Kind 6 is never drawn here. The first pass draws dirty sprites. The second pass runs only
	 * when filterDraw is set and draws sprites whose visible flag equals on. A sprite that matches
	 * both passes is drawn twice. Both passes shift x right by one tile, matching the bullet
	 * positions set in initLevel.
	 */
	public void paintSprites(Graphics g) {

		for (int i = 0; i < spriteCount; i++) {
			if (sprites[i].kind == 6)
				continue;
			// Reset the frame index once it passes the frame count of the sheet block, so a sprite
			// whose kind changed never indexes a missing frame.
			if (sprites[i].value >= tileMap.blocks[sprites[i].kind].frameCount)
				sprites[i].value = 0;
			if (sprites[i].dirty) {
				tileMap.drawSprites(g, Globals.spriteSource, false, sprites[i].kind,
						sprites[i].value, offsetX + sprites[i].r.x + tileWidth, offsetY
								+ sprites[i].r.y, 0);
			}
		}

		for (int i = 0; i < spriteCount; i++) {
			if (sprites[i].kind == 6)
				continue;
			if (sprites[i].value >= tileMap.blocks[sprites[i].kind].frameCount)
				sprites[i].value = 0;
			if (filterDraw) {
				if (sprites[i].visible == on) {
					tileMap.drawSprites(g, Globals.spriteSource, false, sprites[i].kind,
							sprites[i].value, offsetX + sprites[i].r.x + tileWidth, offsetY
									+ sprites[i].r.y, 0);
				}
			}
		}
	}

	/**
	 * Loads the per-level enemy rows and places one bullet per row. Each table holds at most 20
	 * rows, matching the 20 bullets.
	 */
	public void initLevel() {

		bullets = new Block[20];

		for (int i = 0; i < 20; i++) {
			bullets[i] = new Block();
		}

		int[][] enemiesA;
		int[][] itemsA;

		switch (levelIndex) {

		case 1: {

			enemiesA = new int[][] { { 20, 44, 6, 0 }, { 15, 8, 5, 0 } };

			itemsA = new int[][] { { 22, 48, 6, 1 }, { 12, 13, 5, 0 } };

			// The item rows are copied with the enemy count, so each level's item list must be at
			// least as long as its enemy list.
			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				// Only the first four columns are filled; column 4 of each row is left as it was.
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 2: {

			enemiesA = new int[][] { { 19, 30, 5, 0 } };

			itemsA = new int[][] { { 17, 34, 5, 0 } };

			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 3: {

			// Levels 3, 6 and 9 have no rows, so no bullets are placed.
			enemyCount3 = 0;
		}
			break;
		case 4: {

			enemiesA = new int[][] { { 5, 37, 6, 0 }, { 16, 43, 5, 1 } };

			itemsA = new int[][] { { 8, 42, 6, 0 }, { 14, 48, 5, 1 } };

			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 9: {

			enemyCount3 = 0;

		}
			break;
		case 5: {

			enemiesA = new int[][] { { 14, 18, 6, 0 }, { 17, 55, 6, 1 },
					{ 30, 41, 6, 1 }, { 11, 18, 5, 0 }, { 32, 49, 5, 1 } };

			itemsA = new int[][] { { 18, 25, 6, 0 }, { 23, 67, 6, 0 },
					{ 32, 46, 6, 1 }, { 5, 30, 5, 1 }, { 30, 54, 5, 0 } };

			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 6: {

			enemyCount3 = 0;

		}
			break;
		case 7: {

			enemiesA = new int[][] { { 14, 21, 6, 0 }, { 9, 37, 6, 1 },
					{ 16, 51, 6, 1 }, { 20, 60, 6, 0 }, { 20, 44, 6, 1 },
					{ 31, 22, 6, 1 }, { 23, 33, 6, 0 } };

			itemsA = new int[][] { { 17, 26, 6, 1 }, { 14, 47, 6, 0 },
					{ 19, 58, 6, 1 }, { 23, 64, 6, 0 }, { 21, 45, 6, 1 },
					{ 32, 23, 6, 1 }, { 27, 39, 6, 0 } };

			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 8: {

			enemiesA = new int[][] { { 17, 10, 5, 0 }, { 26, 32, 5, 0 },
					{ 28, 36, 6, 0 } };

			itemsA = new int[][] { { 14, 16, 5, 0 }, { 21, 41, 5, 0 },
					{ 30, 40, 6, 0 } };

			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 10: {

			enemiesA = new int[][] { { 20, 37, 5, 1 }, { 26, 15, 5, 1 },
					{ 21, 26, 5, 0 }, { 15, 16, 6, 1 } };

			itemsA = new int[][] { { 19, 40, 5, 0 }, { 23, 21, 5, 0 },
					{ 17, 35, 5, 0 }, { 16, 17, 6, 0 } };

			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 11: {

			enemiesA = new int[][] { { 17, 9, 5, 0 }, { 23, 22, 5, 1 },
					{ 22, 47, 5, 0 }, { 17, 21, 6, 0 }, { 20, 32, 6, 1 },
					{ 26, 16, 6, 0 } };

			itemsA = new int[][] { { 6, 27, 5, 0 }, { 20, 29, 5, 0 },
					{ 18, 53, 5, 0 }, { 22, 31, 6, 1 }, { 21, 34, 6, 0 },
					{ 32, 29, 6, 1 } };

			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 12: {

			enemiesA = new int[][] { { 21, 8, 5, 1 }, { 16, 48, 5, 1 },
					{ 8, 29, 6, 1 }, { 28, 27, 6, 1 }, { 23, 35, 6, 0 } };

			itemsA = new int[][] { { 20, 11, 5, 0 }, { 15, 51, 5, 1 },
					{ 9, 31, 6, 1 }, { 29, 29, 6, 1 }, { 25, 37, 6, 1 } };

			enemyCount3 = enemiesA.length;

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					enemyTable[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < enemyCount3; i++) {
				for (int j = 0; j < 4; j++) {
					this.itemTable[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		}

		// The bullet x position is one tile right of the column. Its y depends on type and flag.
		// Flag 1 sits on the row. An unflagged type 5 is raised half a tile, and any other
		// unflagged type is lowered half a tile. For example, row 20, column 44, type 6, flag 0
		// gives x = 44*8+8 = 360 and y = 20*8+4 = 164.
		for (int i = 0; i < enemyCount3; i++) {

			if (enemyTable[i][2] == 5) {
				if (enemyTable[i][3] == 1) {
					bullets[i].r.x = enemyTable[i][1] * tileWidth + tileWidth;
					bullets[i].r.y = enemyTable[i][0] * tileWidth;
				} else {
					bullets[i].r.x = enemyTable[i][1] * tileWidth + tileWidth;
					bullets[i].r.y = enemyTable[i][0] * tileWidth - tileWidth / 2;
				}

			} else {

				if (enemyTable[i][3] == 1) {
					bullets[i].r.x = enemyTable[i][1] * tileWidth + tileWidth;
					bullets[i].r.y = enemyTable[i][0] * tileWidth;

				} else {
					bullets[i].r.x = enemyTable[i][1] * tileWidth + tileWidth;
					bullets[i].r.y = enemyTable[i][0] * tileWidth + tileHeight / 2;
				}
			}

			bullets[i].r.width = tileWidth;
			bullets[i].r.height = tileHeight;
			// The timer starts at the row type, so it is 5 or 6 for the shown levels.
			bullets[i].timer = enemyTable[i][2];
			bullets[i].paused = off;
			bullets[i].stage = -1;
			bullets[i].locked = off;
		}
	}

	/**
	 * Replaces cannon.settings with a new sheet each call, without releasing the previous one
	 * here.
	 */
	void createPartnerMap(int id, int instId, boolean cache) {

		cannon.settings = new SpriteSheet();
		cannon.settings.load(id);
		cannon.settings.createBitmap(instId);
	}

	public void updateSpriteSizes() {

		if (player.itemIndex == 3) {
			setupLevelMap(30720, 30721, true);

			player.r.width = player.owner.blocks[4].width;
			player.r.height = player.owner.blocks[4].height;

		} else if (player.itemIndex == 4) {
			setupLevelMap(30720, 30721, true);

			createPartnerMap(32768, 30721, true);

			cannon.r.width = cannon.settings.blocks[0].width;
			cannon.r.height = cannon.settings.blocks[cannon.kind].height;

			player.r.width = player.owner.blocks[player.kind].width;
			player.r.height = player.owner.blocks[player.kind].height;
		}
	}

	/**
	 * Each sheet's blocks are cleared before the sheet is released. A null sheet is skipped.
	 */
	public void releaseMaps() {
		if (player.owner != null) {
			player.owner.clearBlocks();
			player.owner.release();
		}
		if (cannon.settings != null) {
			cannon.settings.clearBlocks();
			cannon.settings.release();
		}
	}

	void createMapA(int id, int instId, boolean cache) {
		fontImage = new SpriteSheet();
		fontImage.load(id);
		fontImage.createBitmap(instId);
	}

	void createMapB(int id, int instId, boolean cache) {
		floorMap = new SpriteSheet();
		floorMap.load(id);
		floorMap.createBitmap(instId);
	}

	/**
	 * loadStep moves through 5, 6 and 7 as the two sheets load. It reaches 7 only after both calls
	 * return.
	 */
	public void initMaps() {
		loadStep = 5;
		createMapA(28672, 28673, this.off);

		loadStep = 6;
		createMapB(26624, 26625, this.off);

		loadStep = 7;
	}
}
