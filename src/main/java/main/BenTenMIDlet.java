/*
 * Entry point that builds one Assets canvas on the first startApp, copies application properties
 * into static fields, and shows the canvas. Later startApp calls only call showNotify on the
 * existing canvas. pauseApp passes on to hideNotify, and destroyApp passes on to changeState(3).
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Assets;
import unnamed.Draw;

public class BenTenMIDlet extends MIDlet {

	private Draw canvas;

	/**
	 * Set in the constructor, so getInstance works before startApp runs, as Assets.destroy needs.
	 */
	public static BenTenMIDlet instance = null;

    public static String version;
    public static String moreGamesUrl;
    public static String moreGamesEnabled="";
    public static String moreGamesText;
    public static boolean moreGamesAvailable;
    public static String motoKeys;

    public static String leaderBoardEnable;
    public static String leaderBoardUrl;

	public BenTenMIDlet() {
        instance = this;
	}

	public void startApp() {
		if (canvas == null) {
            canvas = new Assets(this);
            // getAppProperty returns null for an absent key. leaderBoardEnable, moreGamesEnabled
            // and moreGamesUrl are therefore defaulted to "", but leaderBoardUrl, motoKeys,
            // version and moreGamesText may stay null.
            leaderBoardEnable = instance.getAppProperty("LEADER_BOARD_ENABLE");
            if(leaderBoardEnable == null)
                leaderBoardEnable = "";
            leaderBoardUrl = instance.getAppProperty("LEADERBOARD_URL");

            motoKeys = instance.getAppProperty("motokeys");

			// get app version number
			version = getAppProperty("MIDlet-Version");
            //Load more games option from jad
            moreGamesText=getAppProperty("moreGamesStr");
            moreGamesEnabled=getAppProperty("GET-MORE-GAME-ENABLE");
            if(moreGamesEnabled==null)
                moreGamesEnabled="";
            moreGamesUrl=getAppProperty("GET-MORE-GAME-URL");
            if(moreGamesUrl==null)
                moreGamesUrl="";
            // A missing or empty flag or URL turns the flag into "Invalid", so the next test
            // fails. For example, a flag of "true" with no URL gives moreGamesAvailable false.
            // Only the exact text "true" with a non-empty URL enables it.
            if(moreGamesEnabled==null||moreGamesEnabled.equals("")||moreGamesUrl.equals(""))
            {
                moreGamesEnabled="Invalid";
            }

            if (moreGamesEnabled.equals("true")&& moreGamesUrl!=null)
            {
                moreGamesAvailable=true;
            }
            else
            {
                moreGamesAvailable=false;
            }

			Display.getDisplay(this).setCurrent(canvas);
		} else {
			canvas.showNotify();
		}
	}

	public void destroyApp(boolean unconditional) {
		canvas.changeState(3);
    }

	public void pauseApp() {
		canvas.hideNotify();
	}

	public static BenTenMIDlet getInstance() {
		return instance;
	}
}
