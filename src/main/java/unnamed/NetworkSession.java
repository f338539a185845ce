// Protocol: GET <LEADERBOARD_URL> answers the top ten, highest first, one "name<TAB>score\n" a line; GET <url>?name=<url-encoded name>&score=<n> stores the score and answers the same list.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import main.BenTenMIDlet;

/**
 * Holds the HTTP connections and the online score list shown by the high-score screen; the fetch
 * and the submit each run on a thread of their own.
 */
public class NetworkSession implements Runnable {
    GameCore core;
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

    public NetworkSession(GameCore core) {
        this.core = core;
        // Sized by the local table limit so online and local lists share the same row count.
        scores = new TextSlot[HighScoreScreen.maxScores];
        for (byte i = 0; i < HighScoreScreen.maxScores; ++i) {
            scores[i] = new TextSlot();
        }

    }

    /** Fetches the online table into scores/scoreCount. */
    public void fetchScores() {
        request(BenTenMIDlet.leaderBoardUrl);
    }

    /** Sends a score; the answer is the new online table. */
    public void submitScore(String name, int score) {
        StringBuffer url = new StringBuffer(BenTenMIDlet.leaderBoardUrl).append("?name=");
        for (int i = 0; i < name.length(); ++i) {
            char c = name.charAt(i);
            if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9') {
                url.append(c);
            } else {
                url.append('%').append("0123456789ABCDEF".charAt(c >> 4 & 15)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        request(url.append("&score=").append(score).toString());
    }

    void request(String url) {
        pendingUrl = url;
        status = "Loading...";
        new Thread(this).start();
    }

    /**
     * Reads the list from pendingUrl; a submit waiting in state 20 then moves on to the online
     * table (state 17).
     */
    public void run() {
        errorText = null;
        try {
            mainConnection = (HttpConnection) Connector.open(pendingUrl);
            if (mainConnection.getResponseCode() != HttpConnection.HTTP_OK) {
                errorText = "Server error";
            } else {
                stream = mainConnection.openInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int b;
                while ((b = stream.read()) != -1) {
                    bytes.write(b);
                }
                String text = new String(bytes.toByteArray(), "UTF-8");
                int count = 0;
                int start = 0;
                while (start < text.length() && count < scores.length) {
                    int end = text.indexOf('\n', start);
                    if (end < 0) {
                        end = text.length();
                    }
                    int tab = text.indexOf('\t', start);
                    scores[count].text = text.substring(start, tab);
                    scores[count].score = Integer.parseInt(text.substring(tab + 1, end).trim());
                    ++count;
                    start = end + 1;
                }
                scoreCount = count;
            }
        } catch (IOException e) {
            errorText = "No connection";
        } catch (Exception e) {
            errorText = "Bad answer";
        }
        try {
            if (stream != null) {
                stream.close();
            }
            if (mainConnection != null) {
                mainConnection.close();
            }
        } catch (IOException e) {
        }
        stream = null;
        mainConnection = null;
        status = errorText == null ? "YES" : errorText;
        if (GameCore.state == 20) {
            GameCore.state = 17;
        }
    }
}
