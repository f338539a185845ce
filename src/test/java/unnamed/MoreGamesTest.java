/*
 * Sets a custom More games label and address, and collects the emulator's messages, where the
 * device reports the address it opens. Three UPs from the first row select the item with text id
 * 42, and LSK opens its confirmation (screen 10). RSK (No) returns to screen 0, and two LSKs then
 * confirm the item. The test waits for the MIDlet to end and for the address to appear among the
 * messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * More games: No goes back to the menu, Yes has the device open the JAD's address and ends the game.
 */
public class MoreGamesTest {

    @Test
    public void yesOpensTheAddressAndQuits() throws Exception {
        Emu.start("moreGamesStr: MORE ACME GAMES", "GET-MORE-GAME-URL: http://127.0.0.1:9/more");
        final StringBuffer messages = new StringBuffer();
        // Registered before Yes so the message is not missed; the emulator's thread appends and
        // the test thread reads, hence a StringBuffer.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                messages.append(text);
            }
        });
        Emu.keys(Emu.UP, Emu.UP, Emu.UP);
        MenuView menu = MenuTest.menu();
        assertEquals(42, menu.items[menu.rows[0].cursor].textId);
        Emu.key(Emu.LSK);
        Emu.waitScreen(10);
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
        Emu.keys(Emu.LSK, Emu.LSK);
        Emu.waitFor("the MIDlet to end", new Emu.Check() {
            public boolean ok() {
                return !(MIDletBridge.getCurrentMIDlet() instanceof main.BenTenMIDlet);
            }
        });
        Emu.waitFor("the address", new Emu.Check() {
            public boolean ok() {
                return messages.toString().indexOf("http://127.0.0.1:9/more") >= 0;
            }
        });
    }
}
