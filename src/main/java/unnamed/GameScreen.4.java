package unnamed;

/**
 * Per-frame logic for the player, the enemy sprites, bullets and the cannon. Boolean flags are
 * compared against the on and off fields. An enemy takes part only while dirty is on and visible
 * is off. The arrays must cover the loop bounds: enemies up to enemyCount, slots up to
 * Config.enemyGroupSize (and Config.bossPhase for type 1), and player.entries and player.visited
 * up to Config.medalGap.
 */
public class GameScreen extends BaseCanvas {

    /**
     * Receives the score when checkBulletHits removes an enemy.
     */
    GameCore game;

    /** Host the player */
    ScoreBoardState player;

    /** The number of enemies generated */
    int enemyCount;

    /** Enemy sprites */
    SlotTable[] enemies;


    /** The velocity of player bullets on x,y axis */
    int launchDx, launchDy;

    /**
     * The cannon sprite, used while player.itemIndex is 4 and kind is 8 or 9.
     */
    StateHolder cannon;

    /**
     * Flag values used for comparisons
     */
    boolean on = true, off = false;


    /** Fields to keep track of offset of the map on x, y axis */
    int offsetX, offsetY;



/**
 * Static, so it is shared by every GameScreen. aimSprites applies its 25-pixel offset only when
 * this is 1.
 */
public static int levelIndex;

/**
 * Points the idle slots of each in-play enemy at the player, in screen coordinates (enemy rect
 * plus map offset). Also sets the enemy's active flag: on for directions 1 and 2, off for 3 and 4.
 */
public void aimSprites(){
    // aim sprites

    int offset = 0;

    // With itemIndex 3 on level 1, aiming treats the enemy as 25 pixels higher, which adds 25 to
    // distanceY. A player 10 pixels above the enemy (distanceY = -10) then counts as 15 below, so
    // the slot is aimed downward.
    if (player.itemIndex == 3 && levelIndex ==1){
        offset = 25;
    }

    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        // only enemies that are in play and not visible
        if (enemies[spriteIndex].dirty == on){
            if (enemies[spriteIndex].visible == off){

                // calculate distance from player
                double distanceX = getPlayerScreenX() - (enemies[spriteIndex].rect.x + offsetX);
                double distanceY = getPlayerScreenY() - (enemies[spriteIndex].rect.y + offsetY - offset);


                if (enemies[spriteIndex].visible == off && enemies[spriteIndex].dirty == on){

                    // by enemy type
                    switch (enemies[spriteIndex].itemIndex){

                        case 0:
                            // Only idle slots (alive off) are aimed, so a slot already in flight
                            // keeps its course.
                            for (int m = 0; m < Config.enemyGroupSize; m++){
                                if (enemies[spriteIndex].slots[m].alive == off){
                                    // The direction follows the signs of the player's offset from
                                    // the enemy: 4 down-right, 1 down-left, 3 up-left, 2 up-right,
                                    // matching the moves in animateSprite. If either distance is
                                    // exactly 0, no branch matches and the slot keeps its previous
                                    // direction.
                                    if (distanceX > 0 && distanceY > 0 ){

                                        enemies[spriteIndex].active = off;

                                        // move down + right
                                        enemies[spriteIndex].slots[m].direction = 4;

                                    }else if (distanceX < 0 && distanceY > 0 ){

                                        enemies[spriteIndex].active = on;
                                        enemies[spriteIndex].slots[m].direction = 1;

                                    }else if (distanceX < 0 && distanceY < 0 ){

                                        enemies[spriteIndex].active = off;
                                        // move up + left
                                        enemies[spriteIndex].slots[m].direction = 3;

                                    } else if (distanceX > 0 && distanceY < 0 ){

                                        enemies[spriteIndex].active = on;
                                        enemies[spriteIndex].slots[m].direction = 2;
                                    }
                                }
                            }
                            break;

                        case 1:
                            // Type 1 aims Config.bossPhase slots rather than
                            // Config.enemyGroupSize, so its slots array must hold at least that
                            // many entries.
                            for (int m = 0; m < Config.bossPhase; m ++){
                                if (enemies[spriteIndex].slots[m].alive == off){
                                    if (distanceX > 0 && distanceY > 0 ){

                                        enemies[spriteIndex].active = off;

                                        // move down + right
                                        enemies[spriteIndex].slots[m].direction = 4;

                                    }else if (distanceX < 0 && distanceY > 0 ){

                                        enemies[spriteIndex].active = on;
                                        enemies[spriteIndex].slots[m].direction = 1;

                                    }else if (distanceX < 0 && distanceY < 0 ){

                                        enemies[spriteIndex].active = off;
                                        // move up + left
                                        enemies[spriteIndex].slots[m].direction = 3;

                                    } else if (distanceX > 0 && distanceY < 0 ){

                                        enemies[spriteIndex].active = on;
                                        enemies[spriteIndex].slots[m].direction = 2;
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


    }

}


/**
 * Tests the player against a corner box for each idle type 0 slot, and against the upper half of
 * type 1 enemies. The result goes into the enemy's ready flag, which animateSprite, bobSprites and
 * checkEnemyHits read. Both rects use raw rect coordinates with no map offset.
 */
public void handleSpriteCollisions(){
    // collision between the player and the enemy sprites
    Rect tempHalfRect = new Rect();
    Rect tempSlotRect = new Rect();

    // rect of the player
    Rect playerRect = new Rect();

    playerRect.x = player.rect.x;
    playerRect.y = player.rect.y;

    playerRect.width = player.rect.width;
    playerRect.height = player.rect.height;

    boolean collision = off;
    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        int type = enemies[spriteIndex].itemIndex;

        if (enemies[spriteIndex].dirty == on){
            if (enemies[spriteIndex].visible == off){


                if (collision == off){
                    switch (enemies[spriteIndex].itemIndex){


                        case 0:

                            for (int m = 0; m < Config.enemyGroupSize; m++){
                                if (enemies[spriteIndex].slots[m].alive == off ){


                                    // Enemies already hit by a bullet (extent not 0) are skipped,
                                    // so their slots get no new ready state and no aimProjectile
                                    // call.
                                    if (enemies[spriteIndex].extent == 0){
                                        switch (enemies[spriteIndex].slots[m].direction){
                                            case 1:

                                                // The box is Config.maxScore wide and
                                                // Config.maxHealth tall, placed at a corner chosen
                                                // by slot direction: 1 top-right, 2 bottom-left, 3
                                                // bottom-right, 4 top-left. For an enemy at x=200
                                                // with width 64 and maxScore 16, direction 1 puts
                                                // the box at x=248.
                                                tempSlotRect.x = enemies[spriteIndex].rect.x + enemies[spriteIndex].rect.width - Config.maxScore;
                                                tempSlotRect.y = enemies[spriteIndex].rect.y;
                                                tempSlotRect.width = Config.maxScore;
                                                tempSlotRect.height = Config.maxHealth;

                                                new Rect().setBounds(tempSlotRect.x + offsetX, tempSlotRect.y + offsetY, tempSlotRect.width, tempSlotRect.height);

                                                if (intersects(playerRect, tempSlotRect)){
                                                    enemies[spriteIndex].active = on;
                                                    enemies[spriteIndex].kind = 3;
                                                    enemies[spriteIndex].ready = on;

                                                } else {
                                                    enemies[spriteIndex].active = on;
                                                    enemies[spriteIndex].kind = 0;
                                                    enemies[spriteIndex].ready = off;
                                                }


                                                break;


                                            case 2:
                                                tempSlotRect.x = enemies[spriteIndex].rect.x;
                                                tempSlotRect.y = enemies[spriteIndex].rect.y + enemies[spriteIndex].rect.height - Config.maxHealth;
                                                tempSlotRect.width = Config.maxScore;
                                                tempSlotRect.height = Config.maxHealth;
                                                new Rect().setBounds(tempSlotRect.x + offsetX, tempSlotRect.y + offsetY, tempSlotRect.width, tempSlotRect.height);

                                                if (intersects(playerRect, tempSlotRect)){
                                                    enemies[spriteIndex].active = on;
                                                    enemies[spriteIndex].kind = 2;
                                                    enemies[spriteIndex].ready = on;

                                                } else {
                                                    enemies[spriteIndex].active = on;
                                                    enemies[spriteIndex].kind = 1;
                                                    enemies[spriteIndex].ready = off;
                                                }


                                                break;


                                            case 3:
                                                tempSlotRect.x = enemies[spriteIndex].rect.x + enemies[spriteIndex].rect.width - Config.maxScore;
                                                tempSlotRect.y = enemies[spriteIndex].rect.y + enemies[spriteIndex].rect.height - Config.maxHealth;
                                                tempSlotRect.width = Config.maxScore;
                                                tempSlotRect.height = Config.maxHealth;
                                                new Rect().setBounds(tempSlotRect.x + offsetX, tempSlotRect.y + offsetY, tempSlotRect.width, tempSlotRect.height);

                                                if (intersects(playerRect, tempSlotRect)){
                                                    enemies[spriteIndex].active = off;
                                                    enemies[spriteIndex].kind = 2;
                                                    enemies[spriteIndex].ready = on;

                                                } else {
                                                    enemies[spriteIndex].active = off;
                                                    enemies[spriteIndex].kind = 1;
                                                    enemies[spriteIndex].ready = off;
                                                }


                                                break;

                                            case 4:

                                                // top left
                                                tempSlotRect.x = enemies[spriteIndex].rect.x;
                                                tempSlotRect.y = enemies[spriteIndex].rect.y;

                                                tempSlotRect.width = Config.maxScore;
                                                tempSlotRect.height = Config.maxHealth;

                                                new Rect().setBounds(tempSlotRect.x + offsetX, tempSlotRect.y + offsetY, tempSlotRect.width, tempSlotRect.height);
                                                if (intersects(playerRect, tempSlotRect)){
                                                    enemies[spriteIndex].active = off;
                                                    enemies[spriteIndex].kind = enemies[spriteIndex].kind = 3;
                                                    enemies[spriteIndex].ready = on;

                                                } else {
                                                    enemies[spriteIndex].active = off;
                                                    enemies[spriteIndex].kind = 1;
                                                    enemies[spriteIndex].ready = off;
                                                }
                                                break;

                                            default:
                                                break;

                                        }

                                        // aimProjectile runs for every idle slot once the flags
                                        // are set. Because active, kind and ready belong to the
                                        // enemy rather than the slot, the last idle slot examined
                                        // overwrites whatever earlier slots set.
                                        aimProjectile(spriteIndex, m);

                                    }
                            }

                        }
                            break;

                        case 1:

                            // upper half of the enemy
                            tempHalfRect.x = enemies[spriteIndex].rect.x;
                            tempHalfRect.y = enemies[spriteIndex].rect.y;
                            tempHalfRect.width = enemies[spriteIndex].rect.width;
                            // Integer division, so an odd height of 33 gives a 16-pixel half.
                            tempHalfRect.height = enemies[spriteIndex].rect.height / 2;

                            // While extent is not 0, ready stays off even when the boxes overlap.
                            if (intersects(playerRect,tempHalfRect) && enemies[spriteIndex].extent == 0) {
                                enemies[spriteIndex].ready = on;
                                // cursor 3 or 4 is the current bob leg from bobSprites. Any other
                                // value keeps ready on but leaves active and kind unchanged.
                                switch (enemies[spriteIndex].cursor){
                                    case 3:
                                        enemies[spriteIndex].active = off;
                                        enemies[spriteIndex].kind = 0;
                                        break;

                                    case 4:
                                        enemies[spriteIndex].active = off;
                                        enemies[spriteIndex].kind = 1;
                                        break;
                                    default:
                                        break;
                                }

                            } else {
                                enemies[spriteIndex].ready = off;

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


/**
 * Bobs idle type 1 enemies along a diagonal while the player is not over them (ready off) and they
 * are unhit (extent 0). Each call moves Config.markerGap vertically and Config.markerSize
 * horizontally: up-left for cursor 3, down-right for cursor 4. Type 0 enemies are left alone.
 */
public void bobSprites(){

    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        if (enemies[spriteIndex].ready == off){
            if (enemies[spriteIndex].dirty == on){


                if (enemies[spriteIndex].visible == off){
                    if (enemies[spriteIndex].extent == 0){
                        switch (enemies[spriteIndex].itemIndex){
                            case 0:

                                break;
                            case 1:
                            switch (enemies[spriteIndex].cursor){
                                case 3:
                                    enemies[spriteIndex].active = off;
                                    enemies[spriteIndex].count ++;
                                    enemies[spriteIndex].kind = 2;

                                    enemies[spriteIndex].rect.y -= Config.markerGap;
                                    enemies[spriteIndex].rect.x -= Config.markerSize;


                                    // Once count has been restarted at -1, a leg flips when count
                                    // exceeds Config.bulletIndent, which is after bulletIndent + 2
                                    // steps. For bulletIndent = 3 that is 5 steps up-left, then 5
                                    // steps down-right, so a full cycle returns the enemy to where
                                    // the cycle began.
                                    if (enemies[spriteIndex].count > Config.bulletIndent){
                                        enemies[spriteIndex].cursor = 4;
                                        enemies[spriteIndex].count = -1;
                                        enemies[spriteIndex].kind = 3;
                                    }
                                    break;

                                case 4:
                                    enemies[spriteIndex].active = off;

                                    enemies[spriteIndex].count ++;
                                    enemies[spriteIndex].kind = 3;
                                    enemies[spriteIndex].rect.x += Config.markerSize;

                                    enemies[spriteIndex].rect.y += Config.markerGap;
                                    if (enemies[spriteIndex].count > Config.bulletIndent){
                                        enemies[spriteIndex].cursor = 3;
                                        enemies[spriteIndex].count = -1;
                                        enemies[spriteIndex].kind = 2;
                                    }
                                    break;

                                default:
                                    break;
                            }
                                break;

                        }

                    }


                }
            }
        }

    }
}



/**
 * Cannon damage, only while the player has itemIndex 4 and kind 8 or 9. The cannon rect is used
 * as-is, tested against the top-left third of each enemy in screen coordinates.
 */
public void damageSprites(){



    Rect tempPlayerRect = new Rect();
    Rect tempSlotRect = new Rect();


    if (player.itemIndex == 4){
        if (player.kind == 9 || player.kind == 8){

            tempPlayerRect.x = cannon.rect.x;
            tempPlayerRect.y = cannon.rect.y;
            tempPlayerRect.width = cannon.rect.width;
            tempPlayerRect.height = cannon.rect.height;

            for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

                if (enemies[spriteIndex].dirty == on)
                {
                    if (enemies[spriteIndex].visible == off )
                    {


                        // enemy
                        tempSlotRect.x =  enemies[spriteIndex].rect.x + offsetX ;
                        tempSlotRect.y =  enemies[spriteIndex].rect.y + offsetY;
                        tempSlotRect.width = enemies[spriteIndex].rect.width / 3;
                        tempSlotRect.height = enemies[spriteIndex].rect.height / 3;

                        // Damage applies on every call the boxes overlap, with no per-shot flag.
                        // An enemy with offsetX 10 and Config.friction 3 goes to 7, 4, 1, -2 and
                        // is removed on the fourth overlapping call.
                        if (intersects(tempPlayerRect, tempSlotRect)){
                            enemies[spriteIndex].offsetX = enemies[spriteIndex].offsetX - Config.friction;

                            if (enemies[spriteIndex].offsetX <= 0){

                                // visible on with dirty off removes the enemy from the aiming,
                                // collision, hit and animation passes, which all require dirty on.
                                enemies[spriteIndex].visible = on;
                                enemies[spriteIndex].dirty = off;

                            }
                        }




                    }
                }

            }

        }
    }
}



/**
 * Moves player bullets while player.index is 0 and itemIndex is 3. With itemIndex 4 and kind 8 or
 * 9 it selects the cannon animation instead.
 */
public void moveBullets(){


    new Rect();

    // gun power selection
    switch (player.itemIndex){

        case 3:

            for (int m = 0; m < Config.medalGap; m++){

                /** If bullet is alive */
                if (player.entries[m].alive == on){

                    if (player.index == 0){
                        player.entries[m].position.x += launchDx;
                        player.entries[m].position.y += launchDy;

                        // The bounds are inclusive: a bullet exactly at 0 or at screenWidth stays
                        // alive.
                        if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y < 0 || player.entries[m].position.y > GameCore.screenHeight){
                            player.entries[m].alive = off;
                            player.index = 0;
                        }
                    }

                }
            }
            break;
        case 4:

            if (player.index == 0){
                if (player.kind == 8 || player.kind == 9){
                    // player.count 1 to 4 picks the cannon animation kind and the active flag:
                    // counts 1 and 2 set active on, 3 and 4 set it off, and 1 and 4 use kind 0.
                    // moveEnemyBullets repeats this table for player.index 1, and resetPlayerState
                    // maps the same counts to kinds 12 and 13, so keep all three in step.
                    switch (player.count){

                        case 1:

                            cannon.active = on;
                            cannon.kind = 0;

                            break;

                        case 2:

                            cannon.active = on;
                            cannon.kind = 1;
                            break;

                        case 3:

                            cannon.active = off;

                            cannon.kind = 1;
                            break;

                        case 4:

                            cannon.active = off;
                            cannon.kind = 0;
                            break;
                        default:
                            break;
                    }
                }
            }
            break;
        default:
            break;
    }
}

/**
 * Steps the cannon animation one frame per call. When cannon.value reaches the duration of frame
 * cannon.kind, the cannon is cleared and player.kind moves to 10 (cannon kind 0) or 11 (cannon
 * kind 1). Both values leave kinds 8 and 9, so this method and damageSprites stop acting. From
 * value 0, a duration of 6 ends on the sixth call. settings.frames needs at least two entries.
 */
public void advanceCannonAnim(){

    if (player.itemIndex == 4) {
        if (player.kind == 9 || player.kind == 8) {

            switch (cannon.kind) {


                case 0:

                    cannon.value++;
                    if (cannon.value >= cannon.settings.frames[cannon.kind].duration) {

                        cannon.value = 0;
                        cannon.dirty = off;
                        player.itemIndex = 4;
                        player.kind = 10;
                    }


                    break;
                case 1:

                    cannon.value++;
                    if (cannon.value >= cannon.settings.frames[cannon.kind].duration) {

                        cannon.value = 0;
                        cannon.dirty = off;
                        player.itemIndex = 4;
                        player.kind = 11;
                    }
                    break;
                default:
                    break;
            }


        }
    }
}


/**
 * Reduces player.offsetX by Config.gravity on contact, using screen coordinates for both the
 * player and the live enemy slots.
 */
public void checkEnemyHits(){

    Rect playerRect = new Rect();
    Rect tempSlotRect = new Rect();

    Rect tempPlayerRect = new Rect();





    playerRect.x = getPlayerScreenX();
    playerRect.y = getPlayerScreenY();

    playerRect.width = player.rect.width;
    playerRect.height = player.rect.height;

    // The player cannot be hit with itemIndex 3 and kind 0, 3, 6 or 7, nor with itemIndex 4 and
    // kind 8, 9, 12 or 13. Any other itemIndex can always be hit.
    boolean enemyHit = on;
    switch (player.itemIndex){


 case 3:
     if (player.kind == 3 || player.kind == 0 || player.kind == 6 || player.kind == 7){
         enemyHit = off;
     }
     break;

        case 4:
            if (player.kind == 8 || player.kind == 9 || player.kind == 12 || player.kind == 13){
                enemyHit = off;
            }
            break;

    }




    if (enemyHit == on){
        for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

            if (enemies[spriteIndex].dirty == on){
                if (enemies[spriteIndex].visible == off ){
                    if (enemyHit == on ){

                        switch (enemies[spriteIndex].itemIndex){
                            case 0:
                                for (int m = 0 ; m < Config.enemyGroupSize; m ++){
                                    if (enemies[spriteIndex].slots[m].alive == on ){


                                        // Slot positions are relative to the enemy rect; the
                                        // slot's size comes from its own position rect.
                                        tempSlotRect.x =  enemies[spriteIndex].rect.x + offsetX + enemies[spriteIndex].slots[m].position.x;
                                        tempSlotRect.y =  enemies[spriteIndex].rect.y + offsetY + enemies[spriteIndex].slots[m].position.y;
                                        tempSlotRect.width = enemies[spriteIndex].slots[m].position.width;
                                        tempSlotRect.height = enemies[spriteIndex].slots[m].position.height;

                                        if (intersects(tempSlotRect,playerRect)){


                                            player.offsetX -= Config.gravity;
                                            // Turning the slot off means each projectile hits at
                                            // most once.
                                            enemies[spriteIndex].slots[m].alive = off;

                                        }


                                    }
                                }
                                break;

                            case 1:

                                // A type 1 enemy damages the player on every call while ready is
                                // on, that is while handleSpriteCollisions last found the player
                                // over its upper half. There is no once-per-contact limit.
                                if (enemies[spriteIndex].ready == on){

                                    player.offsetX -= Config.gravity;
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





}


/**
 * Returns the player to a neutral state. Index 3 is neither 0 nor 1, so bullet movement, cannon
 * selection and bullet hits stay idle until index changes. A cannon player (itemIndex 4) goes back
 * to itemIndex 3 with kind 12 or 13 chosen by count; any other count keeps itemIndex 4.
 */
public void resetPlayerState(){

    releaseMaps();

    player.value = 0;
    player.index = 3;

        if (player.itemIndex == 4){

            switch (player.count){
                case 1:
                    player.itemIndex = 3;
                    player.active = on;
                    player.kind = 12;
                    break;

                case 2:
                    player.itemIndex = 3;
                    player.active = on;
                    player.kind = 13;
                    break;
                case 3:
                    player.itemIndex = 3;
                    player.active = off;
                    player.kind = 13;
                    break;
                case 4:
                    player.itemIndex = 3;
                    player.active = off;
                    player.kind = 12;
                    break;
                default:
                    break;
            }
        }


    updateSpriteSizes();
}



/**
 * Bullet hits on enemies, only for itemIndex 3 with player.index 1. Each hit removes
 * Config.gravity from the enemy's offsetX. Once offsetX drops below 0 the enemy is removed, adding
 * 10 to game.score for type 0 and 20 for type 1.
 */
public void checkBulletHits(){

    Rect tempPlayerRect = new Rect();
    Rect tempSlotRect = new Rect();




    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        int powerIndent = 4;

        tempSlotRect.width = enemies[spriteIndex].rect.width / powerIndent;
        tempSlotRect.height = enemies[spriteIndex].rect.height / 2;

        // The hit box is the centre of the enemy: a quarter of its width starting a quarter in,
        // and half its height starting a quarter down. For a 64x48 enemy at screen 100,50 the box
        // is 16x24 at 116,62.
        tempSlotRect.x = enemies[spriteIndex].rect.x  + offsetX + tempSlotRect.width;
        tempSlotRect.y = enemies[spriteIndex].rect.y + offsetY + enemies[spriteIndex].rect.height / powerIndent;

        if (enemies[spriteIndex].dirty == on){
            if (enemies[spriteIndex].visible == off ){

                switch (player.itemIndex){

                    case 3:

                        if (player.index == 1){
                            for (int m = 0; m < Config.medalGap; m ++ ){


                                // visited[m] marks bullet m as spent. Nothing here clears it, so a
                                // bullet scores at most one hit.
                                if (player.visited[m] == off ){
                                    if (intersects(player.entries[m].position,tempSlotRect)){


                                        enemies[spriteIndex].offsetX = enemies[spriteIndex].offsetX - Config.gravity;
                                        player.visited[m] = on;


                                        // An enemy left at exactly 0 survives a bullet here, while
                                        // damageSprites removes it at 0. A surviving enemy of type
                                        // 0 or 1 gets extent = 1, and from then on
                                        // handleSpriteCollisions and bobSprites skip it.
                                        if (enemies[spriteIndex].offsetX >= 0){

                                            switch (enemies[spriteIndex].itemIndex){
                                                // Type 0 falls through to type 1, so both types set
                                                // extent.
                                                case 0:

                                                case 1:
                                                    enemies[spriteIndex].extent = 1;
                                                    break;

                                                default:
                                                    break;
                                            }


                                        }else {

                                            enemies[spriteIndex].visible = on;
                                            enemies[spriteIndex].dirty = off;

                                            if (enemies[spriteIndex].itemIndex == 0){
                                                game.score = game.score + 10;
                                            } else if (enemies[spriteIndex].itemIndex == 1){
                                                game.score = game.score + 20;
                                            }


                                        }

                                        // The bullet is turned off whether or not the enemy
                                        // survives.
                                        player.entries[m].alive = off;
                                        player.entries[m].hit = off;

                                    }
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
}



/**
 * Moves player.entries bullets while player.index is 1, in the direction held by player.selection:
 * 1 down-left, 2 up-right, 3 up-left, 4 down-right. For itemIndex 4 it selects the cannon
 * animation instead.
 */
public void moveEnemyBullets(){

    Rect rect = new Rect();


    // gun power selection
    switch (player.itemIndex){


        case 3:

            // Bullet movement is nested inside the enemy loop, so each call moves every live
            // bullet once per dirty enemy. With three dirty enemies and launchDx = 4 a bullet
            // travels 12 pixels horizontally per call, and with no dirty enemy it does not move at
            // all.
            for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex ++){

                rect.x = enemies[spriteIndex].rect.x + offsetX;
                rect.y = enemies[spriteIndex].rect.y + offsetY;
                rect.width = enemies[spriteIndex].rect.width;
                rect.height = enemies[spriteIndex].rect.height;



                if (enemies[spriteIndex].dirty == on){

                    if (player.index == 1){
                        for (int m = 0; m < Config.medalGap; m ++){

                            if (player.entries[m].alive == on){

                                    switch (player.selection){
                                        case 1:

                                            player.entries[m].position.x -= launchDx;
                                            player.entries[m].position.y += launchDy;
                                            // Unlike moveBullets, leaving the screen here does not
                                            // change player.index.
                                            if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y <0 || player.entries[m].position.y > GameCore.screenHeight){
                                                player.entries[m].alive = off;
                                            }                                        break;


                                        case 2:

                                                player.entries[m].position.x += launchDx;
                                                player.entries[m].position.y -= launchDy;
                                                if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y <0 || player.entries[m].position.y > GameCore.screenHeight){
                                                    player.entries[m].alive = off;
                                                }
                                            break;


                                        // move left + up aiming
                                        case 3:

                                                player.entries[m].position.x -= launchDx;
                                                player.entries[m].position.y -= launchDy;
                                                if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y <0 || player.entries[m].position.y > GameCore.screenHeight){
                                                    player.entries[m].alive = off;
                                                }
                                            break;


                                        // down aiming
                                        case 4:

                                                player.entries[m].position.x += launchDx;
                                                player.entries[m].position.y += launchDy;

                                                if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y <0 || player.entries[m].position.y > GameCore.screenHeight){
                                                    player.entries[m].alive = off;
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
            break;
        case 4:

            if (player.index == 1){
                if (player.kind == 8 || player.kind == 9){
                    switch (player.count){

                        case 1:

                            cannon.active = on;
                            cannon.kind = 0;

                            break;

                        case 2:

                            cannon.active = on;
                            cannon.kind = 1;

                            break;

                        case 3:

                            cannon.active = off;

                            cannon.kind = 1;

                            break;

                        case 4:

                            cannon.active = off;
                            cannon.kind = 0;
                            break;
                        default:
                            break;
                    }
                }
            }
            break;

        default:
            break;
    }

}






public void cullSprites(){
    Rect tempPhysicsRect = new Rect();
    // Enemy screen positions elsewhere are rect plus offset, so the screen in rect coordinates
    // starts at -offsetX, -offsetY.
    tempPhysicsRect.x = -offsetX;
    tempPhysicsRect.y = -offsetY;
    tempPhysicsRect.width = GameCore.screenWidth;
    tempPhysicsRect.height = GameCore.screenHeight;





    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        // onscreen test; the result is not used
        intersects(tempPhysicsRect,enemies[spriteIndex].rect);
        }





}




/**
 * Moves the live slots of a type 0 enemy, and only while its ready flag is on. Other types are not
 * animated here.
 */
public void animateSprite(int spriteIndex){

    if (enemies[spriteIndex].visible == off && enemies[spriteIndex].dirty == on){
        switch (enemies[spriteIndex].itemIndex){

            // group of enemies
            case 0:

                for (int m = 0; m < Config.enemyGroupSize; m++){
                    if (enemies[spriteIndex].slots[m].alive == on && enemies[spriteIndex].ready == on){


                        // A direction outside 1 to 4 leaves the slot alive and unmoved.
                        switch (enemies[spriteIndex].slots[m].direction){

                            // Every direction case follows the same timeline. The frame advances
                            // first and wraps to 0 at 15 or below 0; the slot moves while frame is
                            // under 5 and is turned off otherwise. Starting from frame 0 that
                            // gives four moves (frames 1 to 4), and the slot goes off on frame 5.
                            case 1:

                                // advance the frame counter of the slot
                                enemies[spriteIndex].slots[m].frame++;

                                // wrap the frame counter
                                if (enemies[spriteIndex].slots[m].frame >= 15 || enemies[spriteIndex].slots[m].frame < 0){
                                    enemies[spriteIndex].slots[m].frame = 0;
                                }

                                // move down + left
                                if (enemies[spriteIndex].slots[m].frame < 5){

                                    enemies[spriteIndex].slots[m].position.x -= enemies[spriteIndex].slots[m].stepX;
                                    enemies[spriteIndex].slots[m].position.y += enemies[spriteIndex].slots[m].stepY;
                                } else {
                                    // frame is left as it is when the slot is turned off; only the
                                    // wrap at 15 brings it back to 0.
                                    enemies[spriteIndex].slots[m].alive = off;
                                }
                                break;

                            case 2:

                                // advance the frame counter of the slot
                                enemies[spriteIndex].slots[m].frame++;


                                if (enemies[spriteIndex].slots[m].frame >= 15 || enemies[spriteIndex].slots[m].frame < 0){
                                    enemies[spriteIndex].slots[m].frame = 0;
                                }

                                // move up + right
                                if (enemies[spriteIndex].slots[m].frame < 5){
                                    enemies[spriteIndex].slots[m].position.x += enemies[spriteIndex].slots[m].stepX;
                                    enemies[spriteIndex].slots[m].position.y -= enemies[spriteIndex].slots[m].stepY;
                                } else {

                                    enemies[spriteIndex].slots[m].alive = off;
                                }
                                break;



                            case 3:
                                // advance the frame counter of the slot
                                enemies[spriteIndex].slots[m].frame++;

                                // wrap the frame counter
                                if (enemies[spriteIndex].slots[m].frame >= 15 || enemies[spriteIndex].slots[m].frame < 0){
                                    enemies[spriteIndex].slots[m].frame = 0;
                                }

                                if (enemies[spriteIndex].slots[m].frame < 5){
                                    // move left + up
                                    enemies[spriteIndex].slots[m].position.x -= enemies[spriteIndex].slots[m].stepX;
                                    enemies[spriteIndex].slots[m].position.y -= enemies[spriteIndex].slots[m].stepY;
                                } else {

                                    enemies[spriteIndex].slots[m].alive = off;
                                }
                                break;

                            case 4:
                                // advance the frame counter of the slot
                                enemies[spriteIndex].slots[m].frame++;


                                if (enemies[spriteIndex].slots[m].frame >= 15 || enemies[spriteIndex].slots[m].frame < 0){
                                    enemies[spriteIndex].slots[m].frame = 0;
                                }

                                if (enemies[spriteIndex].slots[m].frame < 5){
                                    // move down + right
                                    enemies[spriteIndex].slots[m].position.x += enemies[spriteIndex].slots[m].stepX;
                                    enemies[spriteIndex].slots[m].position.y += enemies[spriteIndex].slots[m].stepY;
                                } else {

                                    enemies[spriteIndex].slots[m].alive = off;
                                }
                                break;

                                default:
                                    break;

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
