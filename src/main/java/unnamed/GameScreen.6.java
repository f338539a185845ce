package unnamed;

/** 
 * This class implements the game mode portion of the application.
 */

public class GameScreen extends BaseCanvas {
    /** player state */
    ScoreBoardState player;
    /** number of enemies */
    int numEnemies;
    
    /** number of blocks */
    int numBlocks ;

    /** enemy data */
    int[][] enemies = new int[20][4];
    
    /** block data */
    int[][] blocks = new int[22][5];

    /**
     * Static, so every GameScreen shares one value. loadLevel2 loads only the values 1 to 12. Any
     * other value leaves the player position, the counts and both tables unchanged.
     */
    public static int levelIndex;

    // acording to the level, this method sets where the character and bombs are in each level
    public void loadLevel2() {
        new Rect();
        // Each case sets the player position, both counts, the first numEnemies rows of enemies
        // and the first numBlocks rows of blocks. Rows past the counts are not cleared and still
        // hold an earlier level's data, so only the counts mark how many rows are live. player
        // must already be set, or the first assignment throws NullPointerException.
        switch (levelIndex) {
        case 1:
            player.position.x = 307;
            player.position.y = 222;

            // The counts are also the copy bounds, so each must equal its table's row count:
            // enemie1 has 8 rows and blocks1 has 4. A larger count throws
            // ArrayIndexOutOfBoundsException on the source table, and a smaller one drops the
            // trailing rows.
            numEnemies = 8;
            numBlocks = 4;

            //for(x,y,square or wall)

            final int[][] enemie1 = {{25,40,2},{15,20,0},{7,23,1},{13,37,1},{15,35,0},{17,41,2},{15,45,2}, {14,5,2}};

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks1 = {{11,16,2,5,1},{11,17,2,5,2},{10,27,2,6,2},{9,28,2,6,1}};
            
            // Only columns 0 to 2 are copied. Column 3 of each enemies row is not written here and
            // keeps the value it had before this load.
            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    // The ints are copied one by one, so the fields never share storage with the
                    // local tables. Those tables are built again on every call.
                    enemies[i][j] = enemie1[i][j];
                }
            }

            // All five columns are copied, so every live blocks row is fully replaced.
            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks1[i][j];
                }
            }
            break;

        case 2:
            player.position.x = 290;
            player.position.y = 272;

            // The enemies field has 20 rows, and that is the most any level can list.
            numEnemies = 12;

            //for(x,y,square or wall)
            final int[][] enemie2 = {{24,24,1},{27,39,1},{30,31,1},{14,34,1},{18,15,1},
                                     {22,8,0},{7,31,0},{15,49,0},
                                     {21,51,2},{17,27,2},{24,14,2},{35,37,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie2[i][j];
                }
            }

            // 11 pairs give 22 rows, which fills blocks exactly, so this level cannot take another
            // block row.
            numBlocks = 11 * 2;

                        // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks2 = {{34,41,2,5,1},{34,42,2,5,2},
                                     {30,33,2,5,1},{30,34,2,5,2},
                                     {32,26,2,5,2},{31,35,2,5,1},
                                     {19,46,2,5,1},{18,45,2,5,2},
                                     {23,54,2,5,1},{23,55,2,5,2},
                                     {31,21,2,6,1},{31,22,2,6,2},
                                     {28,17,2,6,1},{28,18,2,6,2},
                                     {24,12,3,6,1},{25,11,3,6,2},
                                     {24,25,2,6,1},{24,26,2,6,2},
                                     {13,46,2,6,1},{14,45,2,6,2},
                                     {21,49,2,6,2},{21,48,2,6,1}};

            // Most rows come in pairs on neighbouring cells whose last column is 1 and 2, such as
            // {34,41,2,5,1} and {34,42,2,5,2}. The count 11 * 2 counts those pairs.
            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks2[i][j];
                }
            }

            break;

        case 3:
            player.position.x = 72;
            player.position.y = 40;

            numEnemies = 7;
            
            final int[][] enemie3 = {{17,24,1},{12,28,1},{11,16,0},{9,11,2},{16,15,2},{17,28,2},{21,36,2}};

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks3 = {{21,35,3,6,1},{22,34,3,6,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie3[i][j];
                }
            }

            // This must come before the loop below, which uses it as its bound. Otherwise the copy
            // would run with the previous level's count.
            numBlocks = 2;

            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks3[i][j];
                }
            }
            break;

        case 4:
            player.position.x = 50;
            player.position.y = 100;

            numEnemies = 12;

            //for(x,y,square or wall)
            final int[][] enemie4 = {{8,21,1},{19,13,1},{22,35,1},{8,46,1},{14,8,1},{22,38,0},{15,40,0},{10,17,0},{12,24,2},{5,31,2},{16,33,2},{11,52,2}};
            
            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie4[i][j];
                }
            }

            // Nine pairs plus the single row {16,33,5,6,1} give 19, so the count is odd here.
            numBlocks = 19;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks4 = {
                                     {14,11,4,5,1},{14,12,4,5,2},
                                     {11,19,2,5,1},{10,18,2,5,2},
                                     {9,23,2,5,1} ,{8,22,2,5,2},
                                     {7,27,2,5,1} ,{6,26,2,5,2},
                                     {19,31,2,5,1},{18,30,2,5,2},
                                     {17,35,4,5,1},{16,34,4,5,2},
                                     {17,12,2,6,2},{17,11,2,6,1},
                                     {22,32,3,6,1},{22,33,3,6,2},
                                     {12,50,3,6,1},{12,51,3,6,2},
                                     {16,33,5,6,1}
                                     };
            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks4[i][j];
                }
            }
            break;

        case 5:
            player.position.x = 220;
            player.position.y = 200;

            numEnemies = 13;

            //for(x,y,square or wall)
            final int[][] enemie5 = {{33,38,1},{29,39,1},{24,49,1},{18,29,1},{16,8,1},{11,17,1},{32,48,0},{4,31,0},
            {22,45,0},{27,42,2},{7,30,2},{23,66,2},{27,28,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie5[i][j];
                }
            }

            // Here the rows are not all paired: {17,12,4,5,1}, {26,62,2,5,1} and {28,58,2,5,1}
            // stand alone. The count is simply the 9 rows listed.
            numBlocks = 9;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks5 = {
                {17,12,4,5,1},
                {25,41,3,5,2},
                {25,40,3,5,1},  
                {26,62,2,5,1},                           
                {28,58,2,5,1},
                {24,48,2,6,1},
                {25,47,2,6,2},
                {28,54,2,6,1},  
                {28,55,2,6,2}
                };

            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks5[i][j];
                }
            }
            break;

        case 6:
            player.position.x = 50;
            player.position.y = 100;

            numEnemies = 6;

            //for(x,y,square or wall)
            final int[][] enemie6 = {{8,22,1},{12,36,1},{6,25,2},{15,8,2},{16,30,2},{8,46,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie6[i][j];
                }
            }

            numBlocks = 6;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks6 = {{16,10,6,5,2},{16,9,6,5,1},{15,8,6,5,2},{13,41,5,5,1},{12,40,5,5,2},{12,39,5,5,1}};

            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks6[i][j];
                }
            }
            break;

        case 7:
            player.position.x = 256;
            player.position.y = 155;

            // 20 enemies fill the enemies field exactly. Any further entry in enemie7 would
            // overflow it.
            numEnemies = 20;

            //for(x,y,square or wall)
            final int[][] enemie7 = {{16,40,1},{13,48,1},{23,14,1},{20,22,1},{26,50,1},{17,10,1},{10,20,1},{6,35,1},{31,29,1},{25,54,1},{28,21,0},{14,32,0},{15,15,0},{5,32,0},{23,61,0},{20,51,0},
                                    {32,26,2},{19,7,2},{19,60,2},{28,44,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie7[i][j];
                }
            }

            numBlocks = 14;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks7 = {
                                            {25,28,2,5,1},
                                            {27,23,2,5,2},{19,25,2,5,2},{18,28,2,5,1},
                                            {16,16,2,5,1},{15,15,3,5,2},{18,12,2,5,1},{17,11,3,5,2},
                                            {27,42,3,5,1},{22,14,4,6,1},
                                            {35,31,3,6,2},{35,32,2,6,1},
                                            {26,49,2,6,2},{26,48,2,6,1}
                                            };
            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks7[i][j];
                }
            }
            break;

        case 8:
            player.position.x = 304;
            player.position.y = 232;

            numEnemies = 17;

            //for(x,y,square or wall)
            final int[][] enemie8 = {{26,31,1},{18,10,1},{17,22,1},{12,27,1},{14,18,1},{18,43,1},{22,42,1},{16,53,1},{14,57,1},{22,20,0},{12,22,0},{5,31,0},{12,52,0},{28,20,2},
            {11,32,2},{13,48,2},{19,60,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie8[i][j];
                }
            }

            numBlocks = 8;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks8 = {
                                    {22,52,2,5,1},
                                    {20,55,3,5,2},
                                    {27,28,2,6,1},{27,29,2,6,2},
                                    {25,25,2,6,2},{25,24,2,6,1},
                                    {28,19,3,6,2},{28,18,3,6,1}
                                    };

            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks8[i][j];
                }
            }
            break;

        case 9:
            player.position.x = 120;
            player.position.y = 70;

            numEnemies = 8;

            //for(x,y,square or wall)
            final int[][] enemie9 = {{5,28,1},{12,46,1},{10,37,0},{12,17,0},{11,7,2},{6,24,2},{16,24,2},{8,53,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie9[i][j];
                }
            }

            // 13 rows, including several unpaired ones, for example {11,42,2,5,2} and
            // {13,50,1,6,2}.
            numBlocks = 13;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks9 = {
                                     {15,29,2,5,1},{15,30,2,5,2},
                                     {8,20,2,5,2},{9,21,2,5,1},
                                     {11,49,2,5,2},{13,54,2,5,2},
                                     {11,42,2,5,2},
                                     {11,11,2,6,1},
                                     {15,24,2,6,2},{15,23,2,6,1},
                                     {9,31,2,6,1},{9,32,2,6,2},
                                     {13,50,1,6,2}
                                     };

            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks9[i][j];
                }
            }
            break;

        case 10:
            player.position.x = 149;
            player.position.y = 200;

            numEnemies = 17;

            //for(x,y,square or wall)
            final int[][] enemie10 = {{22,8,1},{21,18,1},{16,28,1},{8,33,1},{20,35,1},{24,32,1},{28,25,1},{17,53,1},
                                    {17,19,1},{13,30,1},{14,14,0},{11,35,0},{16,27,0},{9,24,2},{11,44,2},{15,26,2},
                                    {19,12,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie10[i][j];
                }
            }

            // 14 rows: five pairs plus four single rows.
            numBlocks = 14;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks10 = {
                {13,15,2,5,2},{14,16,2,5,1},
                {8,25,2,5,2},{9,26,2,5,1},
                {11,20,2,5,1},{11,21,2,5,2},
                {26,27,2,5,2},
                {11,36,1,5,1},{10,35,1,5,2},
                {17,30,2,5,2},
                {13,48,2,6,1},
                {16,53,2,6,2},
                {18,50,2,6,2},{18,51,2,6,1}
                };

            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks10[i][j];
                }
            }
            break;

        case 11:
            player.position.x = 248;
            player.position.y = 120;

            numEnemies = 17;

            //for(x,y,square or wall)
            final int[][] enemie11 = {{18,7,1},{16,18,1},{11,27,1},{10,36,1},{18,44,1},{18,30,1},{31,31,1},{24,22,1},
                                    {21,15,0},{8,34,0},{20,51,0},{20,41,0},{29,21,0},{15,13,2},{5,29,2},{14,43,2},
                                    {26,41,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie11[i][j];
                }
            }

            // 10 rows, with only two of them in pairs.
            numBlocks = 10;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks11 = {
                {27,43,2,5,1},
                {14,30,2,5,2},
                {19,41,2,5,1},{18,33,2,5,2},
                {28,27,1,5,1},{22,33,1,5,2},
                {22,11,3,6,1},
                {14,29,1,6,1},
                {18,54,2,6,2},
                {15,49,1,6,1}
                };

            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks11[i][j];
                }
            }
            break;

        case 12:
            player.position.x = 168;
            player.position.y = 136;

            numEnemies = 8;

            //for(x,y,square or wall)
            final int[][] enemie12 = {{13,51,1},{21,7,1},{6,28,0},{28,31,0},{21,46,2},{6,37,2},{16,7,2},{28,22,2}};

            for(int i = 0; i < numEnemies; i++) {
                for(int j = 0; j < 3; j++) {
                    enemies[i][j] = enemie12[i][j];
                }
            }

            numBlocks = 8;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks12 = {
                {28,22,3,5,2},{29,23,3,5,1},
                {9,33,3,5,1},{9,34,3,5,2},
                {19,11,3,6,1},{19,12,3,6,2},
                {19,50,3,6,2},{18,51,3,6,1}
                };

            for(int i = 0; i < numBlocks; i++) {
                for(int j = 0; j < 5; j++) {
                    blocks[i][j] = blocks12[i][j];
                }
            }
            break;

        }
    }

    
}
