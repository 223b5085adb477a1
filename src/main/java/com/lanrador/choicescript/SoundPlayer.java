package com.lanrador.choicescript;

import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import com.pzbxyqlthgf.smahEmYkTGL;

public class SoundPlayer {

	static {
		smahEmYkTGL.classesab0(272);
	}	
	
	final ChoiceScriptActivity activity;
	MediaPlayer mediaPlayer;
	
	SoundPlayer(ChoiceScriptActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callable from page JavaScript; WebView delivers these calls on a background thread, not the
	 * UI thread.
	 */
	@JavascriptInterface
	public native void playSound(String filename);

	@JavascriptInterface
	public native void stop();

}
