/*
 * Sets up the network protocol, an optional level source and the play lists for one content mode.
 * Mode 11 gets a DailyListProc and every other mode a ChannelListProc. Modes 1, 2, 3 and -1 also
 * get a GameLevelProc. For modes 1, 2 and 10, the app's favour and down lists replace the stores
 * when they exist. The store getters create an empty list on demand, so they never return null.
 */
package com.iflytek.hipanda.game.data;

import android.content.Context;

import com.iflytek.hipanda.game.net.BaseProc;
import com.iflytek.hipanda.game.net.ChannelListProc;
import com.iflytek.hipanda.game.net.DailyListProc;
import com.iflytek.hipanda.game.net.GameLevelProc;
import com.iflytek.television.hipanda.PandaApp;

public final class GameController{
	private BaseProc protocol = null;

	private PlayList dataStore = null;
	private PlayList fallbackStore = null;
	private PlayList tempStore = null;

	private GameLevelProc source = null;
	private int mode = 2;

	public GameController(Context context, int mode){
		this.mode = mode;
		if(this.mode == 11){
			protocol = new DailyListProc();
		}else{
			protocol = new ChannelListProc(this.mode);
		}
		dataStore = new PlayList();

		if(this.mode == 3 || this.mode == 1 || this.mode == 2){
			this.source = new GameLevelProc(this.mode,1,context);
		}

		if(this.mode == -1){
			this.source = new GameLevelProc(this.mode,1,context);
		}

		if(this.mode == 2 || this.mode == 1 || this.mode == 10){//故事、古诗、音乐
			PlayList favourList = PandaApp.from(context).getFavourList(mode);
			if(favourList != null)
			{
				if(favourList != null)
					dataStore = favourList;
				else
					dataStore = new PlayList();
			}

			PlayList downList = PandaApp.from(context).getDownList(mode);
			if(downList != null)
			{
				if(downList != null)
					fallbackStore = downList;
				else
					fallbackStore = new PlayList();
			}
		}
	}
	
	/**
	 * Returns an empty string for any mode other than 2, 10 and 1.
	 */
	public static String getModeName(int mode){
		String modename = "";
		if(mode == 2 ){
			modename = "story";
		}else if(mode == 10){
			modename = "music";
		}else if(mode == 1){
			modename = "poerty";
		}
		return modename;
	}

	public final int getMode(){
		return mode;
	}

	public final BaseProc getProtocol()
	{
		new PandaApp();
		// Once the app reports it is loaded, each call replaces the protocol with a new one of the
		// same kind; before that, the one built in the constructor is returned.
		if(PandaApp.isLoaded())
		{
			if(protocol != null)
				protocol = null;
			if(mode == 11)
			{
				protocol = new DailyListProc();
			}else{
				protocol = new ChannelListProc(mode);
			}
		}
		gc();
		return protocol;
	}
	
	/**
	 * Null for any mode that got no GameLevelProc in the constructor.
	 */
	public final GameLevelProc getSource() {
		return source;
	}

	public final PlayList getTempStore() {
		if (tempStore == null)
			tempStore = new PlayList();
		return tempStore;
	}

	public final PlayList getDataStore() {
		if (dataStore == null)
			dataStore = new PlayList();
		return dataStore;
	}

	public final PlayList getFallbackStore() {
		if (fallbackStore == null)
			fallbackStore = new PlayList();
		return fallbackStore;
	}
	
	private static void gc()
	{
		System.gc();
	}
}
