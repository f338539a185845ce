/*
 * Starts a separate Java process that serves scores on a free local port and points the game's
 * leaderboard address at it. Two games are ended and their scores submitted through the name
 * entry, then the online table is opened from the main menu and its rows are checked. The server
 * is then stopped, and the table is opened again to show the failure. The test thread and the game
 * share NetworkSession.status, which reads "YES" after a fetch or submit succeeds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The online leaderboard, against the stand-in server of stubs/leaderboard started on a free local port.
 */
public class LeaderboardTest {

    /**
     * Polls the port with a TCP connect every 100 ms until the server accepts one; after 30 s the
     * last connect error is thrown.
     */
    static Process startServer(int port) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The source path is relative, so it resolves against the test's working directory, which
        // must be the project root.
        Process server = new ProcessBuilder(java, "stubs/leaderboard/LeaderboardServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                new Socket("127.0.0.1", port).close();
                return server;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /**
     * The single letter key is expected to give a one-letter name: '2' becomes "A" and '3' becomes
     * "D", as checked below.
     */
    static void submit(int score, int letterKey) throws Exception {
        HighScoreTest.gameOver(score);
        Emu.keys(letterKey, Emu.LSK);
        Emu.waitState(19);
        Emu.key(Emu.LSK);
        // State 17 is the online table; "YES" there means the submit reached the server.
        Emu.waitFor("the online table", new Emu.Check() {
            public boolean ok() {
                return GameCore.state == 17 && NetworkSession.status.equals("YES");
            }
        });
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
    }

    /**
     * From the main menu as submit leaves it, five DOWNs and FIRE open the high-score choice
     * (screen 8), then DOWN and FIRE open the online table (screen 7).
     */
    static void openOnlineTable() throws Exception {
        Emu.keys(Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.FIRE);
        Emu.waitScreen(8);
        Emu.keys(Emu.DOWN, Emu.FIRE);
        Emu.waitScreen(7);
    }

    @Test
    public void scoresSubmittedFromTheGameStandInTheOnlineTableInOrder() throws Exception {
        // Port 0 has the system pick a free port; it is closed at once so the server process can
        // bind it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Process server = startServer(port);
        try {
            Emu.start("LEADERBOARD_URL: http://127.0.0.1:" + port + "/scores");
            submit(700, '2');
            submit(900, '3');
            openOnlineTable();
            Emu.waitFor("the fetched table", new Emu.Check() {
                public boolean ok() {
                    return NetworkSession.status.equals("YES");
                }
            });
            NetworkSession network = HighScoreTest.game().network;
            // The server returns the rows highest first, so 900 comes before 700 even though it
            // was submitted second.
            assertEquals(2, network.scoreCount);
            assertEquals("D", network.scores[0].text);
            assertEquals(900, network.scores[0].score);
            assertEquals("A", network.scores[1].text);
            assertEquals(700, network.scores[1].score);
        } finally {
            // In finally, so the server process does not outlive a failed assertion.
            server.destroy();
        }
        // with the server gone, the table shows why it is empty
        Emu.key(Emu.RSK);
        // Reopening the table starts a new fetch, which fails with the server gone.
        Emu.waitScreen(8);
        Emu.key(Emu.FIRE);
        Emu.waitScreen(7);
        Emu.waitFor("the failure message", new Emu.Check() {
            public boolean ok() {
                return NetworkSession.status.equals("No connection");
            }
        });
    }
}
