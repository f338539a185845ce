package unnamed;

import java.io.InputStream;

import javax.microedition.io.HttpConnection;

/**
 * Holds the HTTP connections and the online score list shown by the high-score screen.
 */
public class NetworkSession {
    GameCore midlet;
    String pendingUrl = null;
    public String[] names = null;
    public String[] values = null;
    /**
     * Shared status text; "YES" makes the score screen draw online rows instead of this text.
     */
    public static String status = "";
    InputStream stream = null;
    public HttpConnection mainConnection = null;
    public HttpConnection scoreConnection = null;
    public HttpConnection submitConnection = null;

    String errorText = null;
    public TextSlot[] scores;
    public int scoreCount;
    public static String phoneNumber = "910000000000";

    public NetworkSession(GameCore midlet) {
        this.midlet = midlet;
        // Sized by the local table limit so online and local lists share the same row count.
        scores = new TextSlot[HighScoreScreen.maxScores];
        for (byte i = 0; i < HighScoreScreen.maxScores; ++i) {
            scores[i] = new TextSlot();
        }

    }


}
