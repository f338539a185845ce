package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsIntoTheMainMenu() throws Exception {
        Emu.start();
        assertEquals(0, MenuScreen.currentScreen);
    }
}
