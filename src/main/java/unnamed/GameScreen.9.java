package unnamed;
import java.util.Vector;

/**
 * Holds the collision grid and the enemy table for the current level. loadLevel3 fills both
 * according to the static levelIndex, so every instance loads the same level data.
 */
public class GameScreen extends BaseCanvas{


	/**
	 * Indexed [i][j] by the clear loop in loadLevel3, with i as the first index. It is sized 30 by
	 * 30 when the object is created and is never reallocated here.
	 */
	int[][] collisionGrid=new int[30][30];
	
	/**
	 * Bound of the read-back loop in loadLevel3. Every enemy case sets it to its record count, and
	 * level 9 sets it to 0. A levelIndex outside 1 to 12 leaves it at the value from the previous
	 * call.
	 */
	int enemyCount;
	/**
	 * Replaced with a new array of length enemyCount by every case that has enemies. Level 9 and
	 * unlisted levels leave the previous array in place.
	 */
	SlotTable enemies[];

	/**
	 * Set to 0 by every case that has enemies. Level 9 and unlisted levels do not touch it.
	 */
	int menuCount;

	/**
	 * Every Boolean in every enemy record is built from this field at load time. The flags
	 * therefore start false unless off is changed before loadLevel3 runs.
	 */
	boolean off=false;
	
	/**
	 * Each enemy x is a column number times this value. With 8, column 41 gives 328 and column 55
	 * gives 440. The field is static and not final, so a change before loadLevel3 moves every
	 * enemy loaded afterwards.
	 */
	public static int tileWidth=8;
	/**
	 * Same rule for y. With 8, row 27 gives 216 and row 34 gives 272.
	 */
	public static int tileHeight=8;
	
	/**
	 * Selects the case in loadLevel3 and must be set before it is called. Only 1 to 12 are
	 * handled, and 9 loads no enemies.
	 */
	public static int levelIndex;

		/**
		 * Rebuilds the level state for levelIndex. The clear loop zeroes only cells 0 to
		 * Config.buttonHeight-1 in both indices, and collisionGrid is 30 by 30. So
		 * Config.buttonHeight must be at most 30, or the clear throws
		 * ArrayIndexOutOfBoundsException. Cells beyond it keep whatever they held before.
		 * enemy_data is a new Vector on every call, so the offsets read at the end always start at
		 * 0 and never see records from a level loaded earlier.
		 */
		public void loadLevel3()
		{
			//level initialization
			for(int j=0;j<Config.buttonHeight;j++)
				for (int i=0;i<Config.buttonHeight;i++)
					collisionGrid[i][j]=0;
			
			// flat table: 34 values per enemy, read back by the loop at the end
			Vector enemy_data = new Vector();
			
			// Each case with enemies follows the same contract. It sets enemyCount, replaces
			// enemies with that many fresh SlotTable objects, and appends exactly enemyCount
			// records of 34 values to enemy_data. The read-back loop after the switch depends on
			// all three matching.
			switch(levelIndex) {
			// Level 1 has one kind-0 record of 34 values. With the default tile size its bounds
			// start at 64,112.
			case 1:
				// Must equal the number of records in enemy_data_1, which is one.
				enemyCount=1;
				// A fresh array per load, so indices 0 to enemyCount-1 match the records in order.
				enemies=new SlotTable[enemyCount];
				// Every slot must hold a SlotTable before the read-back loop, which writes into
				// the objects rather than creating them. An element left null would throw
				// NullPointerException there.
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				// Every case names its array with its own suffix. A local declared in one case is
				// in scope for the whole switch block, so reusing a single name would not compile.
				// Values are wrapped in Integer and Boolean because Vector stores only objects.
				Object[] enemy_data_1={
						new Integer(0), // enemy kind
						new Integer(8*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				// Appends in array order, so the n-th record listed becomes enemies[n] and starts
				// at element n*34.
				for(int ei=0;ei<enemy_data_1.length;ei++){
					enemy_data.addElement(enemy_data_1[ei]);
				}
				
				// Every level that has enemies resets this to 0.
				menuCount=0;
				break;
			// Level 2 has four kind-1 records followed by two kind-0 records. The first is placed
			// at 328,216 with the default tile size.
			case 2:
				// Must match the six records in enemy_data_2, which hold 204 values. Kind-0
				// records here start at index 4, at element 136.
				enemyCount=6;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_2={
						new Integer(1), // enemy kind
						new Integer(41*tileWidth), // enemy bounds.x
						new Integer(27*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(1), // enemy kind
						new Integer(21*tileWidth), // enemy bounds.x
						new Integer(12*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(1), // enemy kind
						new Integer(35*tileWidth), // enemy bounds.x
						new Integer(5*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(1), // enemy kind
						new Integer(50*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(0), // enemy kind
						new Integer(53*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 6
						new Integer(0), // enemy kind
						new Integer(28*tileWidth), // enemy bounds.x
						new Integer(33*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				// Appends 204 elements, 0 to 203.
				for(int ei=0;ei<enemy_data_2.length;ei++){
					enemy_data.addElement(enemy_data_2[ei]);
				}
				
				menuCount=0;
				break;
			// Level 3 has a kind-1 record and then a kind-0 record. The first sits at 152,96 with
			// the default tile size.
			case 3:
				// Must match the two records in enemy_data_3, which hold 68 values.
				enemyCount=2;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_3={
						new Integer(1), // enemy kind
						new Integer(19*tileWidth), // enemy bounds.x
						new Integer(12*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(31*tileWidth), // enemy bounds.x
						new Integer(18*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_3.length;ei++){
					enemy_data.addElement(enemy_data_3[ei]);
				}
				
				menuCount=0;
				break;
			// Level 4 has five kind-0 records and one kind-1 record last. The first sits at 72,144
			// with the default tile size.
			case 4:
				// Must match the six records in enemy_data_4, which hold 204 values. The kind-1
				// record is enemies[5] and starts at element 170.
				enemyCount=6;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_4={
						new Integer(0), // enemy kind
						new Integer(9*tileWidth), // enemy bounds.x
						new Integer(18*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(19*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(38*tileWidth), // enemy bounds.x
						new Integer(11*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(26*tileWidth), // enemy bounds.x
						new Integer(6*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(0), // enemy kind
						new Integer(29*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 6
						new Integer(1), // enemy kind
						new Integer(44*tileWidth), // enemy bounds.x
						new Integer(6*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_4.length;ei++){
					enemy_data.addElement(enemy_data_4[ei]);
				}
				
				menuCount=0;
				break;
			// Level 5 has four kind-0 records and a kind-1 record last. The last sits at 440,200
			// with the default tile size.
			case 5:
				// Must match the five records in enemy_data_5, which hold 170 values. The last
				// starts at element 136.
				enemyCount=5;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_5={
						new Integer(0), // enemy kind
						new Integer(14*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(33*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(47*tileWidth), // enemy bounds.x
						new Integer(34*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(54*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(1), // enemy kind
						new Integer(55*tileWidth), // enemy bounds.x
						new Integer(25*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_5.length;ei++){
					enemy_data.addElement(enemy_data_5[ei]);
				}
				
				menuCount=0;
				break;
			// Level 6 has a kind-0 record and then a kind-1 record. The first sits at 184,104 with
			// the default tile size.
			case 6:
				// Must match the two records in enemy_data_6, which hold 68 values.
				enemyCount=2;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_6={
						new Integer(0), // enemy kind
						new Integer(23*tileWidth), // enemy bounds.x
						new Integer(13*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(1), // enemy kind
						new Integer(26*tileWidth), // enemy bounds.x
						new Integer(3*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_6.length;ei++){
					enemy_data.addElement(enemy_data_6[ei]);
				}
				
				menuCount=0;
				break;
			// Level 7 has four kind-0 records and a kind-1 record last. The first sits at 240,112
			// with the default tile size.
			case 7:
				// Must match the five records in enemy_data_7, which hold 170 values.
				enemyCount=5;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_7={
						new Integer(0), // enemy kind
						new Integer(30*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(43*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(35*tileWidth), // enemy bounds.x
						new Integer(29*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(48*tileWidth), // enemy bounds.x
						new Integer(20*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(1), // enemy kind
						new Integer(50*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_7.length;ei++){
					enemy_data.addElement(enemy_data_7[ei]);
				}
				
				menuCount=0;
				break;
			// Level 8 has three kind-0 records and then two kind-1 records. The first sits at
			// 96,152 with the default tile size.
			case 8:
				// Must match the five records in enemy_data_8, which hold 170 values. The kind-1
				// records are enemies[3] and enemies[4].
				enemyCount=5;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_8={
						new Integer(0), // enemy kind
						new Integer(12*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(41*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(51*tileWidth), // enemy bounds.x
						new Integer(18*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(1), // enemy kind
						new Integer(21*tileWidth), // enemy bounds.x
						new Integer(15*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(1), // enemy kind
						new Integer(42*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_8.length;ei++){
					enemy_data.addElement(enemy_data_8[ei]);
				}
				
				menuCount=0;
				break;
			// Level 9 appends nothing and sets only enemyCount. The read-back loop does not run,
			// and enemies and menuCount keep what the previous load left.
			case 9:
				enemyCount=0;
				break;
			// Level 10 has six kind-0 records and then three kind-1 records. The first sits at
			// 200,136 with the default tile size.
			case 10:
				// Must match the nine records in enemy_data_10, which hold 306 values. The last
				// starts at element 272.
				enemyCount=9;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_10={
						new Integer(0), // enemy kind
						new Integer(25*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(39*tileWidth), // enemy bounds.x
						new Integer(10*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(34*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(12*tileWidth), // enemy bounds.x
						new Integer(27*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(0), // enemy kind
						new Integer(29*tileWidth), // enemy bounds.x
						new Integer(5*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 6
						new Integer(0), // enemy kind
						new Integer(54*tileWidth), // enemy bounds.x
						new Integer(15*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupMargin), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 7
						new Integer(1), // enemy kind
						new Integer(25*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 8
						new Integer(1), // enemy kind
						new Integer(10*tileWidth), // enemy bounds.x
						new Integer(21*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 9
						new Integer(1), // enemy kind
						new Integer(40*tileWidth), // enemy bounds.x
						new Integer(15*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_10.length;ei++){
					enemy_data.addElement(enemy_data_10[ei]);
				}
				
				menuCount=0;
				break;
			// Level 11 has twelve records, and its kind-0 records use Config.popupIconSize for
			// both width and height. Kind 1 appears at indices 8, 9 and 11. The first record sits
			// at 168,88 with the default tile size.
			case 11:
				// Must match the twelve records in enemy_data_11, which hold 408 values. The last
				// starts at element 374 and ends at 407.
				enemyCount=12;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_11={
						new Integer(0), // enemy kind
						new Integer(21*tileWidth), // enemy bounds.x
						new Integer(11*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(25*tileWidth), // enemy bounds.x
						new Integer(9*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(29*tileWidth), // enemy bounds.x
						new Integer(5*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(15*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(0), // enemy kind
						new Integer(20*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 6
						new Integer(0), // enemy kind
						new Integer(53*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 7
						new Integer(0), // enemy kind
						new Integer(47*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 8
						new Integer(0), // enemy kind
						new Integer(49*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 9
						new Integer(1), // enemy kind
						new Integer(21*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 10
						new Integer(1), // enemy kind
						new Integer(35*tileWidth), // enemy bounds.x
						new Integer(6*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 11
						new Integer(0), // enemy kind
						new Integer(31*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 12
						new Integer(1), // enemy kind
						new Integer(27*tileWidth), // enemy bounds.x
						new Integer(8*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				// Appends 408 elements, the largest table of any level.
				for(int ei=0;ei<enemy_data_11.length;ei++){
					enemy_data.addElement(enemy_data_11[ei]);
				}
				
				menuCount=0;
				break;
			// Level 12 has kind 1, kind 0, kind 1. The middle record uses Config.popupIconSize for
			// both sides. The first sits at 128,112 with the default tile size.
			case 12:
				// Must match the three records in enemy_data_12, which hold 102 values.
				enemyCount=3;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_12={
						new Integer(1), // enemy kind
						new Integer(16*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(30*tileWidth), // enemy bounds.x
						new Integer(10*tileHeight), // enemy bounds.y
						new Integer(Config.popupIconSize), // enemy bounds.width
						new Integer(Config.popupIconSize), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.comboMax), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(1), // enemy kind
						new Integer(40*tileWidth), // enemy bounds.x
						new Integer(13*tileHeight), // enemy bounds.y
						new Integer(Config.popupHalfHeight), // enemy bounds.width
						new Integer(Config.arrowOffset), // enemy bounds.height
						new Boolean(off), // enemy active
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.pauseFrames), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_12.length;ei++){
					enemy_data.addElement(enemy_data_12[ei]);
				}
				
				menuCount=0;
				break;
			// Any levelIndex outside 1 to 12 leaves enemyCount, enemies and menuCount unchanged
			// and enemy_data empty. The loop below then gets through without error only if the
			// carried-over enemyCount is 0.
			default:
				break;
			}
			
			// The record stride of 34 is written out in every index below, so record ei fills
			// elements ei*34 through ei*34+33. With six enemies that covers elements 0 to 203, and
			// the last record starts at 170. The loop bound is enemyCount, not the Vector size.
			// Records beyond enemyCount are never read, and too few elements make elementAt throw
			// ArrayIndexOutOfBoundsException. When enemyCount is 0 the body never runs, and
			// enemies is neither read nor written.
			for(int ei=0;ei<enemyCount;ei++){
				// Every int field takes its Integer entry through toString and Integer.parseInt,
				// which returns the same value. If a Boolean sits at an int offset, parseInt gets
				// "true" or "false" and throws NumberFormatException. So every record must keep
				// the exact order of types laid out in the cases above.
				enemies[ei].kind=Integer.parseInt(enemy_data.elementAt(ei*34).toString());
				// bounds.x and bounds.y get pixel values that were already multiplied by tileWidth
				// and tileHeight when the record was built. With the default tile size, column 41
				// arrives here as 328. The loop writes into the existing bounds object of each
				// SlotTable and never creates one, so new SlotTable() must leave it non-null.
				enemies[ei].bounds.x=Integer.parseInt(enemy_data.elementAt(ei*34+1).toString());
				enemies[ei].bounds.y=Integer.parseInt(enemy_data.elementAt(ei*34+2).toString());
				// Width and height come from whichever Config constants the record names. This
				// loop never looks at kind, so each record has to carry sizes that fit its own
				// kind.
				enemies[ei].bounds.width=Integer.parseInt(enemy_data.elementAt(ei*34+3).toString());
				enemies[ei].bounds.height=Integer.parseInt(enemy_data.elementAt(ei*34+4).toString());
				// The Boolean offsets 5, 8, 12, 16 to 18 and 25 to 27 are cast directly, not
				// parsed. An Integer placed at one of them throws ClassCastException.
				enemies[ei].active=((Boolean)enemy_data.elementAt(ei*34+5)).booleanValue();
				// Byte.parseByte accepts only -128 to 127, so a level outside that range throws
				// NumberFormatException here. The records use 1 and 3.
				enemies[ei].level=Byte.parseByte(enemy_data.elementAt(ei*34+6).toString());
				enemies[ei].health=Integer.parseInt(enemy_data.elementAt(ei*34+7).toString());
				enemies[ei].visible=((Boolean)enemy_data.elementAt(ei*34+8)).booleanValue();
				// delay comes from offset 9. The records use Config.comboMax or
				// Config.pauseFrames, and this loop passes that value through unchanged.
				enemies[ei].delay=Integer.parseInt(enemy_data.elementAt(ei*34+9).toString());
				enemies[ei].speed=Integer.parseInt(enemy_data.elementAt(ei*34+10).toString());
				enemies[ei].range=Integer.parseInt(enemy_data.elementAt(ei*34+11).toString());
				enemies[ei].locked=((Boolean)enemy_data.elementAt(ei*34+12)).booleanValue();
				
				enemies[ei].slots[0].value=Integer.parseInt(enemy_data.elementAt(ei*34+13).toString());
				// count is offset 14, and the records hold 0 or 4 there.
				enemies[ei].count=Integer.parseInt(enemy_data.elementAt(ei*34+14).toString());
				
				// cursor is offset 15, which is -1 in every record.
				enemies[ei].cursor=Integer.parseInt(enemy_data.elementAt(ei*34+15).toString());
				// The slot[0] block starts at offset 16 and runs for nine values, to offset 24.
				// slots[0] and slots[1] must already exist in each SlotTable, because this loop
				// only assigns their fields.
				enemies[ei].slots[0].pressed=((Boolean)enemy_data.elementAt(ei*34+16)).booleanValue();
				enemies[ei].slots[0].released=((Boolean)enemy_data.elementAt(ei*34+17)).booleanValue();
				enemies[ei].slots[0].held=((Boolean)enemy_data.elementAt(ei*34+18)).booleanValue();
				
				// Every record gives the slot box 0,0 with size 2 by 2. The box is not shifted by
				// the enemy bounds here.
				enemies[ei].slots[0].box.x=Integer.parseInt(enemy_data.elementAt(ei*34+19).toString());
				enemies[ei].slots[0].box.y=Integer.parseInt(enemy_data.elementAt(ei*34+20).toString());
				enemies[ei].slots[0].box.width=Integer.parseInt(enemy_data.elementAt(ei*34+21).toString());
				enemies[ei].slots[0].box.height=Integer.parseInt(enemy_data.elementAt(ei*34+22).toString());
				
				// Offsets 23 and 24 close the nine-value slot[0] block that began at 16.
				enemies[ei].slots[0].value=Integer.parseInt(enemy_data.elementAt(ei*34+23).toString());
				enemies[ei].slots[0].cooldown=Integer.parseInt(enemy_data.elementAt(ei*34+24).toString());
				
				// The slot[1] block repeats the slot[0] layout nine places later, so offsets 25 to
				// 33 correspond to 16 to 24.
				enemies[ei].slots[1].pressed=((Boolean)enemy_data.elementAt(ei*34+25)).booleanValue();
				enemies[ei].slots[1].released=((Boolean)enemy_data.elementAt(ei*34+26)).booleanValue();
				enemies[ei].slots[1].held=((Boolean)enemy_data.elementAt(ei*34+27)).booleanValue();
				
				enemies[ei].slots[1].box.x=Integer.parseInt(enemy_data.elementAt(ei*34+28).toString());
				enemies[ei].slots[1].box.y=Integer.parseInt(enemy_data.elementAt(ei*34+29).toString());
				enemies[ei].slots[1].box.width=Integer.parseInt(enemy_data.elementAt(ei*34+30).toString());
				enemies[ei].slots[1].box.height=Integer.parseInt(enemy_data.elementAt(ei*34+31).toString());
				
				enemies[ei].slots[1].value=Integer.parseInt(enemy_data.elementAt(ei*34+32).toString());
				// Offset 33 is the last of the 34. Adding a field to the record means changing the
				// stride in every index of this loop and inserting the value, in the same
				// position, into every record of every case.
				enemies[ei].slots[1].cooldown=Integer.parseInt(enemy_data.elementAt(ei*34+33).toString());
			}

		}

}
