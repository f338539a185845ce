package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The resource packs load through ResourceManager as the game loads them: each kind once.
 */
public class ResourcesTest {

    @Test
    public void eachKindOfResourceLoads() throws Exception {
        // The emulator is started here too, so this test does not depend on another class having
        // run first.
        Emu.start();
        // a font measures a string; a text reads back; an image has its size
        assertEquals(Assets.instance.font.stringWidth("AB") * 2, Assets.instance.font.stringWidth("ABAB"));
        assertTrue(Assets.instance.font.stringWidth("AB") > 0);
        assertEquals("Play", Assets.texts.getText(9));
        assertEquals(GameCore.screenWidth, ResourceManager.getImage(46080).getWidth());
        // an animation set: the player's sixteen animations of 24 x 40 frames
        AnimationSet player = new AnimationSet();
        player.load(30720);
        assertEquals(16, player.animations.length);
        assertEquals(40, player.animations[0].height);
        // a level map, loaded by Play
        Emu.key(Emu.FIRE);
        Emu.waitState(7);
        assertEquals(48, GameScreen.tileMap.length);
        assertEquals(81, GameScreen.tileMap[0].length);
    }
}
